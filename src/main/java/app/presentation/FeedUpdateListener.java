package app.presentation;

/**
 * Told when the feed adapter's rows changed, so the screen can keep its scroll position and
 * unread count.
 */
public interface FeedUpdateListener {
    void onFeedUpdated();
}
