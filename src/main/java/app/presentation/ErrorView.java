package app.presentation;

/**
 * Represents a view that is able to show some error.
 */
public interface ErrorView {
    /**
     * showError takes no message or cause, and dismissError likewise takes no arguments.
     */
    void showError();
    void dismissError();
}
