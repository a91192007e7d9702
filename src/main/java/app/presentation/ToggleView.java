package app.presentation;

/**
 * Represents a view that can be enabled or disabled.
 */
public interface ToggleView {
    /**
     * No query method exists, so the interface cannot report whether the view is enabled.
     */
    void enable();
    void disable();
}
