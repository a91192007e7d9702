/*
 * Carries one batch of changed messages together with the kind of change, posted on EventBus for
 * feed screens.
 */
package app.events;

import com.ralvenex.collaboration.models.chat.FeedMessageEnriched;

import java.util.List;

/**
 * Messages that changed on the server: type 1 read, 2 deleted, 3 recalled.
 */
public class FeedMessageEvent {
    private final List<FeedMessageEnriched> messages;
    /**
     * The change code, 1, 2 or 3, applies to every message in the list.
     */
    private final int type;

    public FeedMessageEvent(List<FeedMessageEnriched> messages, int type) {
        this.messages = messages;
        this.type = type;
    }

    public List<FeedMessageEnriched> getMessages() {
        return messages;
    }

    public int getType() {
        return type;
    }
}
