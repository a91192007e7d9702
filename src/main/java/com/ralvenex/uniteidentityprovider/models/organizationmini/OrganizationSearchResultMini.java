package com.ralvenex.uniteidentityprovider.models.organizationmini;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of v2/Organizations/Mini. The list stays null when "Result" is absent.
 */
public class OrganizationSearchResultMini {
    @SerializedName("Result")
    private List<OrganizationMini> result;

    public List<OrganizationMini> getResult() {
        return result;
    }
}
