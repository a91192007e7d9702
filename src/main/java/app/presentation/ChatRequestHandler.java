package app.presentation;

import app.chat.ui.ChatMessageViewHolder;

/**
 * Represents a handler that is able to handler the request.
 */
public interface ChatRequestHandler {
    /**
     * Only a view holder is passed; this signature has no separate request object.
     */
    void handleRequest(ChatMessageViewHolder viewHolder);
}
