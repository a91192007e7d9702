/*
 * Shows one user's profile on the shared profile screen base, loading that user's details and
 * passing them to the base class for display. onCreateView picks the user from the arguments,
 * falling back to the signed-in user, and sets the title and own-profile flag that later calls
 * read. refreshUser picks one of two loading paths from a feature flag: a staff search whose
 * results return through onUsersLoaded, or a direct user request handled in fetchUserDetails. Both
 * paths find the requested user among the results and pass it to showUser with the caller's id and
 * messaging restriction. Chat, call and delegate actions open other activities, dialogs or
 * permission requests.
 */
package app.ui;

import app.dnd.BaseProfileFragment;

import app.listeners.ListeningFragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;

import app.resources2.DrawableIds;

import com.ralvenex.collaboration.activities.ProfileActivity;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.unitecollaboratecommon.models.users.Delegate;
import com.ralvenex.unitecollaboratecommon.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper;
import com.ralvenex.uniteidentityprovider.models.staffsearch.Assignment;
import com.ralvenex.uniteoneappexperiencelibrary.utils.NavigationUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.resources.StringResources;
import app.resources2.StringIds;
import app.collaboration.ApiClientProvider;
import app.collaboration.OrganizationsMiniFetcher;
import app.organizations.OrganizationListener;
import app.collaboration.StaffSearchLoader;
import app.contacts.ContactCallOrMessageDialog;
import app.feed.RealmStorage;
import app.presentation.MessageFeedApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.Logger;

public class UserProfileFragment extends BaseProfileFragment implements ListeningFragment {
    /**
     * Id of the profile shown. It is set in onCreateView, and both loading paths use it to pick
     * the matching record from their results.
     */
    private int userId;
    //the profile title
    private String title;
    /**
     * True when userId equals the signed-in user's id, or when no arguments were given. It is
     * passed to the base class by showUser and applyTitle.
     */
    private boolean isOwnProfile;
    /**
     * A new loader replaces this one on each refresh that takes the staff search path, and it gets
     * this fragment as its listener.
     */
    private StaffSearchLoader profileLoader;
    /**
     * Created only when no organization minis are cached.
     */
    private OrganizationsMiniFetcher organizationLoader;
    /**
     * Selects the staff search path in refreshUser. It is true only when both stored server
     * versions meet the minimums shown, and it is computed once when the fragment object is built.
     */
    public final ObservableBoolean isNewProfileEnabled = new ObservableBoolean(
            AppUtils.isVersionAtLeast("6.12", CommonSharedPreferencesManager.getInstance(getContext()).getAxessSiteVersion()) &&
                    AppUtils.isVersionAtLeast("4.19", CommonSharedPreferencesManager.getInstance(getContext()).getAxessUnitePsVersion())
    );

