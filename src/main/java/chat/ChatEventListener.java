package chat;

/**
 * Further events of the chat screen.
 */
public interface ChatEventListener {
    void onLoadMoreFinished();

    void onAttachmentPickerClosed();
}
