/*
 * Loads the predefined messages for a user and shows their distinct texts. The organisation ids
 * come from the identity-provider config when that login is used; otherwise a user fetch supplies
 * them from its first result. Both paths end in one request whose non-empty messages are saved to
 * Realm before the ItemsView receives their texts. The latest request is kept so cancelRequest can
 * stop it.
 */
package app.collaboration;

import android.app.Activity;
import android.text.TextUtils;

import app.feed.RealmStorage;
import logging.Logger;
import app.presentation.ItemsView;
import app.presentation.ListUpdateView;

import com.ralvenex.collaboration.models.chat.PredefinedMessage;
import com.ralvenex.unitecollaboratecommon.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.uniteidentityprovider.AuthConfigReader;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PredefinedMessagesApiCalls {

    private Call predefinedCall;
    private Activity activity;
    private ItemsView itemsView;

    public PredefinedMessagesApiCalls(Activity activity, ItemsView itemsView){
        this.activity = activity;
        this.itemsView = itemsView;
    }

    public void cancelRequest() {
        if (predefinedCall != null) {
            predefinedCall.cancel();
        }
    }

    private Call createPredefinedCall(List organizationIds) {
        return ApiClientProvider.getSessionInstance(activity).getService().getPredefinedMessages(AppUtils.formatIds(organizationIds));
    }

    /**
     * If the user fetch returns no users, no request is made and the view is never updated;
     * showEmpty and showList do nothing.
     */
    public void fetchPredefinedMessagesForUser(int userId){
        if(AppUtils.isIdentityProviderLogin(activity)) {
            fetchPredefinedMessages(AuthConfigReader.getOrganisationIds(activity));
        } else {
            UserFetcher userFetcher = new UserFetcher(activity, new ListUpdateView() {
                @Override
                public void applyDiff(List users, List otherList) {
                    Logger.debug("GetUser for predefined messages request was successful.");
                    if(!users.isEmpty()){
                        User user = (User) users.get(0);
                        fetchPredefinedMessages(user.getOrganisationIds());
                    }
                }

                @Override
                public void showEmpty() {
                }

                @Override
                public void showList() {

                }
            });
            // The single id is wrapped in a mutable ArrayList because getUsersByIds takes one.
            ArrayList<Integer> usersToFetch  = new ArrayList(Collections.singletonList(userId));
            userFetcher.getUsersByIds(usersToFetch, true);
        }
    }

    private void fetchPredefinedMessages(List organisationIds){
        predefinedCall = createPredefinedCall(organisationIds);
        predefinedCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    Logger.debug("GetPredefinedMessages request was successful.");
                    if (response.body() != null) {
                        List<PredefinedMessage> predefinedMessages = new ArrayList<>();

                        for (PredefinedMessage message : Objects.requireNonNull((List<PredefinedMessage>) response.body())) {
                            // Messages with null or empty text are dropped before they are stored
                            // or shown.
                            if (!TextUtils.isEmpty(message.getMessage())) {
                                predefinedMessages.add(message);
                            }
                        }

                        // Realm is written only when something is left, and copyToRealmOrUpdate
                        // overwrites stored rows that share a primary key instead of duplicating
                        // them.
                        if (predefinedMessages.size() > 0) {
                            Realm realm = RealmStorage.getRealm(activity);
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(predefinedMessages);
                            realm.commitTransaction();
                            realm.close();
                        }

                        // The view is still called, with an empty list, when every message was
                        // filtered out.
                        itemsView.addItems(distinctMessageTexts(predefinedMessages));

                    }
                } else if (!call.isCanceled()) {
                    Logger.warn("Get predefined messages failed with response code " + response.code());
                    AppUtils.handleRequestError(activity, response.code());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.warn("Get predefined messages failed with exception " + t.getMessage());
                    AppUtils.handleRequestError(activity, 0);
                }
            }
        });
    }
    /**
     * Retrieves the distinct message texts of a list of PredefinedMessages
     *
     * @param predefinedMessages list of predefined messages to filter
     * @return list of distinct message strings
     */
    private List distinctMessageTexts(List predefinedMessages) {
        // A HashSet drops repeated texts, e.g. ["Hi","Hi","OK"] gives two entries, and its
        // iteration order does not follow the server's order.
        Set<String> distinctTexts = new HashSet<>();
        for (PredefinedMessage predefinedMessage : (List<PredefinedMessage>) predefinedMessages) {
            distinctTexts.add(predefinedMessage.getMessage());
        }
        return new ArrayList<>(distinctTexts);
    }
}
