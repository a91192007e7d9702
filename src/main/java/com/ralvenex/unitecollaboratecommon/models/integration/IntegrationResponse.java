/*
 * Gson model of a response whose Result array is read into a list of Integration objects, returned
 * by its getter.
 */
package com.ralvenex.unitecollaboratecommon.models.integration;

import com.ralvenex.unitecollaboratecommon.models.login.Integration;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IntegrationResponse {
    @Expose
    @SerializedName("Result")
    private List<Integration> integrationList;

    public List<Integration> getIntegrationList() {
        return integrationList;
    }
}
