package app.chat.attachment;

/**
 * What a message row asks of the screen that shows the feed (ChatFragment): open attachments and
 * close the full-screen one when its message is recalled.
 */
public interface AttachmentDisplayInterface {
    /** A PDF carried inline in the message was saved to filePath; show it. */
    void onFileSaved(String filePath, String fileName);

    /** The attachment of message attachmentId was tapped: an image/video, or a PDF to download. */
    void onAttachmentClick(int attachmentId, boolean isImage, boolean isPdf, String fileName, Boolean isGroupMessage);

    /** Whether the attachment of this message is the one shown full screen. */
    boolean shouldRemove(int attachmentId);

    /** Closes the full-screen attachment. */
    void remove();

    /** Shows the attachment stored at this path full screen. */
    void openAttachmentFromPath(String attachmentPath);
}
