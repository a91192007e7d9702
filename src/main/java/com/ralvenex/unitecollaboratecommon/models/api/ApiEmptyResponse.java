package com.ralvenex.unitecollaboratecommon.models.api;

/**
 * Empty response for cases where we don't expect a body.
 */
public final class ApiEmptyResponse<T> extends ApiResponse<T> {
    public ApiEmptyResponse() {
        // Passes null to the base so the response carries no body.
        super(null);
    }
}
