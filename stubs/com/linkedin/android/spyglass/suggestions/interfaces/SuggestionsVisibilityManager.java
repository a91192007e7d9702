// Stand-in for com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
// (spyglass mentions library): shows and hides the suggestions. The project's code names the two
// methods setCareTeamVisible/isAttachmentVisible.
package com.linkedin.android.spyglass.suggestions.interfaces;

public interface SuggestionsVisibilityManager {
    /** Shows (true) or hides (false) the suggestions. */
    void setCareTeamVisible(boolean display);

    /** Whether the suggestions are showing. */
    boolean isAttachmentVisible();
}
