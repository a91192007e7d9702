/*
 * Builds feed-subscription requests, sends them to a message-feed API and, on success, tells other
 * apps by broadcast to refresh. The fetch methods first load the server's subscriptions. In their
 * callbacks the result goes to FeedUtils and is then either sent again through
 * subscribeFromSubscriptions, or, in fetchSubscriptionsAndSubscribe, posted on the event bus and
 * merged with local patient and widget ids before subscribeBasedOnAssignmentChange sends it. Every
 * request body is a JSON array of entry objects, and each subscribe that gets HTTP 200 ends in
 * sendRefreshBroadcast. The only state shared between methods is the context and API from the
 * constructor, and all results arrive asynchronously through Retrofit callbacks.
 */
package app.collaboration;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.feed.FeedUtils;
import app.feed.RealmStorage;
import app.presentation.MessageFeedApi;
import app.presentation.NavigationView;

import com.ralvenex.collaboration.models.patient.Patient;
import com.ralvenex.collaboration.widget.WidgetSubscriptionModel;
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.events.EventBus;
import app.events.SubscriptionsSyncedEvent;
import app.events.SubscriptionsUpdatedEvent;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import logging.Logger;

public class FeedSubscriptionManager {

    /**
     * sendRefreshBroadcast checks this for null before sending, but the preference, storage and
     * FeedUtils calls receive it without a check.
     */
    private final Context context;
    private final MessageFeedApi api;


    public FeedSubscriptionManager(Context context, MessageFeedApi api) {
        this.context = context;
        this.api = api;
    }

    /**
     * Builds one entry with EntityId, Kind and Persistent, and adds Muted only when includeMuted
     * is true, so callers that pass false can add their own Muted value afterwards. Example:
     * ("42", 1, false, true, false) gives {EntityId:"42", Kind:1, Persistent:false} with no Muted
     * key.
     */
    private JsonObject buildSubscriptionJson(String entityId, Integer kind, boolean persistent,
                                             boolean muted, boolean includeMuted) {
        JsonObject json = new JsonObject();
        json.addProperty("EntityId", entityId);
        json.addProperty("Kind", kind);
        json.addProperty("Persistent", persistent);

        if (includeMuted) {
            json.addProperty("Muted", muted);
        }

        return json;
    }

