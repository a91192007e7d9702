/*
 * Gson-mapped page of user search results: a user list plus the HasMore and OnlyFirstConditionUsed
 * flags. Each is returned as-is, so any of the three is null when the JSON omits its key.
 */
package com.ralvenex.unitecollaboratecommon.models.users;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Users {
    @SerializedName("HasMore")
    private Boolean mHasMore;
    @SerializedName("OnlyFirstConditionUsed")
    private Boolean mOnlyFirstConditionUsed;
    @SerializedName("Users")
    private List<User> mUserList = null;

    public List<User> getUserList() {
        return mUserList;
    }

    public Boolean hasMore() {
        return mHasMore;
    }

    public Boolean isOnlyFirstConditionUsed() {
        return mOnlyFirstConditionUsed;
    }

}
