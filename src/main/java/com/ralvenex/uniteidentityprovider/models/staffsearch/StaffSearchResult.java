/*
 * Gson maps the top-level "Users" array onto users. If the key is absent, getUsers returns null,
 * not an empty list.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of POST UserManagerService.svc/StaffSearch: {"Users":[{"User":{...}}]}.
 */
public class StaffSearchResult {
    @SerializedName("Users")
    private List<UserFromStaffSearchResult> users;

    public List<UserFromStaffSearchResult> getUsers() {
        return users;
    }
}
