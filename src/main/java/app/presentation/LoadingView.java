package app.presentation;

/**
 * Represents a view that shows some loading information.
 */
public interface LoadingView {
    /**
     * Show and hide are separate calls; the interface cannot report whether loading is showing.
     */
    void showLoading();
    void hideLoading();
}
