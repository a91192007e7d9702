// Stand-in for the spyglass mentions library's tokenizer config (imported by the project as
// mentions.MentionTokenConfig): what separates words, and when a query starts.
package com.linkedin.android.spyglass.tokenization.impl;

public class MentionTokenConfig {
    /** A word starting with one of these is a query whatever its length. */
    static final String EXPLICIT_CHARS = "@";
    final String delimiter;
    final int minLength;
    final int maxSpaces;

    private MentionTokenConfig(String delimiter, int minLength, int maxSpaces) {
        this.delimiter = delimiter;
        this.minLength = minLength;
        this.maxSpaces = maxSpaces;
    }

    public static class Builder {
        private String delimiter = " ";
        private int minLength = 1;
        private int maxSpaces = 1;

        /** Characters that end a word. */
        public Builder delimiter(String delimiter) {
            this.delimiter = delimiter;
            return this;
        }

        /** Length from which a word without an explicit char is a query. */
        public Builder minLength(int minLength) {
            this.minLength = minLength;
            return this;
        }

        /** Delimiters an explicit query may span ("@Ann Lee" has one). */
        public Builder maxSpaces(int maxSpaces) {
            this.maxSpaces = maxSpaces;
            return this;
        }

        public MentionTokenConfig build() {
            return new MentionTokenConfig(delimiter, minLength, maxSpaces);
        }
    }
}
