package app.presentation;

import java.util.Set;

/**
 * Represents a listener for the changes in a selection set.
 */
public interface SelectionListener {
    /**
     * The set is raw-typed, so element types are not checked at compile time.
     */
    void onSelectionChanged(Set selectionSet);
}
