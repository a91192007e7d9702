/*
 * Shows the staff of a location in three lists: assigned or active-shift staff, attending
 * physicians pushed in through onDoctorsChanged, and other subscribed staff. onCreateView chooses
 * one of two flows by assignedOnly: location assignments then subscribers, or active-shift
 * assignments then a subscriber request chosen by server API version. Each request fills a set of
 * user ids, StaffSearchLoader resolves them to users, and onUsersLoaded routes those users into
 * the lists and reports them through the SelectionListener. completedRequests gates the progress
 * bar, and a Handler reloads the known users on a stored interval between resumeRefresh and
 * pauseRefresh.
 */
package app.ui;

import app.listeners.ListeningFragment;

import app.chat.RoleListAdapter;
import app.chat.StaffListAdapter;
import app.collaboration.ApiClientProvider;
import app.collaboration.StaffSearchLoader;
import app.feed.StorageCleaner;
import app.messages.ui.ErrorDialogController;
import app.presentation.SelectionListener;
import app.resources2.AppLayouts;
import app.resources2.ViewIds;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration.models.assignmentstaff.Assignment;
import com.ralvenex.collaboration.models.assignmentstaff.AssignmentByLocation;
import com.ralvenex.collaboration.models.assignmentstaff.userassignments.Role;
import com.ralvenex.collaboration.models.assignmentstaff.userassignments.Subscriber;
import com.ralvenex.collaboration.models.assignmentstaff.userassignments.Subscribers;
import com.ralvenex.collaboration.models.assignmentstaff.userassignments.UserAssignmentForActiveShift;
import com.ralvenex.collaboration.models.assignmentstaff.userassignments.UserAssignmentsForActiveShift;
import com.ralvenex.unitecollaboratecommon.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.Logger;

/**
 * The host context must implement SelectionListener, which onAttach checks. setEntityId,
 * setLocationId and setAssignedOnly must run before onCreateView, because that method reads them
 * to build the adapters and start the first request.
 */
public class StaffFragment extends Fragment implements PatientDetailsFragment.PatientDetailsListener, ListeningFragment {

    /**
     * Holds every StaffSearchLoader started, including those from periodic refresh; entries are
     * never removed.
     */
    private final List<StaffSearchLoader> userLoaders = new ArrayList<>();
    private StaffListAdapter assignedStaffAdapter;
    private StaffListAdapter attendingPhysiciansAdapter;
    private RoleListAdapter activeShiftAdapter;
    private StaffListAdapter otherStaffAdapter;
    private RecyclerView assignedStaffList;
    private RecyclerView attendingPhysiciansList;
    private RecyclerView otherStaffList;
    private TextView emptyAssignedStaffView;
    private TextView emptyAttendingPhysiciansView;
    private TextView emptyOtherStaffView;
    private NestedScrollView staffLayout;
    private String locationId;
    private String entityId;
    private ProgressBar progressBar;
    /**
     * The three stored calls are cancelled in onDestroy; a cancelled Retrofit call reports
     * onFailure with isCanceled true, which the callbacks use to skip the error dialog.
     */
    private Call assignmentsCall;
    private Call subscribersCall;
    private Call subscribers2Call;
    private ErrorDialogController loadTask;
    private Handler refreshHandler;
    private Runnable refreshRunnable;
    /**
     * User ids from the assignment side; filled before any subscriber request starts, and used by
     * onUsersLoaded to route each loaded user.
     */
    private Set attendingUserIds;
    /**
     * User ids from the subscriber side; in the non-assignedOnly flow it never holds an id that is
     * also in attendingUserIds.
     */
    private Set otherUserIds;
    /**
     * Counts finished lookups, and showProgress reveals the lists only when it equals exactly 2:
     * one for the assignment side, one for the subscriber side. An empty id set counts at once, a
     * non-empty one counts when onUsersLoaded runs, and a failed assignment request counts for
     * both.
     */
    private int completedRequests;
    private boolean assignedOnly;
    /**
     * True when the server API version is 11 or higher; only consulted in assignedOnly mode, since
     * the other flow always calls loadSubscribers.
     */
    private boolean useSubscribers2;
    private SelectionListener listener;
    /**
     * Every user passed to addAllUsers; it only grows, so the listener always receives the
     * accumulated set.
     */
    private final Set allUsers = new HashSet<>();
    /**
     * Mirrors setUserVisibleHint; request failures raise an error dialog only while this is true.
     */
    private boolean userVisibleHint = false;
    /**
     * Raw active-shift assignments, kept so onUsersLoaded can group users by role.
     */
    private List activeShiftAssignments;
    /**
     * Subscriber records from loadSubscribers2, kept so onUsersLoaded can read their muted and
     * persistent flags.
     */
    private List subscribers;

