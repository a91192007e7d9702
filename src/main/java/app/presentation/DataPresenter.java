package app.presentation;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Represents a presenter related to the patient data UI-element.
 */
public interface DataPresenter {
    void showList();

    /**
     * Varargs: calling with no ids passes an empty array, not null.
     */
    void removeItems(int... ids);

    void mergeData(HashMap oldData, HashMap newData, HashSet uniqueIds);
}
