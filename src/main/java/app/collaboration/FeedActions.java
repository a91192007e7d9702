/*
 * Sends clear-feed and delete-message requests through the service of the cached session client.
 * Each request's body is a one-element JSON array. Both callbacks hide the loading view on every
 * outcome. Only an HTTP 200 counts as success, and errors from cancelled calls are not reported.
 */
package app.collaboration;

import android.content.Context;

import app.chat.FeedAdapter;
import app.presentation.LoadingView;
import app.presentation.MessageFeedApi;

import com.ralvenex.collaboration.models.chat.FeedMessageEnriched;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import logging.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedActions {
    private LoadingView listener;
    private Context context;

    /**
     * Taken once at construction, so a later ApiClientProvider.reset does not change the service
     * this object uses.
     */
    private MessageFeedApi feedService;

    public FeedActions(LoadingView listener, Context context) {
        this.listener = listener;
        this.context = context;

        this.feedService = ApiClientProvider.getSessionInstance(this.context).getService();
    }

    public void clearFeed(String feedId, int feedKind) {

        // Example: feedId "f1" and kind 2 produce the body [{"EntityId":"f1","Kind":2}].
        JsonArray array = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("EntityId", feedId);
        jsonObject.addProperty("Kind", feedKind);
        array.add(jsonObject);

        feedService.clearFeed(array).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {

                listener.hideLoading();
                if (!call.isCanceled()) {
                    Logger.warn("Clear feed failed with exception " + t.getMessage());
                    // A transport failure has no HTTP status, so 0 is passed as the error code.
                    AppUtils.handleRequestError(context, 0);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any other status, including other 2xx codes such as 204, takes the error path
                // and is reported with its code.
                if (response.code() == 200) {
                    listener.hideLoading();
                } else {
                    listener.hideLoading();
                    if (!call.isCanceled()) {
                        Logger.warn("Clear feed failed with response code " + response.code());
                        AppUtils.handleRequestError(context, response.code());
                    }
                }
            }
        });
    }

    public void deleteMessage(FeedMessageEnriched message, FeedAdapter adapter) {
        JsonArray array = new JsonArray();
        // Only the message id is sent, as a one-element array.
        array.add(message.getId());

        feedService.deleteMessage(array).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                listener.hideLoading();
                if (!call.isCanceled()) {
                    Logger.warn("Delete message failed with exception " + t.getMessage());
                    AppUtils.handleRequestError(context, 0);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    Logger.debug("DeleteMessages request was successful");
                    // The message leaves the adapter only after a 200 response; the session
                    // client's callbacks run on the main thread, where adapter changes are made.
                    adapter.removeMessage(message);
                    listener.hideLoading();
                } else {
                    listener.hideLoading();
                    if (!call.isCanceled()) {
                        Logger.warn("Delete message failed with response code " + response.code());
                        AppUtils.handleRequestError(context, response.code());
                    }
                }
            }
        });
    }
}
