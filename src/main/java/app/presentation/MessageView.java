package app.presentation;

import com.ralvenex.collaboration.models.chat.FeedMessage;

/**
 * Represents a view that shows messages.
 */
public interface MessageView {
    void scrollToBottom();

    /**
     * Removal is by FeedMessage object, not by id; how messages are matched is left to
     * implementations.
     */
    void removeMessage(FeedMessage message);

    void showMessage(FeedMessage message);
}