    /**
     * Loads the profile through the older user-list request. showError only controls whether a
     * request error is reported to the user. Progress is still hidden on every non-cancelled
     * outcome while the activity is present.
     */
    private void fetchUserDetails(boolean showError) {

        Call<List<User>> call;
        MessageFeedApi restApi = ApiClientProvider.getSessionInstance(getContext()).getService();
        // The caller's own id is requested with the target's id so that the caller's preferred
        // number type comes back in the same reply.
        final int myId = CommonSharedPreferencesManager.getInstance(getContext()).getUserId();
        call = restApi.getUsers2(
                buildUserDetailsRequest(userId, myId)
        );
        call.enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                if (response.code() == 200) {

                    if (response.body() != null) {
                        if (getActivity() != null && !response.body().isEmpty()) {

                            final boolean isMessagingRestricted = CommonSharedPreferencesManager.getInstance(getContext()).isMessagingRestricted();
                            User userFound = null;
                            String prefferedNumberType = null;
                            // Scans the reply for two ids. The target's record is the one shown,
                            // and the caller's record only supplies the preferred voice number
                            // type. On your own profile both ids are the same, so the first branch
                            // always wins and the number type stays null.
                            for (User u : (List<User>) response.body()) {
                                if (u.getId() == userId) {
                                    userFound = u;
                                } else if (u.getId() == myId) {
                                    prefferedNumberType = u.getDefaultVoiceNumberType(getContext());
                                }
                            }
                            // If the target is missing from a non-empty reply, only the progress
                            // indicator is cleared.
                            if (userFound != null) {
                                UserProfileFragment.super.showUser(userFound,
                                        isOwnProfile, isMessagingRestricted, myId, false, null, null
                                );
                                setPreferredNumberType(prefferedNumberType);
                            } else {
                                UserProfileFragment.super.hideProgress();
                            }
                        } else if (getActivity() != null) {
                            // An empty list only ends the progress; no error is reported.
                            UserProfileFragment.super.hideProgress();
                        }
                    } else if (!call.isCanceled()) {

                        // A 200 reply with no body is treated as an error. Code 0 goes to the
                        // shared handler because there is no failing status code to pass.
                        Logger.w("Get user details received an empty response.");
                        if (showError) {

                            AppUtils.handleRequestError(getContext(), 0);
                        }
                        UserProfileFragment.super.hideProgress();
                    }
                } else {

                    // Cancelled calls are ignored, so nothing on screen changes after the request
                    // has been dropped.
                    if (!call.isCanceled()) {

                        if (showError) {

                            // Unlike the empty-body case, this warning is logged only when
                            // showError is set.
                            Logger.w("Get user details failed with response code " + response.code());
                            AppUtils.handleRequestError(getContext(), response.code());
                        }
                        UserProfileFragment.super.hideProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {

                // Handles a failed request. Reporting and progress handling match the empty-body
                // case, and the throwable's message is logged.
                if (!call.isCanceled()) {
                    Logger.w("Get user details failed with response code " + t.getMessage());
                    if (showError) {
                        AppUtils.handleRequestError(getContext(), 0);
                    }
                    UserProfileFragment.super.hideProgress();
                }
            }
        });
    }

    /**
     * Builds the JSON request body. Viewing user 42 while signed in as 7 gives Ids [42, 7].
     * Viewing your own profile as 7 gives just [7], so no id is sent twice. Units, roles and teams
     * are always included.
     */
    private JsonObject buildUserDetailsRequest(int userId, int currentUserId) {
        JsonObject request = new JsonObject();
        JsonArray ids = new JsonArray();

        ids.add(userId);

        if (userId!=currentUserId) {
            ids.add(currentUserId);
        }

        request.add("Ids", ids);
        request.addProperty("IncludeUnits", true);
        request.addProperty("IncludeRoles", true);
        request.addProperty("IncludeTeams", true);

        return request;
    }

    /**
     * Binds the avatar or initials views, passing the doctor icon drawable along with the user's
     * id, full name and whether an image URL exists.
     */
    public void showUserCard(User u) {

        ContactHelper.INSTANCE.bindAvatar(getContext(), getAvatarView(), getInitialsView(), AppCompatResources.getDrawable(requireContext(), DrawableIds.doctor_icon), u.getId(), u.getUserFullName(), u.hasImageUrl());
    }