    /**
     * Builds the body for both subscriber requests: a Feeds array with one entry holding EntityId
     * and Kind, plus Persistent set to true when b is false. With EHR available the entry is the
     * entity id with Kind 0, otherwise the location id with Kind 1; loadSubscribers passes false
     * and loadSubscribers2 passes true.
     */
    private JsonObject buildFeedRequest(boolean b) {
        JsonObject obj = new JsonObject();
        JsonArray arr = new JsonArray();

        JsonObject feedObj = new JsonObject();
        feedObj.addProperty("EntityId", isEhrAvailable() ? entityId : locationId);
        feedObj.addProperty("Kind", isEhrAvailable() ? 0 : 1);

        arr.add(feedObj);

        obj.add("Feeds", arr);
        if (!b) {
            obj.addProperty("Persistent", true);
        }

        return obj;
    }

    /**
     * First step of the non-assignedOnly flow: fetches the location's assignments, starts the user
     * lookup for their ids, then starts loadSubscribers.
     */
    private void loadAssignments() {
        showProgress(true);

        assignmentsCall = createLocationAssignmentsCall();
        assignmentsCall.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull final Call call, @NonNull Response response) {
                // Only a 200 counts as success; any other code is reported unless the call was
                // cancelled.
                if (response.code() == 200) {
                    AssignmentByLocation assignments = (AssignmentByLocation) response.body();
                    if (assignments != null) {
                        for (Assignment assignment : assignments.getAssignmentList()) {
                            attendingUserIds.add(assignment.getRealUserId());
                        }
                    }

                    // With no assigned users, no onUsersLoaded call comes from this side, so the
                    // empty state is shown and the slot is counted here.
                    if (attendingUserIds.isEmpty()) {
                        showAssignedStaff(null);
                        ++completedRequests;
                    } else {
                        loadUsers(attendingUserIds);
                    }

                    // Started only after attendingUserIds is filled, because loadSubscribers
                    // removes those ids from the subscriber set.
                    loadSubscribers();
                } else {
                    if (!call.isCanceled()) {
                        Logger.w("Get assignments failed with response code " + response.code());
                        AppUtils.handleRequestError(getActivity(), response.code());
                    }
                    // No subscriber request is started on this path, so both slots are counted
                    // here and the lists can be revealed.
                    completedRequests += 2;
                    showProgress(false);
                }
            }

