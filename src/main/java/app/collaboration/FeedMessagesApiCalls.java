/*
 * Wraps the session service's feed endpoints for fetching messages by message id or by entity,
 * fetching who read a message, sending a message and subscribing to feed notifications. Each fetch
 * picks the version-3 or version-2 endpoint from the stored server API version, enqueues a
 * Retrofit call and keeps it in a field so cancelRequests can stop it. Results go to the
 * RecyclerPresenter, MessageView or ListPresenter that was passed in. Fetched messages first pass
 * through setMessageOwnership, which marks each one as the current user's or someone else's. The
 * constructor used must supply every presenter that the called methods touch, because any field
 * left unset stays null.
 */
package app.collaboration;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import app.events.EventBus;
import app.events.FeedMessageEvent;
import app.feed.RealmStorage;
import logging.Logger;
import app.presentation.ListPresenter;
import app.presentation.MessageView;
import app.presentation.NavigationView;
import app.presentation.RecyclerPresenter;
import app.resources2.StringIds;

import com.ralvenex.collaboration.models.chat.FeedMessage;
import com.ralvenex.collaboration.models.chat.FeedMessageEnriched;
import com.ralvenex.collaboration.models.chat.FeedUserProperties;
import com.ralvenex.collaboration.models.chat.Suggestion;
import com.ralvenex.collaboration.models.locations.Location;
import com.ralvenex.collaboration.models.patient.PatientLocationObject;
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedMessagesApiCalls {

    /**
     * Receives fetched lists, empty states and detach calls; it is null when the object is built
     * with the context-only constructor.
     */
    private RecyclerPresenter feedListener;
    /**
     * Shows the local copy of an outgoing message and removes the confirmed one; only the
     * three-argument constructor sets it, and sendMessage needs it.
     */
    private MessageView feedMessageListener;
    private Context context;

    /**
     * Each Call field holds the latest request of its kind so cancelRequests can cancel it;
     * starting another request of the same kind replaces the reference, so only the newest stays
     * cancellable.
     */
    private Call entityMessages2Call;
    private Call messages2Call;
    private Call sendMessageCall;
    private Call subscribeCall;
    private Call messages3Call;
    private Call entityMessages3Call;
    private Call messageReadsCall;

    private final String messageIdsKey = "messageIds";
    private final String entityIdsKey = "entityIds";
    private final String taggedUsersKey = "TaggedUsers";

    public FeedMessagesApiCalls(RecyclerPresenter feedListener, Context context) {
        this.feedListener = feedListener;
        this.context = context;
    }

    public FeedMessagesApiCalls(Context context) {
        this.context = context;
    }

    public FeedMessagesApiCalls(RecyclerPresenter feedListener, MessageView feedMessageListener, Context context) {
        this.feedListener = feedListener;
        this.feedMessageListener = feedMessageListener;
        this.context = context;
    }

    /**
     * The whole subscription array goes out in one request; the caller enqueues the returned call.
     */
    private Call subscribeEntityFeed(JsonArray array) {
        return ApiClientProvider.getSessionInstance(context).getService().subscribeToEntityFeed(array);
    }

    /**
     * Turns the id list into a body with thumbnails skipped, e.g. ids [5, 9] give
     * {messageIds:[5,9], SkipThumbnail:true}. It also detaches the feed listener, so both
     * message-id fetches detach before their request starts. Elements are unboxed as Integer, so a
     * null element throws.
     */
    private JsonObject buildMessageIdsRequest(List ids) {
        feedListener.detach();
        List<Integer> messageIds = ids;

        JsonArray idsArray = new JsonArray();
        for (int id : messageIds) {
            idsArray.add(id);
        }
        JsonObject params = new JsonObject();
        params.add(messageIdsKey, idsArray);
        params.addProperty("SkipThumbnail", true);

        return params;
    }

    /**
     * Wraps a plain message in the enriched form the presenter takes, copying id, received time,
     * entity id and kind from the message and leaving the last argument null.
     */
    private FeedMessageEnriched toEnriched(FeedMessage feedMessage) {
        return new FeedMessageEnriched(feedMessage.getId(),
            feedMessage.getReceivedTime(),
            feedMessage.getEntityId(),
            feedMessage.getKind(),
            feedMessage,
            null);
    }

    /**
     * Each stored call is cancelled if it was ever created. Every failure callback checks
     * isCanceled, so a cancelled request reports no error and shows no empty state.
     */
    public void cancelRequests() {
        if (messages2Call != null) {
            messages2Call.cancel();
        }

        if (entityMessages2Call != null) {
            entityMessages2Call.cancel();
        }

        if (messageReadsCall != null) {
            messageReadsCall.cancel();
        }

        if (sendMessageCall != null) {
            sendMessageCall.cancel();
        }

        if (subscribeCall != null) {
            subscribeCall.cancel();
        }

        if (messages3Call != null) {
            messages3Call.cancel();
        }

        if (entityMessages3Call != null) {
            entityMessages3Call.cancel();
        }
    }

    /**
     * Version-2 entity fetch: the server returns plain messages, which get their ownership set and
     * are wrapped into enriched items before the list is set. A null body yields an empty list.
     */
    private void fetchByEntityIds2(JsonArray array, final boolean getTasks) {
        entityMessages2Call = createEntityIds2Call(array);
        entityMessages2Call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    Logger.debug("GetMessagesByEntityIds2 request was successful");
                    int userId = CommonSharedPreferencesManager.getInstance(context).getUserId();
                    List<FeedMessageEnriched> messages = new ArrayList<>();
                    if (response.body() == null) {
                        feedListener.setItems(messages);
                        return;
                    }
                    for (Object feedMessage : (List) response.body()) {
                        FeedMessage message = (FeedMessage) feedMessage;
                        FeedMessagesApiCalls.setMessageOwnership(userId, message);
                        messages.add(toEnriched(message));
                    }
                    feedListener.setItems(messages);
                } else if (!call.isCanceled()) {
                    Logger.warn("Get feed messages failed with response code " + response.code());
                    feedListener.showEmpty();
                    AppUtils.handleRequestError(context, response.code());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // On a transport failure both branches show the empty state, but only getTasks
                // true also logs and reports the error; with getTasks false the view is just
                // emptied.
                if (!call.isCanceled() && getTasks) {
                    Logger.warn("Get feed messages failed with exception " + t.getMessage());
                    AppUtils.handleRequestError(context, 0);
                    feedListener.showEmpty();
                }
                if (!getTasks && !call.isCanceled()) {
                    feedListener.showEmpty();
                }
            }
        });
    }

    /**
     * The body is {entityIds: array, SkipThumbnail: true}, where array holds the EntityId/Kind
     * objects built by fetchEntityMessages.
     */
    private Call createEntityIds2Call(JsonArray array) {
        JsonObject params = new JsonObject();
        params.add(entityIdsKey, array);
        params.addProperty("SkipThumbnail", true);

        return ApiClientProvider.getSessionInstance(context).getService().getFeedMessagesByEntityIds2(params);
    }

    /**
     * Version-3 entity fetch: the server already returns enriched items, so only their inner
     * messages get ownership set and the response list itself is passed on.
     */
    private void fetchByEntityIds3(JsonArray array, final boolean getTasks) {
        entityMessages3Call = createEntityIds3Call(array);
        entityMessages3Call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    Logger.debug("GetMessagesByEntityIds3 request was successful");
                    int userId = CommonSharedPreferencesManager.getInstance(context).getUserId();
                    if (response.body() == null) {
                        feedListener.setItems((List) response.body());
                        return;
                    }
                    // Ownership is set in place on the messages inside the response, so the same
                    // list handed to setItems carries the new types.
                    for (Object feedMessageEnriched : (List) response.body()) {
                        FeedMessage message = ((FeedMessageEnriched) feedMessageEnriched).getMessage();
                        FeedMessagesApiCalls.setMessageOwnership(userId, message);
                    }
                    feedListener.setItems((List) response.body());
                } else if (!call.isCanceled()) {
                    Logger.warn("Get feed messages failed with response code " + response.code());
                    feedListener.showEmpty();
                    AppUtils.handleRequestError(context, response.code());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!call.isCanceled() && getTasks) {
                    Logger.warn("Get feed messages failed with exception " + t.getMessage());
                    AppUtils.handleRequestError(context, 0);
                    feedListener.showEmpty();
                }
                if (!getTasks && !call.isCanceled()) {
                    feedListener.showEmpty();
                }
            }
        });
    }

    private Call createEntityIds3Call(JsonArray array) {
        JsonObject params = new JsonObject();
        params.add(entityIdsKey, array);
        params.addProperty("SkipThumbnail", true);

        return ApiClientProvider.getSessionInstance(context).getService().getFeedMessagesByEntityIds3(params);
    }

    /**
     * Version-2 fetch by message ids. Kind 3 also collects recalled messages, meaning those with a
     * recalled time above zero, and posts them on the event bus before the list is set.
     */
    private void fetchMessages2(List messageIds, final int kind) {
        messages2Call = createMessages2Call(buildMessageIdsRequest(messageIds));
        messages2Call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    Logger.debug("GetMessages2 request was successful");
                    int userId = CommonSharedPreferencesManager.getInstance(context).getUserId();
                    List<FeedMessage> messages = (List) response.body();
                    List<FeedMessageEnriched> messagesUpdate = new ArrayList<>();
                    List<FeedMessageEnriched> messagesRecall = new ArrayList<>();
                    if (messages == null) {
                        feedListener.setItems(messagesUpdate);
                        return;
                    }
                    for (FeedMessage message : messages) {
                        FeedMessagesApiCalls.setMessageOwnership(userId, message);
                        FeedMessageEnriched enriched = toEnriched(message);
                        messagesUpdate.add(enriched);
                        // A recalled message lands in both lists as two separate wrappers. E.g.
                        // kind 3 with recalled times 0 and 1700 gives two list items and one event
                        // entry.
                        if (kind == 3 && message.getRecalledTime() > 0) {
                            messagesRecall.add(toEnriched(message));
                        }
                    }
                    // The event is posted only when something was recalled, so an empty recall
                    // event never goes out.
                    if (kind == 3 && !messagesRecall.isEmpty()) {
                        EventBus.getInstance().post(new FeedMessageEvent(messagesRecall, kind));
                    }
                    feedListener.setItems(messagesUpdate);
                } else {
                    Logger.warn("Get feed message failed with response code " + response.code());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.warn("Get feed message failed with exception " + t.getMessage());
                    feedListener.showEmpty();
                    AppUtils.handleRequestError(context, 0);
                }
            }
        });
    }

    private Call createMessages2Call(JsonObject params) {
        return ApiClientProvider.getSessionInstance(context).getService().getFeedMessages2(params);
    }

    private Call createMessages3Call(JsonObject params) {
        return ApiClientProvider.getSessionInstance(context).getService().getFeedMessages3(params);
    }

    /**
     * Broadcasts a conversation message event to the chat app receivers
     */
    private void broadcastMessageUpdate() {
        // Builds an explicit broadcast. FLAG_INCLUDE_STOPPED_PACKAGES lets it reach a receiver app
        // that is not running, and FLAG_RECEIVER_FOREGROUND gives it foreground priority.
        Intent intent = new Intent();
        intent.setAction("com.ralvenex.unitecommonservicesapp.message");
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        // The details travel as the JSON text {"T":18,"D":{}} in a string extra.
        JsonObject details = new JsonObject();
        details.addProperty("T", 18);
        details.add("D", new JsonObject());
        intent.putExtra("com.ralvenex.unitecommonservicesapp.message_details", details.toString());

        intent.setComponent(new ComponentName("com.ralvenex.collaboration_chat", "com.ralvenex.collaboration_chat.receivers.ConversationMessageBroadcastReceiver"));
        // Nothing is sent when no context is held; the same intent is reused for the second target
        // with only its component changed.
        if (context != null) {
            context.sendBroadcast(intent);
        }
        // The same broadcast is also sent to the private variant of the chat app
        intent.setComponent(new ComponentName("com.ralvenex.collaboration_chat.private", "com.ralvenex.collaboration_chat.receivers.ConversationMessageBroadcastReceiver"));
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    private Call createSendCall(JsonObject params) {
        return ApiClientProvider.getSessionInstance(context).getService().sendFeedMessage(params);
    }

    /**
     * Fetches messages from the API
     *
     * @param messageIds: Ids of the messages to be fetched
     * @param kind:       feed kind of messages
     */
    public void fetchMessages(List messageIds, final int kind) {
        // Servers reporting API version 11 or above get the version-3 endpoint, which returns
        // enriched items; e.g. version 10 goes through fetchMessages2.
        if (CommonSharedPreferencesManager.getInstance(context).getAxessServerApiVersion() >= 11) {
            fetchMessages3(messageIds, kind);
        } else {
            fetchMessages2(messageIds, kind);
        }
    }

    /**
     * Public, so callers can use the version-3 path directly; it still detaches the feed listener
     * through buildMessageIdsRequest before enqueueing.
     */
    public void fetchMessages3(List messageIds, final int kind) {
        messages3Call = createMessages3Call(buildMessageIdsRequest(messageIds));
        messages3Call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    Logger.debug("GetMessages3 request was successful");
                    int userId = CommonSharedPreferencesManager.getInstance(context).getUserId();
                    List<FeedMessageEnriched> messages = (List) response.body();
                    List<FeedMessageEnriched> messagesRecall = new ArrayList<>();
                    if (messages == null) {
                        feedListener.setItems(messages);
                        return;
                    }
                    for (FeedMessageEnriched feedMessageEnriched : messages) {
                        FeedMessage message = feedMessageEnriched.getMessage();
                        FeedMessagesApiCalls.setMessageOwnership(userId, message);
                        // Unlike the version-2 path, a null inner message is skipped here, and the
                        // recalled items are the same objects that are handed to setItems.
                        if (kind == 3 && message != null && message.getRecalledTime() > 0) {
                            messagesRecall.add(feedMessageEnriched);
                        }
                    }
                    if (kind == 3 && !messagesRecall.isEmpty()) {
                        EventBus.getInstance().post(new FeedMessageEvent(messagesRecall, kind));
                    }
                    feedListener.setItems(messages);
                } else {
                    Logger.warn("Get feed message failed with response code " + response.code());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.warn("Get feed message failed with exception " + t.getMessage());
                    feedListener.showEmpty();
                    AppUtils.handleRequestError(context, 0);
                }
            }
        });
    }

    /**
     * Fetches feed messages related to a given task id
     *
     * @param taskId     id of the task for which to fetch its messages
     * @param kind       kind of the task for which to fetch its messages
     * @param getTasks   true if request failures are logged and reported
     * @param isLoadMore true if the feed listener is not detached before fetching
     */
    public void fetchEntityMessages(String taskId, int kind, final boolean getTasks, boolean isLoadMore) {
        // Load-more keeps the current list attached; a fresh load detaches it first.
        if (!isLoadMore) {
            feedListener.detach();
        }
        // The request array holds one object, e.g. taskId "42" with kind 0 gives
        // [{EntityId:"42",Kind:0}].
        JsonArray array = new JsonArray();
        JsonObject object = new JsonObject();
        object.addProperty("EntityId", taskId);
        object.addProperty("Kind", kind);
        array.add(object);
        if (CommonSharedPreferencesManager.getInstance(context).getAxessServerApiVersion() >= 11) {
            fetchByEntityIds3(array, getTasks);
        } else {
            fetchByEntityIds2(array, getTasks);
        }
    }

    /**
     * Fetches a list of users that have read a given message
     *
     * @param messageId   Id of the feed message
     * @param listPresenter Interface to communicate with the view
     */
    public void fetchMessageReads(final long messageId, final ListPresenter listPresenter) {
        // Puts the presenter into its loading state; the callback later calls update on success,
        // or clear on an error from a live call.
        listPresenter.load();

        // The endpoint takes an array, so the single id is wrapped, and the response may hold
        // entries for several messages.
        long[] ids = new long[]{messageId};
        messageReadsCall = ApiClientProvider.getSessionInstance(context).getService().getMessageReads(ids);
        messageReadsCall.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    Logger.debug("GetMessageUserProperties to see if message is read request was successful");

                    if (response.body() != null) {
                        for (FeedUserProperties userProperties : (List<FeedUserProperties>) response.body()) {

                            // Only the entry whose id equals the requested message is used; if
                            // none matches or the body is null, an empty list is shown.
                            if (userProperties.getId() == messageId) {
                                List messageReads = userProperties.getMessageReads();
                                listPresenter.update(messageReads);
                                return;
                            }
                        }
                    }

                    listPresenter.update(new ArrayList());
                } else if (!call.isCanceled()) {
                    Logger.warn("Retrieval of message reads failed with response code " + response.code());
                    listPresenter.clear();
                    AppUtils.handleRequestError(context, response.code());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.warn("Retrieval of message reads failed with exception " + t.getMessage());
                    listPresenter.clear();
                    AppUtils.handleRequestError(context, 0);
                }
            }
        });
    }

    /**
     * Send a message to the API for a specific entity
     *
     * @param taskId            id of the associated entity
     * @param locationId        id of the location
     * @param message           message content to send
     * @param kind              kind of the message
     * @param listSelectedItems suggestions selected when typed @
     * @param mentionsEditText  view that allows the user to enter tagged uses
     * @param attachment        attachment content to be sent
     * @param attachmentMime    content type of the attachment
     * @param thumbnail         thumbnail content to be sent
     * @param thumbnailMime     content type of the thumbnail
     * @param attachmentFileName attachment's file name
     * @param attachmentFormat  attachment's info
     * @param context           context used for string resources and the database
     */
    public void sendMessage(final String taskId, final String locationId, String message, int kind, Set listSelectedItems, final MentionsEditText mentionsEditText, String attachment, String attachmentMime, String thumbnail, String thumbnailMime, String attachmentFileName, final String attachmentFormat, Context context) {

        final JsonObject params = new JsonObject();
        params.addProperty("EntityId", taskId);
        params.addProperty("Kind", kind);
        // Each selected suggestion's id goes into TaggedUsers, and every "@DisplayName" in the
        // text becomes the tagged_user_placeholder string formatted with that id, e.g. "@Ann" with
        // id 7 becomes the placeholder for 7. String.replace is literal and replaces every
        // occurrence.
        if (!listSelectedItems.isEmpty()) {
            JsonArray taggedUsersArray = new JsonArray(listSelectedItems.size());
            for (Object object : listSelectedItems) {
                Suggestion suggestion = (Suggestion) object;
                taggedUsersArray.add(suggestion.getId());

                String spaniName = "@" + suggestion.getDisplayName();

                message = message.replace(spaniName, context.getString(StringIds.tagged_user_placeholder, suggestion.getId()));
            }
            params.add(taggedUsersKey, taggedUsersArray);
        }

        // Adds unit id
        Realm realm = RealmStorage.getRealm(context);
        // The location is looked up by the numeric locationId. A non-numeric id throws
        // NumberFormatException and a missing location throws from requireNonNull, both before
        // anything is sent; the finally block closes Realm either way.
        try {
            Location location = realm.where(Location.class).equalTo("id", Integer.valueOf(locationId)).findFirst();
            Objects.requireNonNull(location);
            params.addProperty("UnitId", location.getCurrentOrganization());
        } finally {
            realm.close();
        }

        // Text, attachment type, attachment and file name are added only when non-empty, so an
        // attachment-only message carries no Text key.
        if (!TextUtils.isEmpty(message)) {
            params.addProperty("Text", message);
        }

        if (!TextUtils.isEmpty(attachmentMime)) {
            params.addProperty("AttachmentContentType", attachmentMime);
        }

        if (!TextUtils.isEmpty(attachment)) {
            params.addProperty("Attachment", attachment);
        }

        if (!TextUtils.isEmpty(attachmentFileName)) {
            params.addProperty("AttachmentFilename", attachmentFileName);
        }

        // Thumbnail content without a type is dropped, while a type without content is sent with
        // an empty Thumbnail.
        if (!TextUtils.isEmpty(thumbnailMime) && !TextUtils.isEmpty(thumbnail)) {
            params.addProperty("ThumbnailContentType", thumbnailMime);
            params.addProperty("Thumbnail", thumbnail);
        } else if (!TextUtils.isEmpty(thumbnailMime) && TextUtils.isEmpty(thumbnail)) {
            // A thumbnail type without thumbnail content is sent with an empty thumbnail
            params.addProperty("ThumbnailContentType", thumbnailMime);
            params.addProperty("Thumbnail", "");
        }
        if (attachmentFormat != null && !attachmentFormat.isEmpty()) {
            params.addProperty("AttachmentInfo", attachmentFormat);
        }
        // A local copy built from the current time and user is posted to the main thread so it
        // appears at once, before the request is enqueued; on success the message returned by the
        // server goes to removeMessage.
        final long currentTimestamp = System.currentTimeMillis();
        // The user id and main looper come from the stored context, while string resources and
        // Realm above use the context argument.
        final int ownerId = CommonSharedPreferencesManager.getInstance(this.context).getUserId();
        final FeedMessage feedMessage = new FeedMessage(currentTimestamp, ownerId, taskId, kind, message, 1, attachment, attachmentMime, thumbnail, thumbnailMime, attachmentFileName, attachmentFormat);
        new Handler(this.context.getMainLooper()).post(() -> feedMessageListener.showMessage(feedMessage));
        sendMessageCall = createSendCall(params);
        sendMessageCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    Logger.debug("Send message request was successful");
                    FeedMessage feedMessage1 = (FeedMessage) response.body();
                    feedMessageListener.removeMessage(feedMessage1);
                } else if (!call.isCanceled()) {
                    Logger.warn("Send feed message failed with response code " + response.code());
                    feedListener.showEmpty();
                    AppUtils.handleRequestError(FeedMessagesApiCalls.this.context, response.code());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.warn("Send feed message failed with exception " + t.getMessage());
                    mentionsEditText.setText("");
                    feedMessageListener.scrollToBottom();
                    AppUtils.handleRequestError(FeedMessagesApiCalls.this.context, 0);
                }
            }
        });
    }

    /**
     * Subscribes to feed notifications of the given entities
     *
     * @param taskSet               tasks to subscribe to
     * @param kind                  The kind of the task subscriptions
     * @param navigationPresenter   NavigationPresenter to communicate with toolbar
     * @param notificationEntityIds entities to subscribe to
     * @param storeSubscriptions    True when the tasks and subscriptions are stored
     *                              after a successful response; False otherwise
     */
    public void subscribeFeedNotifications(Set taskSet, int kind, NavigationView navigationPresenter, Set notificationEntityIds, boolean storeSubscriptions) {

        // Task entries are sent only when claim collaboration is licensed; notification entities
        // are sent either way.
        boolean isClaimLicensed = CommonSharedPreferencesManager.getInstance(context).isClaimCollaborationLicensed();
        List<Subscription> subscriptions = new ArrayList<>();
        JsonArray subscribeFeedRequest = new JsonArray();

        if (isClaimLicensed && !taskSet.isEmpty()) {
            for (Object taskObject : taskSet) {
                PatientLocationObject taskEntry = (PatientLocationObject) taskObject;
                JsonObject taskEntryJson = new JsonObject();
                taskEntryJson.addProperty("Kind", kind);
                // Persistent is the opposite of assigned, so unassigned tasks get persistent
                // subscriptions.
                taskEntryJson.addProperty("Persistent", !taskEntry.isAssigned());
                taskEntryJson.addProperty("Muted", taskEntry.isMuted());

                String entityId = "";
                // Kind 1 uses the location id as the entity id. Kind 0 uses the patient id and
                // adds no request entry for a task without a patient.
                if (kind == 1) {
                    entityId = taskEntry.getLocationIdString();

                    taskEntryJson.addProperty("EntityId", entityId);
                    subscribeFeedRequest.add(taskEntryJson);

                } else if(kind == 0) {
                    // Tasks without a patient are not sent
                    if(taskEntry.getPatient() != null) {
                        entityId = taskEntry.getPatient().getPatientId();
                        taskEntryJson.addProperty("EntityId", entityId);
                        subscribeFeedRequest.add(taskEntryJson);
                    }
                }
                // The stored record mirrors the request fields; its entity id stays empty when
                // neither branch above set one.
                subscriptions.add(new Subscription(entityId, kind, !taskEntry.isAssigned(), taskEntry.isMuted()));
            }
        }

        // Each notification entity becomes a kind 2, non-persistent entry with a matching unmuted
        // subscription, e.g. id "abc" gives {Kind:2, Persistent:false, EntityId:"abc"}.
        if (!notificationEntityIds.isEmpty()) {
            for (Object object : notificationEntityIds) {
                String entityId = (String) object;

                JsonObject entity = new JsonObject();
                entity.addProperty("Kind", 2);
                entity.addProperty("Persistent", false);
                entity.addProperty("EntityId", entityId);
                subscribeFeedRequest.add(entity);

                Subscription entitySubscription = new Subscription(entityId, 2, false, false);
                subscriptions.add(entitySubscription);
            }
        }

        // The menu is open while the request runs; success navigates back, and an error from a
        // live call closes it again.
        if (navigationPresenter != null) {
            navigationPresenter.openMenu();
        }

        // The request is sent even when the array is empty.
        subscribeCall = subscribeEntityFeed(subscribeFeedRequest);
        subscribeCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    Logger.debug("Subscribe from FeedMessagesApiCalls request was successful");
                    if (navigationPresenter != null) {
                        navigationPresenter.goBack();
                    }
                    // Tasks and subscriptions are saved to Realm only after the server accepts
                    // them and only when storeSubscriptions is true; the broadcast to the chat app
                    // receivers follows every success.
                    if(storeSubscriptions) {
                        RealmStorage.savePatientLocations(taskSet, context);
                        RealmStorage.saveAllSubscriptions(subscriptions, context);
                    }
                    broadcastMessageUpdate();
                } else {
                    if (!call.isCanceled()) {
                        if (navigationPresenter != null) {
                            navigationPresenter.closeMenu();
                        }
                        Logger.warn("Subscribe for feed notifications failed with response code " + response.code());
                        AppUtils.handleRequestError(context, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!call.isCanceled()) {
                    if (navigationPresenter != null) {
                        navigationPresenter.closeMenu();
                    }
                    Logger.warn("Subscribe for feed notifications failed with exception " + t.getMessage());
                    AppUtils.handleRequestError(context, 0);
                }
            }
        });
    }

    /**
     * A message the user owns becomes type 1 and is marked delivered; everyone else's becomes type
     * 0. E.g. with userId 12, owner 12 gives type 1 and owner 30 gives type 0. Null messages are
     * ignored, which keeps the version-3 loop from throwing.
     */
    private static void setMessageOwnership(int userId, FeedMessage message) {
        if (message != null) {
            if (message.getOwnerId() == userId) {
                message.setType(1);
                message.setDelivered(true);
            } else {
                message.setType(0);
            }
        }
    }
}
