package display;

/**
 * Told when a recording screen closes without a result, so the host can drop its loading overlay.
 */
public interface PlaybackListener {
    void hideParentLoading();
}
