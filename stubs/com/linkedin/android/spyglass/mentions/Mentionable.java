// Stand-in for com.linkedin.android.spyglass.mentions.Mentionable (spyglass mentions library): a
// suggestion that can be inserted into a MentionsEditText as a mention.
package com.linkedin.android.spyglass.mentions;

import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;

public interface Mentionable extends Suggestible {
    enum MentionDisplayMode { FULL, PARTIAL }

    /** PARTIAL_NAME_DELETE: editing part of a mention keeps the rest as plain text. */
    enum MentionDeleteStyle { PARTIAL_NAME_DELETE }

    String getTextForDisplayMode(MentionDisplayMode mode);

    MentionDeleteStyle getDeleteStyle();
}
