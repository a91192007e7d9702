package com.ralvenex.unitecollaboratecommon.network

import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription
import com.ralvenex.uniteidentityprovider.models.settings.UserSettings
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each call suspends and delivers its result wrapped in a Retrofit Response.
 */
interface CommonCollaborationApi {
    @POST("MessageFeedService.svc/GetSubscriptions")
    suspend fun getSubscriptions(): Response<List<Subscription>>

    /**
     * The body is sent as the POST payload; the reply carries no content, so the type is Unit.
     */
    @POST("UserManagerService.svc/SaveUserSettings")
    suspend fun saveUserSettings(@Body userSettings: UserSettings): Response<Unit>
}
