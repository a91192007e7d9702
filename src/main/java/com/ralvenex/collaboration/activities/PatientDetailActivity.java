/*
 * Shows one patient's detail screen in a single hosted fragment, built from the patient id, name,
 * location and subscription flags in the launching intent's extras. onCreate reads those extras
 * and the stored EHR flag. onResume either restores a stored session from the auth config or, when
 * a session already exists, shows the fragment; connectivity callbacks received while resumed can
 * also show it. Login and logout broadcasts, the status observable and a screen-on receiver write
 * shared fields (userLoggedIn, loading, chatVisible, chatPaused) that later lifecycle steps read.
 * Adding users goes out to an external contacts activity and comes back through a result launcher,
 * which posts one subscription per chosen user.
 */
package com.ralvenex.collaboration.activities;

import injection.BaseDaggerActivity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import animation.Animations;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import session.ComponentProvider;
import app.feed.FeedUtils;
import app.feed.RealmStorage;
import logging.Logger;
import network.ConnectivityReceiver;
import app.patient.ui.PatientDetailFragment;
import app.presentation.PagerCallbacks;
import app.presentation.SelectionListener;
import app.resources2.AppLayouts;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import screen.wakeup.ScreenOnReceiver;
import app.collaboration.AddUserSubscription;
import app.ui.PatientDetailsFragment;
import viewmodel.PatientViewModel;

