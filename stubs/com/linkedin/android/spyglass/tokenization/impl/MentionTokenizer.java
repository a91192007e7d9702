// Stand-in for the spyglass mentions library's word tokenizer (imported by the project as
// mentions.MentionTokenizer): finds the query that ends at the cursor.
package com.linkedin.android.spyglass.tokenization.impl;

import com.linkedin.android.spyglass.tokenization.QueryToken;

public class MentionTokenizer {
    private final MentionTokenConfig config;

    public MentionTokenizer(MentionTokenConfig config) {
        this.config = config;
    }

    /**
     * The query ending at cursor, or null: an explicit char at a word start followed by at most
     * maxSpaces delimiters ("@Ann Le"), else the word before the cursor if minLength long.
     */
    public QueryToken findToken(CharSequence text, int cursor) {
        int spaces = 0;
        for (int i = cursor - 1; i >= 0 && spaces <= config.maxSpaces && text.charAt(i) != '\n'; i--) {
            char c = text.charAt(i);
            if (MentionTokenConfig.EXPLICIT_CHARS.indexOf(c) >= 0 && (i == 0 || isBreak(text.charAt(i - 1)))) {
                String token = text.subSequence(i, cursor).toString();
                return new QueryToken(token, token.substring(1));
            }
            if (isBreak(c)) spaces++;
        }
        int start = cursor;
        while (start > 0 && !isBreak(text.charAt(start - 1))) start--;
        if (cursor - start == 0 || cursor - start < config.minLength) return null;
        String word = text.subSequence(start, cursor).toString();
        return new QueryToken(word, word);
    }

    private boolean isBreak(char c) {
        return c == '\n' || config.delimiter.indexOf(c) >= 0;
    }
}