    @Override
    public void dialPhoneNumber(String phoneNumber) {

        // Dials at once when CALL_PHONE is already granted. Otherwise this call only requests the
        // permission and does not dial.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            ContactHelper.INSTANCE.dialNumber(getActivity(), phoneNumber);
        } else {
            String[] permissions = {Manifest.permission.CALL_PHONE};
            // 100 is the request code for the call permission
            ActivityCompat.requestPermissions(requireActivity(), permissions, 100);
        }
    }

    @Override
    public void openAppSettings() {

        NavigationUtils.openAppSettings(requireActivity());
    }

    @Override
    public void loadOrganizations(boolean showError) {

        // Uses the cached organization minis when any exist and runs the network fetch only when
        // the cache is empty. The fetch listener ignores the start and failure callbacks, so a
        // failed fetch leaves the organizations unset.
        List organizations = RealmStorage.getOrganizationMinis(requireActivity());
        if (organizations.isEmpty()) {

            organizationLoader = new OrganizationsMiniFetcher(
                    requireContext(),
                    new OrganizationListener() {

                        @Override
                        public void onRequestStarted() {
                        }

                        @Override
                        public void onRequestFailed() {
                        }

                        @Override
                        public void onOrganizationsLoaded(List organizations) {
                            Log.d("Request", "getOrganizations mini done succesfully");
                            UserProfileFragment.super.setOrganizations(organizations);
                        }
                    }
            );
            organizationLoader.fetch();
        } else {

            Log.e("DB", "getOrganizations mini already in DB");
            super.setOrganizations(organizations);
        }
    }



    @Override
    public void refreshUser(boolean showError) {

        // On the new path a single-id staff search is sent, and its result arrives in
        // onUsersLoaded. On the older path the user details are requested directly and showError
        // is passed on.
        if (isNewProfileEnabled.get()) {

            profileLoader = new StaffSearchLoader(requireContext(), this);
            ArrayList<Integer> userIds = new ArrayList<>(Collections.singletonList(userId));

            profileLoader.searchStaffByUserIds(userIds);

        } else {

            fetchUserDetails(showError);
        }
    }

    @Override
    public void openChatSheet(ChatProfile otherUser) {

        // Tries the standard chat app component first, then the private variant, and shows a toast
        // if neither can handle the intent. The dialog is shown through a fragment transaction,
        // then given the other profile and shown again with userId and the activity.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.ralvenex.collaboration_chat", "com.ralvenex.collaboration_chat.activities.ChatActivity"));
        if (AppUtils.canHandleIntent(requireContext(), intent)) {
            //Normal app installed
            ContactCallOrMessageDialog bottomSheetDialogFragment = new ContactCallOrMessageDialog();
            bottomSheetDialogFragment.show(getParentFragmentManager().beginTransaction(), "BottomSheetTag");
            bottomSheetDialogFragment.setOtherProfile(otherUser);
            bottomSheetDialogFragment.show(userId, getActivity());
        } else {

            //Private chat app installed
            intent.setComponent(new ComponentName("com.ralvenex.collaboration_chat.private", "com.ralvenex.collaboration_chat.activities.ChatActivity"));
            if (AppUtils.canHandleIntent(requireContext(), intent)) {
                ContactCallOrMessageDialog bottomSheetDialogFragment = new ContactCallOrMessageDialog();
                bottomSheetDialogFragment.show(getParentFragmentManager().beginTransaction(), "BottomSheetTag");
                bottomSheetDialogFragment.setOtherProfile(otherUser);
                bottomSheetDialogFragment.show(userId, getActivity());
            } else {

                //Chat App missing
                Toast.makeText(getContext(), requireContext().getString(StringIds.chat_app_missing_error), Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public void openChatWithUser(User otherUser) {

        // Uses the same two-step component lookup as openChatSheet, but starts the chat activity
        // directly. Its extras ask it to open the chat for otherUser's id.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.ralvenex.collaboration_chat", "com.ralvenex.collaboration_chat.activities.ChatActivity"));
        intent.putExtra("openChatFragment", true);
        intent.putExtra("userId", otherUser.getId());
        if (AppUtils.canHandleIntent(requireContext(), intent)) {
            //Normal app installed
            NavigationUtils.startActivity(requireActivity(), intent);
        } else {
            //Private chat app installed
            intent.setComponent(new ComponentName("com.ralvenex.collaboration_chat.private", "com.ralvenex.collaboration_chat.activities.ChatActivity"));
            if (AppUtils.canHandleIntent(requireContext(), intent)) {
                NavigationUtils.startActivity(requireActivity(), intent);
            } else {
                //Chat app missing
                Toast.makeText(getContext(), requireContext().getString(StringIds.chat_app_missing_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void openDelegateProfile(User user) {

        // Opens a new profile screen for the user's delegate. requireNonNull throws
        // NullPointerException when the availability details carry no delegate.
        final Intent intent = new Intent(getContext(), ProfileActivity.class);
        final Delegate delegate = user.getAvailabilityDetails().getDelegate();
        intent.putExtra("userId", Objects.requireNonNull(delegate).getUserId());
        NavigationUtils.startActivity(requireActivity(), intent);
    }

    @Override
    public void onDetailsLoaded() {
        // Only clears the progress indicator; the user data arrives through onUsersLoaded.
        super.hideProgress();
    }

    @Override
    protected void applyTitle(String title) {
        // Ignores the title argument and applies the title chosen in onCreateView, along with the
        // own-profile flag, so the header matches the resolved user.
        super.applyTitle(this.title);
        super.setOwnProfile(isOwnProfile);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Resolves the profile target before the base view is built. A missing userId argument
        // defaults to 0, and with no arguments at all the signed-in user is shown. For example,
        // userId 42 while signed in as 7 gives the user-profile title and isOwnProfile false,
        // while userId 7 gives the my-profile title and true.
        if (getArguments() != null) {
            userId = getArguments().getInt("userId", 0);
            if (userId != CommonSharedPreferencesManager.getInstance(getContext()).getUserId()) {
                title = getString(StringResources.user_profile);
            } else {
                title = getString(StringResources.my_profile);
                isOwnProfile = true;
            }
        } else {
            userId = CommonSharedPreferencesManager.getInstance(getContext()).getUserId();
            title = getString(StringResources.my_profile);
            isOwnProfile = true;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onUsersLoaded(List<User> users) {
        final int myId = CommonSharedPreferencesManager.getInstance(getContext()).getUserId();
        final boolean isMessagingRestricted = CommonSharedPreferencesManager.getInstance(getContext()).isMessagingRestricted();
        String prefferedNumberType = null;
        User userFound = null;
        List<ChatProfile> chatProfileList = new ArrayList<>();
        // A null list leads to nothing being shown and leaves the progress indicator as it is.
        if (users != null) {
            for (User u : users) {
                if(u.getId() == userId) {
                    userFound = u;
                    prefferedNumberType = u.getDefaultVoiceNumberType();
                    showUserCard(u);
                }

                chatProfileList.add(new ChatProfile(u.getId(), u.getUserFullName(), ChatProfile.ChatProfileType.PERSONAL_USER_ID));
                if (u.getAssignmentInformation() != null) {
                    if (u.getAssignmentInformation().getAssignments() != null) {
                        for (Assignment assignment : u.getAssignmentInformation().getAssignments()) {

                            if (assignment.getAssignmentRoleId() != null && assignment.getAllowRoleChat()) {
                                chatProfileList.add(new ChatProfile(assignment.getAssignmentRoleId(), assignment.getRoleName(), ChatProfile.ChatProfileType.ROLE_ID, assignment.getStaffSearchOrganization().getName()));
                            }
                        }
                    }

                    for (Assignment assignment : u.getAssignmentInformation().getTeamAssignments()) {
                        if (assignment.getAssignmentRoleId() != null && assignment.getAllowRoleChat()) {
                            chatProfileList.add(new ChatProfile(assignment.getAssignmentRoleId(), assignment.getRoleName(), ChatProfile.ChatProfileType.ROLE_ID, assignment.getStaffSearchOrganization().getName()));
                        }
                    }
                }
            }
        }
        // Unlike fetchUserDetails, this path passes true, the cached organization minis and the
        // chat profile list to showUser. If the target is missing, the screen is left unchanged.
        if (userFound != null){
            List orgMinis = RealmStorage.getOrganizationMinis(requireActivity());
            super.showUser(userFound,
                    isOwnProfile, isMessagingRestricted, myId, true, orgMinis, chatProfileList
            );
            setPreferredNumberType(prefferedNumberType);
        }
    }

    public void reload(){
        // Shows progress before refreshing because the loading paths clear it when they finish.
        // The refresh then runs with error reporting on.
        super.showProgress();
        refreshUser(true);
    }

}
