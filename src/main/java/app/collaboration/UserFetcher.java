/*
 * Loads user records for a list of contact ids and hands them to a list view. The request is a
 * staff search or a plain get-users call, chosen by the stored server API version, and
 * getUsersByIds falls back to getUsersForMessages below version 10. Each method stores its pending
 * call in a field so cancelRequests can stop it. On success the view gets the users and the
 * excluded list through applyDiff; on failure handleFailure logs, may show an error dialog and
 * tells the view to show its empty state.
 */
package app.collaboration;

import android.content.Context;

import app.messages.ui.ErrorDialogController;
import app.feed.StorageCleaner;
import app.presentation.ListUpdateView;

import com.ralvenex.unitecollaboratecommon.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchResult;
import com.ralvenex.uniteidentityprovider.models.staffsearch.UserFromStaffSearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import logging.Logger;

public class UserFetcher {

    private ListUpdateView listener;
    private final Context context;
    /**
     * Empty by default; only the three-argument constructor replaces it, and every applyDiff call
     * receives it as it is.
     */
    private List excludedUsers;
    private Call usersCall;
    private Call staffSearchCall;
    private ErrorDialogController errorHandler;


    public UserFetcher(Context c, ListUpdateView view) {
        this.excludedUsers = Collections.emptyList();
        this.listener = view;
        this.context = c;

        // Without a context no dialog controller is made, so handleFailure skips the dialog even
        // when one is requested.
        if(this.context != null) {
            this.errorHandler = new ErrorDialogController(context, StorageCleaner.getInstance());
        }
    }

    public UserFetcher(Context c, ListUpdateView view, List excluded) {
        this(c, view);
        this.excludedUsers = excluded;
    }

    /**
     * Along with the ids, passes an empty set and 0 to the request builder.
     */
    private Call createStaffSearchCall(List contactIds) {
        return ApiClientProvider.getSessionInstance(this.context).getService()
                .getStaffSearch(
                        AppUtils.buildStaffSearchRequest(contactIds,
                                new HashSet(), 0));
    }

    private Call createGetUsersCall(List contactIds) {
        return ApiClientProvider.getSessionInstance(this.context).getService()
                .getUsers(AppUtils.formatIds(contactIds));
    }

    /**
     * Does nothing for a canceled call. Any dialog already showing is dismissed before the new
     * one, so only one is visible. errorCode is the HTTP status, or 0 when the request failed with
     * an exception.
     */
    private void handleFailure(boolean callCanceled, String warnMessage,
                                 boolean showErrorDialog, int errorCode) {
        if(!callCanceled) {
            Logger.warn(warnMessage);

            if(showErrorDialog && this.errorHandler != null) {
                this.errorHandler.dismissIfShowing();
                this.errorHandler.showError(errorCode);
            }

            this.listener.showEmpty();
        }
    }

    public void cancelRequests() {
        if(this.usersCall != null) {
            this.usersCall.cancel();
        }

        if(this.staffSearchCall != null) {
            this.staffSearchCall.cancel();
        }
    }

    public void getUsersByIds(List contactIds, boolean showErrorDialog) {
        if (this.listener != null) {
            this.listener.showList();
        }

        int serverApiVersion = CommonSharedPreferencesManager.getInstance(this.context).getAxessServerApiVersion();

        // Version 10 or higher uses staff search, and each result is wrapped as a User before
        // applyDiff.
        if (serverApiVersion >= 10) {
            this.staffSearchCall = createStaffSearchCall(contactIds);
            this.staffSearchCall.enqueue(new Callback<StaffSearchResult>() {
                @Override
                public void onResponse(Call<StaffSearchResult> call, Response<StaffSearchResult> response) {
                    // Success needs both HTTP 200 and a body; anything else goes to handleFailure
                    // with the status code.
                    if (response.code() == 200 && response.body() != null) {
                        Logger.info("getUsersByIds using StaffSearch request was successful.");
                        // A response to a call that has since been canceled is dropped, so a stale
                        // result never reaches the view.
                        if (!call.isCanceled()) {
                            List<User> usersFromSearchResult = new ArrayList<>();
                            for (UserFromStaffSearchResult searchResultUser : response.body().getUsers()) {
                                usersFromSearchResult.add(new User(searchResultUser.getUser()));
                            }

                            listener.applyDiff(usersFromSearchResult, excludedUsers);
                        }
                    } else {
                        handleFailure(call.isCanceled(), "staff search failed with response code " + response.code(), showErrorDialog, response.code());
                    }
                }

                @Override
                public void onFailure(Call<StaffSearchResult> call, Throwable t) {
                    handleFailure(call.isCanceled(), "Get users failed with exception " + t.getMessage(), showErrorDialog, 0);
                }
            });
        } else {
            this.getUsersForMessages(contactIds, showErrorDialog);
        }
    }

    public void getUsersForMessages(List contactIds, boolean showErrorDialog) {
        if(this.listener != null) {
            this.listener.showList();
        }

        // Replaces any earlier call reference, so cancelRequests reaches only the latest get-users
        // call.
        this.usersCall = createGetUsersCall(contactIds);
        this.usersCall.enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                if (response.code() == 200) {
                    Logger.info("getUsersForMessages using GetUsers request was successful.");
                    if (!call.isCanceled()) {
                        listener.applyDiff(response.body(), excludedUsers);
                    }
                } else {
                    handleFailure(call.isCanceled(), "Get users failed with response code " + response.code(), showErrorDialog, response.code());
                }
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
                // This is logged even for canceled calls; handleFailure then adds a warning only
                // when the call was not canceled.
                Logger.info("getUsersForMessages using GetUsers request failed with message " + t.getMessage());
                handleFailure(call.isCanceled(), "Get users failed with exception " + t.getMessage(), showErrorDialog, 0);
            }
        });
    }
}
