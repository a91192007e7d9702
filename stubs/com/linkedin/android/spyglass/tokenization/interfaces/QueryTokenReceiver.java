// Stand-in for com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver (spyglass
// mentions library): told of every query typed in a MentionsEditText.
package com.linkedin.android.spyglass.tokenization.interfaces;

import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.List;

public interface QueryTokenReceiver {
    /** Returns the names of the suggestion lists being fetched for the query (unused here). */
    List<String> onQueryReceived(QueryToken queryToken);
}
