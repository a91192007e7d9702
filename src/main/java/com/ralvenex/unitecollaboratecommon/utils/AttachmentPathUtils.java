package com.ralvenex.unitecollaboratecommon.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Where attachment files are kept: an "attachments" folder in the app's cache, from which the
 * viewers delete them again when they close.
 */
public final class AttachmentPathUtils {

    private AttachmentPathUtils() {
    }

    /** Path of the file to save an attachment called fileName in; the folder is created. */
    public static String getFilePath(Context context, String fileName) {
        File dir = new File(context.getCacheDir(), "attachments");
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    /** File-system path of a file:// Uri; null for a null Uri or any other scheme. */
    public static String getPath(Context context, Uri uri) {
        if (uri != null && "file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }
}
