package app.presentation;

import java.util.List;

/**
 * Represents a presenter for the list of items.
 */
public interface ListPresenter {
    /**
     * load takes no arguments; update is the only method here that receives items.
     */
    void load();
    void update(List items);
    void clear();
}
