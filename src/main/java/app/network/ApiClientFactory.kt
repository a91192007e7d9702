/*
 * Builds the HTTP stack for the collaboration API: an OkHttp client with 30-second timeouts, a
 * session interceptor and a logging interceptor, then a Retrofit service with a Gson converter and
 * ResultCallAdapterFactory. Callers chain the results in order: createGson and
 * createLoggingInterceptor first, then provideOkHttpClient, then createApi. Session values are
 * read from SharedPreferences once, when the client is built, so a later login needs a new client.
 */
package app.network

import android.content.SharedPreferences
import android.text.TextUtils
import app.presentation.MessageFeedApi
import com.ralvenex.unitecollaboratecommon.network.CommonCollaborationApi
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import network.adapter.ResultCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClientFactory {

    companion object

    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val logger = HttpLoggingInterceptor()
        if ("release".contentEquals("release")) {
            logger.level = HttpLoggingInterceptor.Level.NONE
        } else {
            logger.level = HttpLoggingInterceptor.Level.BODY
        }
        return logger
    }

    fun provideOkHttpClient(preferences: SharedPreferences, loggingInterceptor: HttpLoggingInterceptor) : OkHttpClient = buildOkHttpClient(preferences, loggingInterceptor)

    private fun addSessionHeaders(httpClientBuilder: OkHttpClient.Builder,
                                   sharedPreferences: SharedPreferences,
                                   logger: HttpLoggingInterceptor) {
        val sessionId = sharedPreferences.getString("sessionId", "") ?: ""
        val sessionToken = sharedPreferences.getString("sessionToken", "")
        // A token "abc" becomes "Bearer abc"; an empty or missing token stays empty or null, so no
        // Authorization header is added.
        val bearerToken = if (!TextUtils.isEmpty(sessionToken)) "Bearer $sessionToken" else sessionToken

        // Added before the logger, so the logger sees the headers this interceptor sets.
        httpClientBuilder.addInterceptor {
            sessionInterceptor(sessionId, bearerToken, it)
        }

        httpClientBuilder.addInterceptor(logger)
    }

    private fun sessionInterceptor(sessionId: String, bearerToken: String?, chain: Interceptor.Chain) : Response {
        val original = chain.request()
        val builder = original.newBuilder()

        //add session Id
        if (!TextUtils.isEmpty(sessionId)) {
            // An empty session id is skipped rather than sent as a blank header.
            builder.addHeader("SessionId", sessionId)
        }
        //add session token
        // Don't add token for Axess
        if (!TextUtils.isEmpty(bearerToken) && !original.url.toString().contains("Axess")){
            if (bearerToken != null) {
                builder.addHeader("Authorization", bearerToken)
            }
        }

        // Sent on every request, Axess URLs included.
        builder.addHeader("Accept", "application/vnd.axess_app.api.v3.android+json")

        return chain.proceed(builder.build())
    }


    private fun buildOkHttpClient(sharedPreferences: SharedPreferences, logger: HttpLoggingInterceptor): OkHttpClient {

        try {
            var httpClientBuilder = OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)

            //add session ID and, except for Axess requests, the session token
            addSessionHeaders(httpClientBuilder, sharedPreferences, logger)

            return httpClientBuilder.build()
        } catch (e : Exception) {
            // Any failure while building is rethrown unchecked, with the original exception as its
            // cause.
            throw RuntimeException(e)
        }
    }

    fun createGson(): Gson {
        // A default Gson with no custom adapters or naming policy.
        return GsonBuilder().create()
    }

    fun createApi(
        gson: Gson,
        okHttpClient: OkHttpClient,
        preferences: SharedPreferences
    ) : CommonCollaborationApi {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .baseUrl(preferences.getString("axess_server", "")!!)
            .client(okHttpClient)
            .build()
            .create(MessageFeedApi::class.java)
    }
}