            @Override
            public void onFailure(@NonNull final Call call, @NonNull Throwable t) {
                // The dialog is skipped when the call was cancelled or the fragment is not
                // visible, but both slots are counted either way so the progress state can settle.
                if (!call.isCanceled() && userVisibleHint) {
                    Logger.w("Get assignments failed with exception " + t.getMessage());
                    AppUtils.handleRequestError(getActivity(), 0);
                }
                completedRequests += 2;
                showProgress(false);
            }
        });
    }

    private void loadUsers(Set userIds) {
        // When getActivity() returns null, no load is started for these ids.
        if (getActivity() != null) {
            // Every started loader is kept in userLoaders, so the cancel in onDestroy reaches
            // all of them.
            StaffSearchLoader userLoader = new StaffSearchLoader(getActivity(), this);
            userLoaders.add(userLoader);
            // The id set is copied into a new list, so later changes to the set do not alter this
            // search.
            userLoader.searchStaffByUserIds(new ArrayList<Integer>(userIds));
        }
    }

    /**
     * Servers at API version 5 or higher are queried through the session client with a v2 location
     * path; older ones through the default client's location call.
     */
    private Call createLocationAssignmentsCall() {
        int version = CommonSharedPreferencesManager.getInstance(getContext()).getAxessServerApiVersion();
        if (version >= 5) {
            return ApiClientProvider.getSessionInstance(getContext())
                    .getService()
                    .getLocationAssignmentsFromAxess("v2/Locations/" + locationId + "/assignments");
        } else {
            return ApiClientProvider.getDefaultInstance(getContext())
                    .getService()
                    .getLocationAssignments(locationId);
        }
    }

    /**
     * Fetches the subscriber user ids for the feed, using a body that marks the request
     * persistent.
     */
    private void loadSubscribers() {
        showProgress(true);

        subscribersCall = ApiClientProvider.getSessionInstance(getContext())
                .getService()
                .getSubscribers(buildFeedRequest(false));

        subscribersCall.enqueue(new Callback<List<Integer>>() {
            @Override
            public void onResponse(@NonNull final Call<List<Integer>> call, @NonNull Response<List<Integer>> response) {
                if (response.code() == 200) {
                    List<Integer> subscribers = response.body();
                    if (subscribers != null) {
                        // An empty response shows the empty state immediately; the slot itself is
                        // counted by the empty check below.
                        if (subscribers.isEmpty()) {
                            showOtherStaff(null);
                        }
                        otherUserIds.addAll(subscribers);
                    }

                    // A user who is both assigned and subscribed appears only in the assigned
                    // list; for example, assigned ids {4, 7} and subscribers [7, 9] leave {9}
                    // here.
                    otherUserIds.removeAll(attendingUserIds);
                    // Nothing left to load counts this slot at once; otherwise onUsersLoaded
                    // counts it.
                    if (otherUserIds.isEmpty()) {
                        showOtherStaff(null);
                        ++completedRequests;
                        showProgress(false);
                    } else {
                        loadUsers(otherUserIds);
                    }
                } else {
                    if (!call.isCanceled()) {
                        Logger.w("Get subscribers failed with response code " + response.code());
                        AppUtils.handleRequestError(getActivity(), response.code());
                    }
                    ++completedRequests;
                    showProgress(false);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<List<Integer>> call, @NonNull Throwable t) {
                if (!call.isCanceled() && userVisibleHint) {
                    Logger.w("Get subscribers failed with exception " + t.getMessage());
                    AppUtils.handleRequestError(getActivity(), 0);
                }
                ++completedRequests;
                showProgress(false);
            }
        });
    }

    /**
     * Variant for newer servers, used only in assignedOnly mode: the response carries subscriber
     * records rather than bare ids, and those records are kept for their flags.
     */
    private void loadSubscribers2() {
        showProgress(true);

        subscribers2Call = ApiClientProvider.getSessionInstance(getContext())
                .getService()
                .getSubscribers2(buildFeedRequest(true));

        subscribers2Call.enqueue(new Callback<Subscribers>() {
            @Override
            public void onResponse(@NonNull final Call<Subscribers> call, @NonNull Response<Subscribers> response) {
                if (response.code() == 200) {
                    List<Integer> subscribersIds = new ArrayList<>();
                    for (Subscriber subscriber : response.body().getSubscribers()) {
                        subscribersIds.add(subscriber.getAmUserId());
                    }
                    subscribers = response.body().getSubscribers();
                    if (subscribersIds.isEmpty()) {
                        showOtherStaff(null);
                    }
                    otherUserIds.addAll(subscribersIds);

                    if (otherUserIds.isEmpty()) {
                        showOtherStaff(null);
                        ++completedRequests;
                        showProgress(false);
                    } else {
                        // Unlike loadSubscribers, assigned users are not removed; the lookup
                        // covers the union of both sets, so this onUsersLoaded call sees the
                        // assigned users too and regroups them by role along with the subscribers.
                        Set<Integer> set = new HashSet<>();
                        set.addAll(attendingUserIds);
                        set.addAll(otherUserIds);
                        loadUsers(set);
                    }
                } else {
                    if (!call.isCanceled()) {
                        Logger.w("Get subscribers failed with response code " + response.code());
                        AppUtils.handleRequestError(getActivity(), response.code());
                    }
                    ++completedRequests;
                    showProgress(false);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<Subscribers> call, @NonNull Throwable t) {
                if (!call.isCanceled() && userVisibleHint) {
                    Logger.w("Get subscribers2 failed with exception " + t.getMessage());
                    AppUtils.handleRequestError(getActivity(), 0);
                }
                ++completedRequests;
                showProgress(false);
            }
        });
    }

    /**
     * First step of the assignedOnly flow: keeps the active-shift assignments, collects their user
     * ids, starts the user lookup, then starts the subscriber request selected by useSubscribers2.
     */
    private void loadActiveShiftAssignments() {
        showProgress(true);

        Call call = createActiveShiftCall();
        call.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull final Call call, @NonNull Response response) {
                if (response.code() == 200) {
                    // When the body is null, activeShiftAssignments keeps its previous value and
                    // no ids are added.
                    if (response.body() != null) {
                        activeShiftAssignments = ((UserAssignmentsForActiveShift) response.body()).getAssignmentForActiveShift();
                    }
                    UserAssignmentsForActiveShift assignments = (UserAssignmentsForActiveShift) response.body();
                    if (assignments != null) {
                        for (UserAssignmentForActiveShift assignment : assignments.getAssignmentForActiveShift()) {
                            attendingUserIds.add(assignment.getUserId());
                        }
                    }

                    if (attendingUserIds.isEmpty()) {
                        showAttendingPhysicians(null);
                        ++completedRequests;
                    } else {
                        loadUsers(attendingUserIds);
                    }

                    if (!useSubscribers2) {
                        loadSubscribers();
                    } else {
                        loadSubscribers2();
                    }
                } else {
                    if (!call.isCanceled()) {
                        Logger.w("Get assignments failed with response code " + response.code());
                        AppUtils.handleRequestError(getActivity(), response.code());
                    }
                    // As in loadAssignments, a failed assignment request counts both slots because
                    // no subscriber request follows.
                    completedRequests += 2;
                    showProgress(false);
                }
            }

            @Override
            public void onFailure(@NonNull final Call call, @NonNull Throwable t) {
                if (!call.isCanceled() && userVisibleHint) {
                    Logger.w("Get assignments failed with exception " + t.getMessage());
                    AppUtils.handleRequestError(getActivity(), 0);
                }
                completedRequests += 2;
                showProgress(false);
            }
        });
    }

    private Call createActiveShiftCall() {
        return ApiClientProvider.getSessionInstance(getContext())
                .getService()
                .getAssignments("v2/Locations/" + locationId + "/UserAssignmentsForActiveShift");
    }

    /**
     * Only the exact stored value "ehr_is_available" yields true; null or any other value counts
     * as unavailable.
     */
    private boolean isEhrAvailable() {
        String value = CommonSharedPreferencesManager.getInstance(getContext()).getEhrIntegrationAvailable();
        if (value == null) {
            return false;
        }
        switch (value) {
            case "ehr_is_available":
                return true;
            case "ehr_is_not_available":
                return false;
            default:
                return false;
        }
    }

    private void setupRecyclerView(final RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * postDelayed and removeCallbacks must see the same Runnable instance, so it is created once
     * and reused.
     */
    private void createRefreshRunnable() {
        refreshRunnable = () -> refreshUsers();
    }

    /**
     * Reloads all known user ids and reschedules itself with the stored presence refresh interval.
     * When both id sets are empty it neither loads nor reschedules, so the loop stops until
     * resumeRefresh posts it again. Each reload ends in onUsersLoaded, which raises the counter
     * past 2, so showProgress(false) leaves the visible lists as they are.
     */
    private void refreshUsers() {
        Set<Integer> userIds = new HashSet<>();
        if (!attendingUserIds.isEmpty()) {
            userIds.addAll(attendingUserIds);
        }
        if (!otherUserIds.isEmpty()) {
            userIds.addAll(otherUserIds);
        }

        if (!userIds.isEmpty()) {
            loadUsers(userIds);
            refreshHandler.postDelayed(refreshRunnable, CommonSharedPreferencesManager.getInstance(getContext()).getUserPresenceRefreshInterval());
        }
    }

    /**
     * Sorts the caller's list in place by first name, ignoring case, before handing it to the
     * adapter; a null or empty list shows the empty-state text instead.
     */
    private void showOtherStaff(List users) {
        if (users == null || users.isEmpty()) {
            emptyOtherStaffView.setVisibility(View.VISIBLE);
            otherStaffList.setVisibility(View.GONE);
        } else {
            emptyOtherStaffView.setVisibility(View.GONE);
            otherStaffList.setVisibility(View.VISIBLE);

            users.sort((o1, o2) -> ((User) o1).getFirstName().compareToIgnoreCase(((User) o2).getFirstName()));
            otherStaffAdapter.setStaffList(users, entityId);
        }
    }

    // The staff layout is only shown once both lookups have completed.
    private void showProgress(final boolean show) {
        if (show) {
            staffLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else if (completedRequests == 2) {
            staffLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shares the assigned list and its empty view with showAssignedStaff, but feeds the role
     * adapter that exists only in assignedOnly mode, so it receives Role objects rather than
     * users.
     */
    private void showAttendingPhysicians(List users) {
        if (users == null || users.isEmpty()) {
            emptyAssignedStaffView.setVisibility(View.VISIBLE);
            assignedStaffList.setVisibility(View.GONE);
        } else {
            emptyAssignedStaffView.setVisibility(View.GONE);
            assignedStaffList.setVisibility(View.VISIBLE);

            activeShiftAdapter.setRoles(users, entityId);
        }
    }

    /**
     * Called only outside assignedOnly mode, the only mode in which assignedStaffAdapter is
     * created.
     */
    private void showAssignedStaff(List users) {
        if (users == null || users.isEmpty()) {
            emptyAssignedStaffView.setVisibility(View.VISIBLE);
            assignedStaffList.setVisibility(View.GONE);
        } else {
            emptyAssignedStaffView.setVisibility(View.GONE);
            assignedStaffList.setVisibility(View.VISIBLE);

            assignedStaffAdapter.setStaffList(users, entityId);
        }
    }

    /**
     * The null checks allow this call before onCreateView has bound the views; the list itself
     * must be non-null. An empty list only switches to the empty view and leaves the adapter's
     * earlier doctors in place.
     */
    @Override
    public void onDoctorsChanged(List doctors) {
        if (doctors.isEmpty()) {
            if (emptyAttendingPhysiciansView != null) {
                emptyAttendingPhysiciansView.setVisibility(View.VISIBLE);
            }
            if (attendingPhysiciansList != null) {
                attendingPhysiciansList.setVisibility(View.GONE);
            }
        } else {
            if (emptyAttendingPhysiciansView != null) {
                emptyAttendingPhysiciansView.setVisibility(View.GONE);
            }
            if (attendingPhysiciansList != null) {
                attendingPhysiciansList.setVisibility(View.VISIBLE);
            }
            if (attendingPhysiciansAdapter != null) {
                attendingPhysiciansAdapter.setDoctors(doctors);
            }
        }
    }

    /**
     * onCreateView must already have run, because refreshHandler and refreshRunnable are created
     * there; posts one delayed refresh, which then keeps rescheduling itself.
     */
    public void resumeRefresh() {
        refreshHandler.postDelayed(refreshRunnable, CommonSharedPreferencesManager.getInstance(getContext()).getUserPresenceRefreshInterval());
    }

    /**
     * Removes only the pending post; a user lookup already started still completes and reaches
     * onUsersLoaded.
     */
    public void pauseRefresh() {
        refreshHandler.removeCallbacks(refreshRunnable);
    }

    /**
     * Called when a user lookup fails: counts that lookup as finished, hides the progress bar
     * directly, and dismisses any earlier error dialog before showing a new one.
     */
    @Override
    public void onError() {
        progressBar.setVisibility(View.GONE);
        completedRequests++;
        showProgress(false);

        if (loadTask != null) {
            loadTask.dismissIfShowing();
        }

        loadTask = new ErrorDialogController(getContext(), StorageCleaner.getInstance());
        loadTask.showError(0);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof SelectionListener) {
            listener = (SelectionListener) context;
        } else {
            throw new RuntimeException(context + " must implement CareTeamListener");
        }
    }

    public void setAssignedOnly(boolean assignedOnly) {
        this.assignedOnly = assignedOnly;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppLayouts.fragment_staff, container, false);

        progressBar = view.findViewById(ViewIds.progress_bar_layout);
        attendingPhysiciansList = view.findViewById(ViewIds.attending_physicians);
        otherStaffList = view.findViewById(ViewIds.other_staff);
        emptyAssignedStaffView = view.findViewById(ViewIds.empty_staff);
        emptyAttendingPhysiciansView = view.findViewById(ViewIds.empty_attending_physicians);
        emptyOtherStaffView = view.findViewById(ViewIds.empty_other_staff);
        staffLayout = view.findViewById(ViewIds.staff_layout);

        // In assignedOnly mode the assigned list keeps its view but shows roles through
        // RoleListAdapter and its header is hidden; otherwise it shows users through
        // StaffListAdapter.
        if (!assignedOnly) {
            assignedStaffList = view.findViewById(ViewIds.assigned_staff);
            assignedStaffAdapter = new StaffListAdapter(this, locationId, null);
            assignedStaffList.setAdapter(assignedStaffAdapter);
        } else {
            view.findViewById(ViewIds.assigned_staff_header).setVisibility(View.GONE);
            assignedStaffList = view.findViewById(ViewIds.assigned_staff);
            activeShiftAdapter = new RoleListAdapter(this, locationId);
            assignedStaffList.setAdapter(activeShiftAdapter);
        }
        attendingPhysiciansAdapter = new StaffListAdapter(this, locationId, null);
        attendingPhysiciansList.setAdapter(attendingPhysiciansAdapter);
        otherStaffAdapter = new StaffListAdapter(this, locationId, null);
        otherStaffList.setAdapter(otherStaffAdapter);
        setupRecyclerView(assignedStaffList);
        setupRecyclerView(attendingPhysiciansList);
        setupRecyclerView(otherStaffList);

        // The id sets and the counter are reset on each view creation, before the first request
        // starts.
        attendingUserIds = new HashSet<>();
        otherUserIds = new HashSet<>();
        completedRequests = 0;
        useSubscribers2 = CommonSharedPreferencesManager.getInstance(getContext()).getAxessServerApiVersion() >= 11;
        if (!assignedOnly) {
            loadAssignments();
        } else {
            loadActiveShiftAssignments();
        }
        // Refresh does not start here; the runnable first runs when resumeRefresh posts it.
        createRefreshRunnable();
        refreshHandler = new Handler();

        return view;
    }

    /**
     * Cancels the stored calls and every user loader; the cancelled Retrofit callbacks skip their
     * error dialogs because isCanceled returns true.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (assignmentsCall != null) {
            assignmentsCall.cancel();
        }
        for (StaffSearchLoader loader : userLoaders) {
            loader.cancel();
        }
        if (subscribersCall != null) {
            subscribersCall.cancel();
        }
        if (subscribers2Call != null) {
            subscribers2Call.cancel();
        }
    }

    /**
     * Adds the users to the accumulated set and, when a listener is attached and claim
     * collaboration is licensed, reports the whole set rather than only the new users.
     */
    public void addAllUsers(List users) {
        allUsers.addAll(users);
        if (listener != null && CommonSharedPreferencesManager.getInstance(getContext()).isClaimCollaborationLicensed()) {
            listener.onSelectionChanged(allUsers);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Without a listener, later addAllUsers calls still accumulate users but stop reporting
        // them.
        listener = null;
    }

    /**
     * Counts one finished lookup, then routes the loaded users according to the mode. A section
     * whose filtered list comes out empty keeps its current display.
     */
    @Override
    public void onUsersLoaded(List list) {
        List<User> attending;
        List<User> care;

        completedRequests++;

        // Non-assignedOnly flow: attendingUserIds is checked first, so a user in both sets goes to
        // the assigned list.
        if (!assignedOnly) {
            attending = new ArrayList<>();
            care = new ArrayList<>();
            for (User user : (List<User>) list) {
                if (attendingUserIds.contains(user.getId())) {
                    attending.add(user);
                } else if (otherUserIds.contains(user.getId())) {
                    care.add(user);
                }
            }

            if (!attending.isEmpty()) {
                addAllUsers(attending);
                showAssignedStaff(attending);
            }
            if (!care.isEmpty()) {
                addAllUsers(care);
                showOtherStaff(care);
            }
        } else if (assignedOnly && !useSubscribers2) {
            attending = new ArrayList<>();
            care = new ArrayList<>();
            for (User user : (List<User>) list) {
                if (otherUserIds.contains(user.getId())) {
                    care.add(user);
                }
            }

            if (!care.isEmpty()) {
                addAllUsers(care);
                showOtherStaff(care);
            }
            for (User user : (List<User>) list) {
                if (attendingUserIds.contains(user.getId())) {
                    attending.add(user);
                }
            }

            if(!attending.isEmpty()) {
                // Collects the distinct role ids in the order they first appear among the
                // active-shift assignments.
                List<Integer> rolesnames = new ArrayList<>();
                for (UserAssignmentForActiveShift userAssignment : (List<UserAssignmentForActiveShift>)activeShiftAssignments) {
                    if (!rolesnames.contains(userAssignment.getAssignmentRole().getId())) {
                        rolesnames.add(userAssignment.getAssignmentRole().getId());
                    }
                }
                List<Role> roles = new ArrayList<>();
                // For each role, gathers its user ids, takes the name from the last matching
                // assignment, then picks the loaded users with those ids. Example: assignments
                // (user 1, role 3 Nurse), (user 2, role 5 Charge), (user 3, role 3 Nurse) give
                // role 3 with users 1 and 3 and role 5 with user 2.
                for (Integer role : rolesnames) {
                    List<Integer> userIdList = new ArrayList<>();
                    String name = "";
                    for (UserAssignmentForActiveShift userAssignment : (List<UserAssignmentForActiveShift>)activeShiftAssignments) {
                        if (userAssignment.getAssignmentRole().getId() == role) {
                            name = userAssignment.getAssignmentRole().getName();
                            userIdList.add(userAssignment.getUserId());
                        }
                    }
                    List<User> userList = new ArrayList<>();
                    for (User user : (List<User>) list) {
                        for (Integer userId : userIdList) {
                            if (Objects.equals(user.getId(), userId)) {
                                userList.add(user);
                            }
                        }
                    }
                    roles.add(new Role(role, name, userList));
                    addAllUsers(userList);
                }
                // Roles are sorted by name before display, so the example gives Charge before
                // Nurse; a role with none of its users in this batch still appears, with an empty
                // user list.
                roles.sort(Comparator.comparing(Role::getName));
                showAttendingPhysicians(roles);
            }
        } else {
            // assignedOnly with subscriber records: a muted subscriber's user is flagged as muted,
            // and only persistent subscribers reach the other-staff list; loaded non-persistent
            // subscribers are not shown.
            attending = new ArrayList<>();
            care = new ArrayList<>();
            List<User> muttedCare = new ArrayList<>();
            if (subscribers != null) {
                for (Subscriber subscriber : (List<Subscriber>)subscribers) {
                    for (User user : (List<User>)list) {
                        if (subscriber.getAmUserId() == user.getId()) {
                            if ((subscriber.getMuted())) {
                                user.setMutted(true);
                            }
                            if (subscriber.getPersistent()) {
                                muttedCare.add(user);
                            }
                        }
                    }
                }
            }
            for (User user : (List<User>) list) {
                if (attendingUserIds.contains(user.getId())) {
                    attending.add(user);
                }
            }

            if (!attending.isEmpty()) {
                List<Integer> rolesnames = new ArrayList<>();
                // Same role grouping as in the previous branch, using the assigned users from this
                // batch.
                for (UserAssignmentForActiveShift userAssignment : (List<UserAssignmentForActiveShift>)activeShiftAssignments) {
                    if (!rolesnames.contains(userAssignment.getAssignmentRole().getId())) {
                        rolesnames.add(userAssignment.getAssignmentRole().getId());
                    }
                }
                List<Role> roles = new ArrayList<>();
                for (Integer role : rolesnames) {
                    List<Integer> userIdList = new ArrayList<>();
                    String name = "";
                    for (UserAssignmentForActiveShift userAssignment : (List<UserAssignmentForActiveShift>) activeShiftAssignments) {
                        if (userAssignment.getAssignmentRole().getId() == role) {
                            name = userAssignment.getAssignmentRole().getName();
                            userIdList.add(userAssignment.getUserId());
                        }
                    }
                    List<User> userList = new ArrayList<>();
                    for (User user : (List<User>) list) {
                        for (Integer userId : userIdList) {
                            if (Objects.equals(user.getId(), userId)) {
                                userList.add(user);
                            }
                        }
                    }
                    roles.add(new Role(role, name, userList));
                    addAllUsers(userList);
                }
                roles.sort(Comparator.comparing(Role::getName));
                showAttendingPhysicians(roles);
            }

            if (!muttedCare.isEmpty()) {
                showOtherStaff(muttedCare);
                addAllUsers(muttedCare);
            }
        }

        // Reveals the lists only if this call brought the counter to exactly 2.
        showProgress(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the refresh loop whenever the fragment pauses; only resumeRefresh restarts it.
        pauseRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read by the failure callbacks, which show error dialogs only while the fragment is
        // visible.
        userVisibleHint = isVisibleToUser;
    }
}
