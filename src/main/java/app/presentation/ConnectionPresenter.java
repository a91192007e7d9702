package app.presentation;

import app.chat.ui.ChatMessageViewHolder;

/**
 * Represents a presenter that shares information related to a connection to
 * the message feed.
 */
public interface ConnectionPresenter {
    void connect();
    /**
     * The parameter is named callback, but its type is ChatMessageViewHolder.
     */
    void requestWith(ChatMessageViewHolder callback);
}
