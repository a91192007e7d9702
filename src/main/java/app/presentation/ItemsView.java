package app.presentation;

import java.util.List;

/**
 * Represents a view that is able to show items inside it.
 */
public interface ItemsView {
    /**
     * Raw List parameter, so any element type compiles without a warning check.
     */
    void addItems(List items);
}