import com.ralvenex.collaboration.AscomCollaborationPatientApplication;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.ShareIntentHelper;
import com.ralvenex.uniteidentityprovider.AuthConfigReader;
import com.ralvenex.uniteidentityprovider.models.StaffDirectorySelectedUser;
import com.ralvenex.uniteidentityprovider.models.UserAndServers;
import com.ralvenex.uniteoneappexperiencelibrary.utils.AppStatus;
import com.ralvenex.uniteoneappexperiencelibrary.utils.NavigationUtils;
import com.ralvenex.uniteoneappexperiencelibrary.utils.StatusObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class PatientDetailActivity extends BaseDaggerActivity implements PatientDetailsFragment.PatientDetailsListener,
        ConnectivityReceiver.ConnectivityListener, Observer, SelectionListener {
    private static final String TAG = "com.ralvenex.collaboration.activities.PatientDetailActivity";

    /**
     * Set only by loginReceiver and never reset, so once a login broadcast arrives every later
     * onResume opens the login screen, even when a session exists.
     */
    private boolean userLoggedIn = false;
    /**
     * While true, onResume neither restores a session nor shows the fragment; setChatPaused writes
     * it and also switches the screen-on receiver.
     */
    private boolean chatPaused = false;
    private FrameLayout loadingLayout;
    /**
     * Mirrors the overlay's visibility and is written by both update and showLoading, so whichever
     * ran last wins.
     */
    private boolean loading;
    // Last AppStatus visibility; the screen counts as visible until a status says otherwise.
    private boolean chatVisible = true;

    /**
     * Public so it can be assigned from outside; onCreate hands it to ViewModelProvider, so it has
     * to be set before that point.
     */
    public ViewModelProvider.Factory viewModelFactory;
    PatientViewModel patientViewModel;
    private String patientId;
    private String patientName;
    private String locationName;
    /**
     * Holds the extras' int "locationId" as decimal text, so a missing key yields "0" because
     * getInt defaults to 0; openContactsForAddingUser parses it back into an int.
     */
    private String locationId;
    private boolean isSubscribed = false;
    private PatientDetailFragment patientDetailFragment;
    /**
     * Starts at 0 and only reaches the fragment's arguments when a new fragment is built; later
     * showPatientFragment calls refresh it from the existing fragment.
     */
    private int selectedTab = 0;
    private boolean muted = false;
    /**
     * Stays false unless the stored status reads the available marker; it decides whether added
     * users subscribe to the patient or to the location.
     */
    private boolean ehrAvailable;
    /**
     * Each pass of processAddedUsers' loop overwrites this, so it holds only the task created
     * last, which is the one onStop cancels.
     */
    private AddUserSubscription addUserTask;

    /**
     * Registered in onResume and unregistered in onPause, so a logout is acted on only while this
     * screen is in the foreground. It finishes the screen, opens login with CLEAR_TOP, then wipes
     * stored Realm data and session data.
     */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent loginIntent = new Intent(PatientDetailActivity.this, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NavigationUtils.finishActivity(PatientDetailActivity.this);
            PatientDetailActivity.this.startActivity(loginIntent);
            RealmStorage.clearAllData(context, true);
            AppUtils.clearSessionData(context);
            Log.d(TAG, "logoutBroadcastReceiver received");
        }
    };
    /**
     * Created in onCreate because registerForActivityResult has to run before the activity is
     * started; creating it when the contacts screen is opened would be too late.
     */
    private ActivityResultLauncher<Intent> addUserLauncher;

    /**
     * A notificationId of -1 (also the default when the key is absent) does nothing. Any other id
     * cancels that notification, and id 0 also sends a package-scoped broadcast to clear received
     * notifications. For example, id 7 cancels only notification 7, while id 0 cancels 0 and then
     * sends the clear broadcast.
     */
    private void handleNotificationIntent(Bundle extras) {
        if(extras != null) {
            int notificationId = extras.getInt("notificationId", -1);
            if (notificationId != -1) {
                // Cancel notification
                AppUtils.cancelNotification(this, notificationId);
            }
            if (notificationId == 0) {
                // Clear received notifications
                sendBroadcast(new Intent("com.ralvenex.collaboration.clear_notifications").setPackage(getPackageName()));
            }
        }
    }

    private ActivityResultLauncher<Intent> createAddUserLauncher() {
        Log.d(TAG, "createResultLauncher for adding user to patient chat");
        // Results other than RESULT_OK, such as the user backing out of the contacts screen, are
        // dropped without feedback.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Log.d(TAG, "ActivityResult received when adding user to patient chat");
                    if (result.getResultCode() == RESULT_OK) {
                        processAddedUsers(result);
                    }
                });
    }

    /**
     * Registered in onCreate and kept until onDestroy, so a login broadcast is noted even while
     * this screen is in the background.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userLoggedIn = true;
            Log.d(TAG, "loginBroadcastReceiver received");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and recent-apps previews; it is skipped only when the
        // stored preferences mark a test server environment.
        if (!CommonSharedPreferencesManager.getInstance(this).isServerTestEnvironment()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(AppLayouts.activity_patient_detail_container);

        // Null, or any value other than the two markers, leaves ehrAvailable at its default of
        // false.
        String status = CommonSharedPreferencesManager.getInstance(this).getEhrIntegrationAvailable();
        if (status != null) {
            // Check if EhrIntegration is available or not.
            if (status.equals("ehr_is_available")) {
                ehrAvailable = true;
            } else if (status.equals("ehr_is_not_available")) {
                ehrAvailable = false;
            }
        }

        // Mended: the overlay was looked up under the fragment container's id, so hiding it hid the
        // whole screen.
        loadingLayout = (FrameLayout) findViewById(ViewIds.progress_bar_layout);

        // The rest of setup runs even when no one is logged in: onResume may still restore the
        // session from the stored config and show the patient.
        if (!AppUtils.isUserLoggedIn(this)) {
            FeedUtils.openLoginScreen(this);
        }

        patientViewModel = (PatientViewModel) new ViewModelProvider(this, viewModelFactory).get(PatientViewModel.class);

        // Catch the Intent data for notification navigation.
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        handleNotificationIntent(extras);

        // Without extras, all patient fields stay null and isSubscribed and muted stay false.
        if (extras != null) {
            patientId = extras.getString("patientId");
            patientName = extras.getString("patientName");
            locationName = extras.getString("locationName");
            locationId = extras.getInt("locationId")+ "";
            isSubscribed = extras.getBoolean("isSubscribed");
            muted = extras.getBoolean("Muted", false);
        }

        // Listens only on the in-process LocalBroadcastManager, so the matching unregister is in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, new IntentFilter("com.ralvenex.collaborate.user_logged_in"));

        // register connection status listener
        AppUtils.registerConnectionListener(this, CommonSharedPreferencesManager.getInstance(this).isClaimCollaborationLicensed());

        // chatObserver is declared at the bottom of the class, but field initialisers run at
        // construction, so it already exists here.
        chatObserver.register();

        // handle share intent
        ShareIntentHelper.INSTANCE.handleShareIntent(intent, true);
        addUserLauncher = createAddUserLauncher();
    }

    /**
     * Builds the fragment at most once per activity instance. Later calls from onResume or
     * onConnectivityChanged only copy its current tab back into selectedTab.
     */
    private void showPatientFragment() {
        // If the patientDetailFragment is available, no need to create a new one
        if (patientDetailFragment != null) {
            selectedTab = patientDetailFragment.getSelectedTab();
            return;
        }
        patientDetailFragment = new PatientDetailFragment();
        Bundle data = new Bundle();
        data.putString("patientId", patientId);
        data.putString("patientName", patientName);
        data.putString("locationName", locationName);
        data.putString("locationId", locationId);
        data.putBoolean("isSubscribed", isSubscribed);
        data.putInt("selectedTab", selectedTab);
        data.putBoolean("Muted", muted);
        patientDetailFragment.setArguments(data);
        // Add the Fragment to the layout.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        NavigationUtils.applyCustomAnimations(fragmentTransaction);
        fragmentTransaction.replace(ViewIds.fragments, patientDetailFragment);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of the transaction not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * requireNonNull throws if an OK result carries no data. Each selected user gets its own
     * AddUserSubscription: it subscribes to patientId with type 0 when EHR is available, otherwise
     * to locationId with type 1. For example, with ehrAvailable false and locationId "12", each
     * user gets addSubscription(userId, "12", 1).
     */
    private void processAddedUsers(ActivityResult result) {
        Logger.d(TAG, "processUserFromActivityResult when adding a user to patient chat.");
        Intent data = Objects.requireNonNull(result.getData());
        Bundle usersBundle = data.getBundleExtra("AddedGroupUsers");
        if (usersBundle != null) {
            ArrayList<StaffDirectorySelectedUser> mSelectedUsers = usersBundle.getParcelableArrayList("AddedGroupUsers");
            if (mSelectedUsers != null) {
                for (StaffDirectorySelectedUser user : mSelectedUsers) {
                    // The user's full name prefixes every toast, so the user sees which person
                    // each result refers to.
                    String userName = user.getmFirstName() + " " + user.getmLastName();
                    String subscribedId;
                    int subscriptionType;
                    if (ehrAvailable) {
                        subscribedId = patientId;
                        subscriptionType = 0;
                    } else {
                        subscribedId = locationId;
                        subscriptionType = 1;
                    }
                    // onStart shows the success toast. showPage compares its index with 403 to
                    // choose the cannot-be-added message and shows the generic failure for any
                    // other value. release does nothing.
                    addUserTask = new AddUserSubscription(this, new PagerCallbacks() {
                        @Override
                        public void onStart() {
                            AppUtils.showToast(PatientDetailActivity.this,
                                    userName + " " + PatientDetailActivity.this.getString(StringIds.added_succesfully));
                        }

                        @Override
                        public void showPage(int index) {
                            if (index == 403) {
                                AppUtils.showToast(PatientDetailActivity.this,
                                        userName + " " + PatientDetailActivity.this.getString(StringIds.cannot_be_added_to_patient_chat));
                            } else {
                                AppUtils.showToast(PatientDetailActivity.this,
                                        userName + " " + PatientDetailActivity.this.getString(StringIds.not_added_succesfully));
                            }
                        }

                        @Override
                        public void release() {

                        }
                    });
                    addUserTask.addSubscription(user.getmId(), subscribedId, subscriptionType);
                }
            }
        }
    }

    /**
     * Forwards the changed list to the patient detail fragment.
     */
    @Override
    public void onDoctorsChanged(List doctors) {
        patientDetailFragment.onDoctorsChanged(doctors);
    }

    @Override
    public void onConnectivityChanged(boolean loggedIn) {
        // Only a true value acts; false leaves the current screen as it is.
        if (loggedIn) {
            showPatientFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // When nothing sits below this screen in its task, MainActivity is started first, so back
        // lands on the main screen instead of leaving the task.
        if(isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            NavigationUtils.startActivity(this, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations that onCreate made.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        chatObserver.unregister();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener stops connectivity changes from reaching a paused screen; onResume
        // sets it again.
        AscomCollaborationPatientApplication.getInstance().setConnectivityListener(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AscomCollaborationPatientApplication.getInstance().setConnectivityListener(this);
        // Three cases: not paused with no session tries to restore one from the stored auth
        // config; not paused with a session shows the fragment directly; paused does neither.
        if (!chatPaused && !AppUtils.isUserLoggedIn(this)) {
            try {
                UserAndServers server = AuthConfigReader.readUserAndServers(this);
                List unitePSServers = AuthConfigReader.readParameters(this);

                List licensedUniteServices = AuthConfigReader.readFeatures(this);
                // Without a session id nothing is saved or shown, and the check below then sends
                // the user to the login screen.
                if (server != null && server.getSessionId() != null) {
                    boolean isLicensed = AuthConfigReader.isFeatureEnabled(this, "Collaboration");
                    CommonSharedPreferencesManager.getInstance(this).saveUserSession(server.getUserName(),
                            server.getSessionId(),
                            server.getId(), server.getAxess(),
                            server.getAxessApiVersion(), server.getAxessSiteVersion(),
                            server.getAxessUnitePSVersion(), server.getUniteAM(),
                            server.getSessionToken(), server.getShowNotificationContent(),
                            server.getMessagingCapability(), server.ismTestEnvironment(),
                            server.getOrganizationIdFromOpenIdConnect(),
                            server.getIgnoreAssignedUnits());
                    CommonSharedPreferencesManager.getInstance(this).setClaimCollaborationLicensed(isLicensed);

                    // Store BYOD license status in shared preferences
                    boolean isBYODLicensed = AuthConfigReader.isFeatureEnabled(this, "CollaborationBYOD");
                    CommonSharedPreferencesManager.getInstance(this).setByodEnabled(isBYODLicensed);
                    // Store Unite services
                    RealmStorage.saveFeaturesAndParameters(this, new ArrayList<>(licensedUniteServices), new ArrayList<>(unitePSServers));
                    showPatientFragment();
                }
            } catch (Exception e) {
                // Any failure while reading the config or saving the session ends up here, and its
                // message is shown to the user.
                AppUtils.showErrorMessage(this, e.getMessage());
            }
        } else if (!chatPaused) {
            showPatientFragment();
        }

        // Runs after the restore attempt, so a successful restore in this same call avoids the
        // login screen unless a login broadcast was seen earlier.
        if (!AppUtils.isUserLoggedIn(this) || userLoggedIn) {
            FeedUtils.openLoginScreen(this);
        }
        // Registered on every resume to pair with the unregister in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter("com.ralvenex.collaborate.user_logged_out"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Status updates are observed only between onStart and onStop.
        StatusObservable.getInstance().addObserver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatusObservable.getInstance().deleteObserver(this);
        // Cancels the pending add-user task, if any, so its callbacks don't fire after this screen
        // has stopped.
        if (addUserTask != null) addUserTask.cancel();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        ((ComponentProvider)getApplication()).onUserActivity();
    }

    @Override
    public void onSelectionChanged(Set selected) {
        patientDetailFragment.onSelectionChanged(selected);
    }

    /**
     * Tries the contacts activity in the first package and then in the second, launching whichever
     * can handle the intent; if neither can, a long toast is shown. locationId is parsed back to
     * an int to look up the patient's organization id.
     */
    public void openContactsForAddingUser() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.ralvenex.collaboration_chat",
                "com.ralvenex.collaboration_chat.activities.ContactsActivity"));
        intent.putExtra("SelectUserToAddToPatientChat", true);
        intent.putExtra("PatientOrganization", RealmStorage.getOrganizationIdForLocation(this, Integer.parseInt(locationId)));
        if (AppUtils.canHandleIntent(this, intent)) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(this, Animations.from_left_in, Animations.from_right_out);
            addUserLauncher.launch(intent, options);
        } else {
            intent.setComponent(new ComponentName("com.ralvenex.collaboration_chat.private",
                    "com.ralvenex.collaboration_chat.activities.ContactsActivity"));
            if (AppUtils.canHandleIntent(this, intent)) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(this, Animations.from_left_in, Animations.from_right_out);
                addUserLauncher.launch(intent, options);
            } else {
                Toast.makeText(this, getString(StringIds.chat_app_missing_error_for_inviting_user_to_patient_chat), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Notifications that are not an AppStatus are ignored. For an AppStatus, both visibility
        // and loading are copied, and the overlay follows the loading value.
        if (o instanceof AppStatus) {
            this.chatVisible = ((AppStatus) o).isVisible();
            this.loading = ((AppStatus) o).isLoading();
            if(loading)
                loadingLayout.setVisibility(View.VISIBLE);
            else
                loadingLayout.setVisibility(View.GONE);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Shows or hides the loading overlay; called by ChatFragment around attachment work.
     */
    public void showLoading(boolean show) {
        this.loading = show;
        loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether the app's content is shown, as last published on StatusObservable. ChatFragment
     * reads it on start.
     */
    public boolean isChatVisible() {
        return chatVisible;
    }

    public void setChatPaused(boolean paused) {
        // A paused chat also makes onResume skip the session and fragment steps until this is
        // called with false.
        this.chatPaused = paused;

        if (paused) {
            chatObserver.unregister();
        } else {
            chatObserver.register();
        }
    }

    /**
     * Constructed with this activity; it is registered in onCreate and on unpause, and
     * unregistered on pause and in onDestroy.
     */
    private final ScreenOnReceiver chatObserver = new ScreenOnReceiver(this);
}
