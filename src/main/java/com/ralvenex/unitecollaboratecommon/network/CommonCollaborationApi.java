package com.ralvenex.unitecollaboratecommon.network;

import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;
import com.ralvenex.uniteidentityprovider.models.settings.UserSettings;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each method takes a Continuation and delivers its result through it, wrapped in a Retrofit
 * Response.
 */
public interface CommonCollaborationApi {
    @POST("MessageFeedService.svc/GetSubscriptions")
    Object getSubscriptions(Continuation<? super Response<List<Subscription>>> continuation);

    /**
     * The body is sent as the POST payload; the reply carries no content, so the type is Unit.
     */
    @POST("UserManagerService.svc/SaveUserSettings")
    Object saveUserSettings(@Body UserSettings userSettings, Continuation<? super Response<Unit>> continuation);
}
