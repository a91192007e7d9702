/*
 * Stands in for the platform PDF renderer under Robolectric. The constructor reads the whole
 * descriptor, rejects input that does not start with "%PDF", and counts the page objects. openPage
 * builds a Page whose shadow reports a fixed 612 by 792 size and paints white. The static open
 * counter goes up with each constructed renderer and down with each close.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The device's PDF engine (native pdfium) is not in the host: this one reads the document's page
 * objects, gives each page US Letter size and paints it white.
 */
@Implements(PdfRenderer.class)
public class HostPdfRenderer {
    /** Renderers made and not yet closed. */
    static int open;
    /**
     * The renderer this shadow backs, handed to each Page that openPage builds.
     */
    @RealObject private PdfRenderer real;
    private int pageCount;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        // ISO-8859-1 maps each byte to exactly one char, so any binary content decodes and regex
        // positions line up with byte offsets.
        String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) throw new IOException("not a PDF");
        // The negative lookahead skips "/Type /Pages" tree nodes: a file with one /Pages node and
        // two /Page objects counts 2.
        Matcher pages = Pattern.compile("/Type\\s*/Page(?!s)").matcher(text);
        while (pages.find()) pageCount++;
        open++;
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // The Page constructor runs through HostPage's empty __constructor__, so index is not
        // compared with pageCount.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        open--;
    }

    @Implements(PdfRenderer.Page.class)
    public static class HostPage {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            // 612 by 792 points is 8.5 by 11 inches at 72 points per inch.
            return 612;
        }

        @Implementation
        protected int getHeight() {
            return 792;
        }

        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
            // Clip, transform and render mode are ignored, and the whole bitmap is filled.
            destination.eraseColor(Color.WHITE);
        }

        @Implementation
        protected void close() {
        }
    }
}
