package com.ralvenex.unitecollaboratecommon.models.api

/**
 * Empty response for cases where we don't expect a body.
 */
class ApiEmptyResponse<T> : ApiResponse<T>()
