package app.presentation;

import java.util.List;

/**
 * Represents a presenter for the recycler view that
 * is able to show items inside itself.
 */
public interface RecyclerPresenter {
    /**
     * Raw List parameter, so element types are unchecked at compile time.
     */
    void setItems(List items);
    void detach();
    void showEmpty();
}
