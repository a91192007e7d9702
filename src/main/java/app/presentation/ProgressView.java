package app.presentation;

/**
 * Represents a view that is able to show a progress.
 */
public interface ProgressView {
    /**
     * Start and stop take no arguments, so progress carries no percentage or value.
     */
    void startProgress();
    void stopProgress();
}
