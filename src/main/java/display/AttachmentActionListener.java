package display;

/**
 * The actions of the attachment options sheet.
 */
public interface AttachmentActionListener {
    void onRecordVideo();

    void onRecordAudio();

    void onTakePhoto();

    void onPickPdf();
}
