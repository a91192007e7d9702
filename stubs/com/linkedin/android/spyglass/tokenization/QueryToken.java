// Stand-in for com.linkedin.android.spyglass.tokenization.QueryToken (spyglass mentions library):
// the query typed before the cursor.
package com.linkedin.android.spyglass.tokenization;

public class QueryToken {
    private final String tokenString;
    private final String keywords;

    public QueryToken(String tokenString, String keywords) {
        this.tokenString = tokenString;
        this.keywords = keywords;
    }

    /** The query as typed, explicit char included ("@Ann"). */
    public String getTokenString() {
        return tokenString;
    }

    /** The query without its explicit char ("Ann"). */
    public String getKeywords() {
        return keywords;
    }
}
