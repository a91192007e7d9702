/*
 * Builds Retrofit clients for the message feed API against either the stored default server or the
 * stored session server, selected by the constructor flag. The constructor first builds an OkHttp
 * client whose interceptors capture the stored session id and token. When the server URL is empty,
 * it restores session data from the identity provider and rebuilds that client. It then creates
 * the service against the URL read again from preferences. Two static slots hold one instance per
 * kind, and reset replaces both.
 */
package app.collaboration;

import android.os.Handler;
import android.os.Looper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.feed.RealmStorage;
import logging.Logger;
import app.presentation.MessageFeedApi;

import com.ralvenex.collaboration.network.ConnectivityInterceptorWithRetryOnCellularIfFailure;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteidentityprovider.AuthConfigReader;
import com.ralvenex.uniteidentityprovider.models.UserAndServers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientProvider {

    private final GsonConverterFactory converterFactory;
    /**
     * Not final because ensureServerUrl replaces it after restoring session data; createService
     * uses whichever client is current when it runs.
     */
    private OkHttpClient httpClient;
    private final Context context;
    /**
     * Stays null when the server URL is empty, because createService then returns before building
     * anything.
     */
    private MessageFeedApi service;
    /**
     * One lazily created instance per client kind; the context of the first caller is the one
     * kept.
     */
    private static ApiClientProvider defaultInstance;
    private static ApiClientProvider sessionInstance;

    // clientTypeFlag: 0 = default client, 1 = session client
    public ApiClientProvider(final Context context, int clientTypeFlag) {
        this.context = context;
        // Built before ensureServerUrl runs, so its headers use the session id and token stored at
        // that moment; ensureServerUrl builds a replacement if it restores data.
        httpClient = createHttpClient();
        converterFactory = GsonConverterFactory.create();
        switch (clientTypeFlag) {
            case 0:
                if (context != null) {
                    ensureServerUrl(context, CommonSharedPreferencesManager.getInstance(context).getUniteAmServer());
                    // The URL is read again rather than reused, so a value stored by
                    // ensureServerUrl can take effect.
                    createService(CommonSharedPreferencesManager.getInstance(context).getUniteAmServer());
                }
                break;
            case 1:
                if (context != null) {
                    ensureServerUrl(context, CommonSharedPreferencesManager.getInstance(context).getAxessServer());
                    final String url = CommonSharedPreferencesManager.getInstance(context).getAxessServer();
                    createService(url);
                    Logger.instance.getWriter().write(url);
                }
                break;
            default:
                break;
        }
    }

    private void configureInterceptors(OkHttpClient.Builder builder) {
        // Both values are read once here and captured by the lambda below, so this client keeps
        // sending them until a new client is built, for example by reset.
        final String sessionId = CommonSharedPreferencesManager.getInstance(context).getSessionId();
        String sessionToken = CommonSharedPreferencesManager.getInstance(context).getSessionToken();

        // With no stored token this stays empty, so no Authorization header is sent.
        final String authorization = !TextUtils.isEmpty(sessionToken) ? "Bearer " + sessionToken : sessionToken;

        final String userSession = sessionId == null ? "" : sessionId;

        final String userToken = authorization;

        builder.addInterceptor(chain -> {
            Request original = chain.request();

            Request.Builder requestBuilder = original.newBuilder();

            // Example: a stored id "abc" adds the header SessionId: abc to every request; a null
            // or empty id adds none.
            if (!TextUtils.isEmpty(userSession)){
                requestBuilder = requestBuilder.addHeader("SessionId", userSession);
            }

            // The bearer token is not sent to Axess routes
            if (!TextUtils.isEmpty(userToken)
                    && !original.url().toString().contains("Axess")) {
                // The check is a case-sensitive substring test on the whole URL string, query
                // included.
                requestBuilder = requestBuilder.addHeader("Authorization", userToken);
            }

            requestBuilder = requestBuilder.addHeader("Accept",
                    "application/vnd.axess_app.api.v3.android+json");

            return chain.proceed(requestBuilder.build());
        });

        // Application interceptors run in the order they are added, so this one receives the
        // request after the headers above are attached.
        builder.addInterceptor(new ConnectivityInterceptorWithRetryOnCellularIfFailure(this.context,
                (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE)));
    }

    private void createService(String url) {
        // Retrofit's baseUrl rejects an empty value, so an empty URL leaves service unset and
        // getService returns null.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        service = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(converterFactory)
                .client(httpClient)
                // Callbacks touch views and LiveData: deliver them on the main thread on any host.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(MessageFeedApi.class);
    }

    /**
     * Later calls ignore their context argument and return the cached client even if preferences
     * changed; reset rebuilds it.
     */
    public static ApiClientProvider getDefaultInstance(final Context context) {
        if (defaultInstance == null) {
            defaultInstance = new ApiClientProvider(context, 0);
        }
        return defaultInstance;
    }

    public static ApiClientProvider getSessionInstance(final Context context) {
        if (sessionInstance == null) {
            sessionInstance = new ApiClientProvider(context, 1);
        }
        return sessionInstance;
    }

    /**
     * Builds both clients eagerly from current preferences so a new session id, token or server
     * URL takes effect; objects that already took a service from getService keep the old one.
     */
    public static void reset(final Context context) {
        defaultInstance = new ApiClientProvider(context, 0);
        sessionInstance = new ApiClientProvider(context, 1);
    }

    public MessageFeedApi getService() {
        return service;
    }

    @NonNull
    private OkHttpClient createHttpClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Each timeout is 30 seconds; the pool keeps up to five idle connections, each for 30
            // seconds.
            builder
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(5, 30L, TimeUnit.SECONDS));

            configureInterceptors(builder);

            return builder.build();

        } catch (Exception e) {
            // Any builder failure becomes unchecked, so the constructor fails rather than leaving
            // httpClient null.
            throw new RuntimeException(e);
        }
    }

    // Restores the stored session data from the identity provider when the server URL is missing
    private void ensureServerUrl(final Context context, String serverAPIUrl) {

        // Only a null or empty URL triggers the restore; a present URL skips every identity
        // provider read.
        if (TextUtils.isEmpty(serverAPIUrl)) {

            try {

                final UserAndServers un = AuthConfigReader.readUserAndServers(context);
                final List pl = AuthConfigReader.readParameters(context);
                final List fl = AuthConfigReader.readFeatures(context);

                // With no stored user and servers, nothing is written and the client is not
                // rebuilt.
                if (un != null) {

                    Logger.warn("Server URL is empty and needs to be retrieved again with all the data needed.");

                    CommonSharedPreferencesManager.getInstance(context).saveUserSession(
                            un.getUserName(),
                            un.getSessionId(),
                            un.getId(),
                            un.getAxess(),
                            un.getAxessApiVersion(),
                            un.getAxessSiteVersion(),
                            un.getAxessUnitePSVersion(),
                            un.getUniteAM(),
                            un.getSessionToken(),
                            un.getShowNotificationContent(),
                            un.getMessagingCapability(),
                            un.ismTestEnvironment(),
                            un.getOrganizationIdFromOpenIdConnect(),
                            un.getIgnoreAssignedUnits());

                    CommonSharedPreferencesManager.getInstance(context).setClaimCollaborationLicensed(
                            AuthConfigReader.isFeatureEnabled(context, "Collaboration"));

                    CommonSharedPreferencesManager.getInstance(context).setByodEnabled(
                            AuthConfigReader.isFeatureEnabled(context, "CollaborationBYOD"));

                    RealmStorage.saveFeaturesAndParameters(context, new ArrayList<>(fl),
                            new ArrayList<>(pl));

                    // Rebuilt so the interceptors capture the session id and token just saved; the
                    // earlier client would keep the old values.
                    httpClient = createHttpClient();
                }

            } catch (Exception exception) {
                // Errors are logged and swallowed, so construction continues and createService
                // skips the service if the URL is still empty.
                Logger.error("Server URL is empty and cannot be retrieved. Error: " + exception.getMessage());
            }
        }
    }

}
