/*
 * Success result; create() gives it only non-null, non-204 bodies.
 */
package com.ralvenex.unitecollaboratecommon.models.api

data class ApiSuccessResponse<T>(val body: T): ApiResponse<T>()
