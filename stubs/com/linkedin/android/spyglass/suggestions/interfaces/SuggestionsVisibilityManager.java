// Stand-in for com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
// (spyglass mentions library): shows and hides the suggestions.
package com.linkedin.android.spyglass.suggestions.interfaces;

public interface SuggestionsVisibilityManager {
    /** Shows (true) or hides (false) the suggestions. */
    void displaySuggestions(boolean display);

    /** Whether the suggestions are showing. */
    boolean isDisplayingSuggestions();
}
