/*
 * Turns a Retrofit response, or a thrown error, into a sealed result: success with a body, empty,
 * or error with a message, so callers branch on the subtype.
 */
package com.ralvenex.unitecollaboratecommon.models.api

import retrofit2.Response

sealed class ApiResponse<T> {
    companion object {
        private const val RESPONSE_CODE_EMPTY = 204
        private const val UNKNOWN_ERROR = "Unknown error"

        /**
         * Both throwable overloads fall back to UNKNOWN_ERROR when the exception has no message.
         */
        @JvmStatic
        @Suppress("CanSealedSubClassBeObject")
        fun <T> create(code: Int, body: T?, error: Throwable): ApiErrorResponse<T> {
            return ApiErrorResponse(error.message ?: UNKNOWN_ERROR, code, body)
        }
        @JvmStatic
        @Suppress("CanSealedSubClassBeObject")
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            return ApiErrorResponse(error.message ?: UNKNOWN_ERROR)
        }

        @JvmStatic
        fun <T> create(response: Response<T>): ApiResponse<T> {
            // A 2xx with a null body or status 204 counts as empty, so a success result always
            // holds a non-null body.
            return if (response.isSuccessful) {
                val body = response.body()
                // Empty body
                if (body == null || response.code() == RESPONSE_CODE_EMPTY) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(body = body)
                }
            } else {
                val msg = response.errorBody()?.string()
                // Prefer the error body text; if blank, use the HTTP status message, and if that
                // is empty too, UNKNOWN_ERROR.
                val errorMsg = if (msg.isNullOrEmpty()) {
                    response.message()?.takeIf { it.isNotEmpty() }
                } else {
                    msg
                }
                ApiErrorResponse(errorMessage = errorMsg ?: UNKNOWN_ERROR, code = response.code(), body = response.body())
            }
        }
    }
}
