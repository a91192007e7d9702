package app.presentation;

/**
 * Represents a view that is able to navigate between
 * application's screens.
 */
public interface NavigationView {
    /**
     * Menu open and close are separate calls; no toggle or state query is declared.
     */
    void openMenu();
    void closeMenu();
    void goBack();
}