    /**
     * Sends the same intent twice, first to a receiver in one chat package and then to the same
     * receiver class in a second package, reusing the intent by swapping its component.
     * FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach packages that are in the stopped
     * state.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.ralvenex.unitecommonservicesapp.message");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        JsonObject messageJson = new JsonObject();
        messageJson.addProperty("T", 18);
        messageJson.add("D", new JsonObject());
        intent.putExtra("com.ralvenex.unitecommonservicesapp.message_details", messageJson.toString());
        intent.setComponent(
                new ComponentName("com.ralvenex.collaboration_chat",
                        "com.ralvenex.collaboration_chat.receivers.ConversationMessageBroadcastReceiver"));
        if (this.context != null) {
            this.context.sendBroadcast(intent);
        }
        intent.setComponent(
                new ComponentName("com.ralvenex.collaboration_chat.private",
                        "com.ralvenex.collaboration_chat.receivers.ConversationMessageBroadcastReceiver"));
        if (this.context != null) {
            this.context.sendBroadcast(intent);
        }
    }

    /**
     * Only HTTP 200 counts as success; it then clears the stored mute status and broadcasts a
     * refresh. Other codes and failures are only logged, and nothing is logged when the call was
     * canceled.
     */
    private void sendSubscriptions(JsonArray jsonArray) {
        api.subscribeToEntityFeed(jsonArray).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    Logger.info("Subscribe performed successfully in subscribeApiCallRequest method.");
                    CommonSharedPreferencesManager.getInstance(context).setMuteStatus(false);
                    sendRefreshBroadcast();
                } else {
                    if (!call.isCanceled()) {
                        Logger.warn("Subscribe failed with response code " + response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.warn("Subscribe failed with exception " + t.getMessage());
                }
            }
        });
    }

    /**
     * Builds one request from three id sets: persistent ids (Persistent true), assigned ids that
     * are not persistent (Persistent false), and ids to keep. Muted is copied from the first entry
     * in subscriptions with the same entity id, when there is one. If a navigation view is given,
     * it is opened before the request, goes back on 200 and is closed on an error that was not
     * canceled.
     */
    private void subscribeBasedOnAssignmentChange(Set<String> patientSubscriptionsToSend,
                                                  Set<String> persistentPatients, int kind, NavigationView navigationView,
                                                  Set<String> subscriptionsToKeep, List<Subscription> subscriptions) {
        JsonArray jsonArray = new JsonArray();

        if(!persistentPatients.isEmpty()) {
            for (String entityId : persistentPatients) {
                // Muted is left out here and set from the matching existing subscription below;
                // when nothing matches, the entry is sent without Muted.
                JsonObject subscription = buildSubscriptionJson(entityId, kind, true, false, false);
                for (Subscription sub : subscriptions) {
                    if (sub.getEntityId().equals(entityId)) {
                        subscription.addProperty("Muted", sub.getMuted());
                        break;
                    }
                }
                jsonArray.add(subscription);
            }
        }

        if(!patientSubscriptionsToSend.isEmpty()) {
            for (String entityId : patientSubscriptionsToSend) {
                // Skips ids already added as persistent above, so no id is sent both as persistent
                // and as non-persistent.
                if(!persistentPatients.contains(entityId)) {
                    JsonObject subscription = buildSubscriptionJson(entityId, kind, false, false, false);

                    // When new chats are muted, the chosen Muted value is also written to local
                    // storage for that patient. Example: id "7" with no existing subscription is
                    // sent with Muted true and stored as muted; with the preference off, the entry
                    // only gets a copied value, or none.
                    boolean muted = CommonSharedPreferencesManager.getInstance(context).isMuteNewChats();
                    if(muted) {
                        boolean found = false;
                        for (Subscription sub : subscriptions) {
                            if (sub.getEntityId().equals(entityId)) {
                                subscription.addProperty("Muted", sub.getMuted());
                                RealmStorage.updatePatientMutedStatus(this.context, entityId, kind, sub.getMuted());
                                found = true;
                                break;
                            }
                        }
                        // Entities without an existing subscription start muted
                        if (!found) {
                            subscription.addProperty("Muted", true);
                            RealmStorage.updatePatientMutedStatus(this.context, entityId, kind, true);
                        }
                    } else {
                        for (Subscription sub : subscriptions) {
                            if (sub.getEntityId().equals(entityId)) {
                                subscription.addProperty("Muted", sub.getMuted());
                                break;
                            }
                        }
                    }

                    jsonArray.add(subscription);
                }

            }
        }

        // These entries always use kind 2, whatever the kind argument is, and they carry neither
        // Persistent nor Muted.
        if(!subscriptionsToKeep.isEmpty()) {
            for (String group : subscriptionsToKeep) {
                JsonObject subscription = new JsonObject();
                subscription.addProperty("EntityId", group);
                subscription.addProperty("Kind", 2);
                jsonArray.add(subscription);
            }
        }

        // Opening the menu before the request lets the callback either go back on success or close
        // the menu on error.
        if (navigationView != null) {
            navigationView.openMenu();
        }

        api.subscribeToEntityFeed(jsonArray).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    Logger.info("Subscribe for feed notifications performed successfully in method subscribeBasedOnAssignmentChange.");
                    if (navigationView != null) {
                        navigationView.goBack();
                    }
                    sendRefreshBroadcast();

                } else {
                    // A canceled call leaves the menu open and logs nothing.
                    if (!call.isCanceled()) {
                        if (navigationView != null) {
                            navigationView.closeMenu();
                        }
                        Logger.warn("Subscribe for feed notifications failed with response code " + response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!call.isCanceled()) {
                    if (navigationView != null) {
                        navigationView.closeMenu();
                    }
                    Logger.warn("Subscribe for feed notifications failed with exception " + t.getMessage());
                }
            }
        });
    }

    /**
     * handleSyncResult receives the body even when it is null; only a non-null body is sent again
     * together with local patients and widget locations. A non-200 response is logged even for a
     * canceled call, while a failure is logged only when the call was not canceled.
     */
    public void fetchSubscriptions(HashMap<Integer, List<Patient>> newLocationsStorage, HashMap<Integer, List<Patient>> patientsStorage, HashMap<Integer, Integer> widgetLocationsStorage) {
        api.getSubscriptions().enqueue(new Callback<List<Subscription>>() {
            @Override
            public void onResponse(Call<List<Subscription>> call, Response<List<Subscription>> response) {
                if (response.code() == 200) {
                    Logger.info("GetSubscriptions from getSubscriptions method request was successful.");
                    List<Subscription> allSubscriptions = response.body();
                    FeedUtils.handleSyncResult(allSubscriptions, newLocationsStorage, patientsStorage, FeedSubscriptionManager.this.context);
                    if (allSubscriptions != null) {
                        subscribeFromSubscriptions(allSubscriptions, patientsStorage, widgetLocationsStorage);
                    }
                } else {
                    Logger.warn("GetSubscriptionsAndSubscribe - Subscribe for feed notifications failed with response code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<Subscription>> call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.warn("GetSubscriptionsAndSubscribe - Subscribe for feed notifications failed with exception " + t.getMessage());
                }
            }
        });
    }

    /**
     * needToSubscribe picks the branch. When true, storage is synced through FeedUtils,
     * SubscriptionsSyncedEvent is posted, and a combined subscribe request is sent at the end.
     * When false, stored subscriptions are replaced, widgets are updated and
     * SubscriptionsUpdatedEvent is posted, with no subscribe request.
     */
    public void fetchSubscriptionsAndSubscribe(HashMap<Integer, List<Patient>> newLocationsStorage,
                                               HashMap<Integer, List<Patient>> patientsStorage,
                                               HashSet<Integer> widgetsConfigurationIdsList, boolean needToSubscribe) {
        api.getSubscriptions().enqueue(new Callback<List<Subscription>>() {
            @Override
            public void onResponse(Call<List<Subscription>> call, Response<List<Subscription>> response) {
                if (response.code() == 200) {
                    Logger.info("GetSubscriptions from getSubscriptionsAndSubscribe method request was successful.");
                    List<Subscription> allSubscriptions = response.body();
                    if (needToSubscribe) {
                        FeedUtils.handleSyncResult(allSubscriptions, newLocationsStorage, patientsStorage, FeedSubscriptionManager.this.context);
                        // Post Event bus
                        EventBus.getInstance().post(new SubscriptionsSyncedEvent(newLocationsStorage, patientsStorage, widgetsConfigurationIdsList, allSubscriptions));
                    } else {
                        RealmStorage.clearPatientsOrWidgets(needToSubscribe, context);
                        Objects.requireNonNull(allSubscriptions);
                        RealmStorage.saveAllSubscriptions(allSubscriptions, context);
                        FeedUtils.sendWidgetUpdate(context);
                        // Post Event bus
                        EventBus.getInstance().post(new SubscriptionsUpdatedEvent(allSubscriptions));
                    }

                    // Widget configuration ids are turned into strings so they share one set with
                    // server entity ids; a duplicate id appears only once.
                    Set<String> widgetsIdsList = new HashSet<>();
                    for (Integer id :  widgetsConfigurationIdsList) {
                        Objects.requireNonNull(id);
                        widgetsIdsList.add(id.toString());
                    }

                    // Collect widget, patient and persistent subscription ids
                    Set<String> patientSubscriptions = new HashSet<>();
                    Set<String> persistentPatients = new HashSet<>();
                    // Both branches need a body from here on, and a null body throws
                    // NullPointerException.
                    Objects.requireNonNull(allSubscriptions);
                    // Kind 2 entries go only into the widget set. Of the rest, only persistent
                    // ones are kept; the non-persistent patient set is rebuilt from local storage
                    // below.
                    for (Subscription subscription : allSubscriptions) {
                        if (subscription.getKind() == 2) {
                            widgetsIdsList.add(subscription.getEntityId());
                        } else if (subscription.getPersistent()) {
                            persistentPatients.add(subscription.getEntityId());
                        }
                    }

                    // With ehrType 1 the storage keys are sent as ids, and with 0 each stored
                    // patient's id is sent. Any other value leaves patientSubscriptions empty. The
                    // same value becomes the Kind of the patient entries.
                    int ehrType = FeedUtils.getEhrStatusCode(context);
                    if (ehrType == 1) {
                        for (Integer i : patientsStorage.keySet()) {
                            patientSubscriptions.add(i.toString());
                        }
                    } else if (ehrType == 0) {
                        for (Integer id : patientsStorage.keySet()) {
                            List<Patient> patientList = patientsStorage.get(id);
                            if (patientList != null) {
                                for (Patient p : patientList) {
                                    patientSubscriptions.add(p.getPatientId()); //patients
                                }
                            }
                        }
                    }

                    // Call the code that does the subscribing based on assignment change
                    if (needToSubscribe) {
                        subscribeBasedOnAssignmentChange(patientSubscriptions, persistentPatients, ehrType, null, widgetsIdsList, allSubscriptions);
                    }
                } else {
                    Logger.warn("GetSubscriptionsAndSubscribe - Subscribe for feed notifications failed with response code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<Subscription>> call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.warn("GetSubscriptionsAndSubscribe - Subscribe for feed notifications failed with exception " + t.getMessage());
                }
            }
        });
    }

    /**
     * Every entry includes Muted, taken from its model. An empty list still sends an empty array.
     */
    public void subscribeWidgetSubscriptions(List<WidgetSubscriptionModel> subscriptionsList) {
        JsonArray jsonArray = new JsonArray();

        if(!subscriptionsList.isEmpty()) {
            for (WidgetSubscriptionModel subscription : subscriptionsList) {
                jsonArray.add(buildSubscriptionJson(subscription.getEntityId(), subscription.getKind(), subscription.getPersistent(), subscription.isMuted(), true));
            }
        }

        sendSubscriptions(jsonArray);
    }

    /**
     * Every entry gets the same Muted value, the mute-new-chats preference, and it is included
     * only when the show-muted-count preference is on. Persistent server entries keep their own
     * kind, local patients take the ehrType as kind and are sent as non-persistent, and widget
     * location ids use kind 2.
     */
    public void subscribeFromSubscriptions(List<Subscription> allSubscriptions,
                                           HashMap<Integer, List<Patient>> patientsStorage,
                                           HashMap<Integer, Integer> widgetsConfigurationLocationIdsList) {
        JsonArray jsonArray = new JsonArray();

        boolean showMutedNumber = CommonSharedPreferencesManager.getInstance(context).getShowNumberOfMutedChats();
        boolean isMuted = CommonSharedPreferencesManager.getInstance(context).isMuteNewChats();

        if (!allSubscriptions.isEmpty()) {
            for (Subscription subscription : allSubscriptions) {
                if (subscription.getPersistent()) {
                    jsonArray.add(buildSubscriptionJson(subscription.getEntityId(), subscription.getKind(), true, isMuted, showMutedNumber));
                }
            }
        }

        if (!patientsStorage.isEmpty()) {
            // ehrType 1 sends the storage keys and 0 sends each patient's id; any other value adds
            // no patient entries.
            int ehrType = FeedUtils.getEhrStatusCode(context);
            if (ehrType == 1) {
                for (Integer i : patientsStorage.keySet()) {
                    jsonArray.add(buildSubscriptionJson(i.toString(), ehrType, false, isMuted, showMutedNumber));
                }
            } else if (ehrType == 0) {
                for (List<Patient> patientList : patientsStorage.values()) {
                    if (patientList != null) {
                        for (Patient p : patientList) {
                            jsonArray.add(buildSubscriptionJson(p.getPatientId(), ehrType, false, isMuted, showMutedNumber));
                        }
                    }
                }
            }
        }

        if (!widgetsConfigurationLocationIdsList.isEmpty()) {
            // Map values are deduplicated before sending: {10→3, 11→3, 12→5} gives entries for 3
            // and 5 only.
            HashSet<Integer> locationsSet = new HashSet<>(widgetsConfigurationLocationIdsList.values());
            for (Integer id : locationsSet) {
                jsonArray.add(buildSubscriptionJson(id.toString(), 2, false, isMuted, showMutedNumber));
            }
        }

        sendSubscriptions(jsonArray);
    }
}
