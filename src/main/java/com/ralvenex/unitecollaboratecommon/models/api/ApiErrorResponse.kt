/*
 * Failure result: message, HTTP code (default 0) and optional body.
 */
package com.ralvenex.unitecollaboratecommon.models.api

data class ApiErrorResponse<T>(val errorMessage: String, val code: Int = 0, val body: T? = null) : ApiResponse<T>()
