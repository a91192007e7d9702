package app.presentation;

/**
 * Represents a callback from the presentation level for the pager view that contains pages
 * for option selection.
 */
public interface PagerCallbacks {
    void onStart();

    void release();

    /**
     * Pages are chosen by int number; no bounds are declared, so range checks fall to
     * implementations.
     */
    void showPage(int pageNo);
}
