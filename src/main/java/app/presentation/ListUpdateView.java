package app.presentation;

import java.util.List;

/**
 * Represents a view that contains some list to update it.
 */
public interface ListUpdateView {
    /**
     * Applies differences between the current list and new one.
     *
     * @param oldList The current list.
     * @param newList The new list.
     */
    void applyDiff(List oldList, List newList);

    /**
     * Takes no list; applyDiff is the only method here that carries items.
     */
    void showList();

    /**
     * Shows an empty list.
     */
    void showEmpty();
}
