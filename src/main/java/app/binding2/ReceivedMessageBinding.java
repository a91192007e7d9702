/*
 * Abstract binding for the content of a received message. It holds three nested bindings, for a
 * generic attachment container, an audio player and a PDF file, plus the content LinearLayout, the
 * message text and a no-license text view. A subclass maps these once and passes them in, and they
 * stay final for the binding's life.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ReceivedMessageBinding extends ViewDataBinding {

    public final AttachmentViewBaseBinding attachmentContainer;

    public final AudioPlayerBaseBinding audioAttachment;

    public final LinearLayout contentLayout;

    public final TextView noLicenseView;

    public final PdfFileBinding pdfAttachment;

    public final TextView messageText;

    protected ReceivedMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     AttachmentViewBaseBinding attachmentContainer, AudioPlayerBaseBinding audioAttachment,
                                     LinearLayout contentLayout, TextView noLicenseView, PdfFileBinding pdfAttachment, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentContainer = attachmentContainer;
        this.audioAttachment = audioAttachment;
        this.contentLayout = contentLayout;
        this.noLicenseView = noLicenseView;
        this.pdfAttachment = pdfAttachment;
        this.messageText = messageText;
    }
}
