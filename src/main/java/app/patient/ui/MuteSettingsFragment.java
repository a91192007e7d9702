/*
 * Shows a two-page patient list, page 0 for assigned and subscribed entries and page 1 for all
 * entries, with search, an overflow menu and mute controls. Location data arrives through the
 * DataPresenter callbacks of PatientLocationSync and through EventBus events handled in update.
 * refreshPatientLists rebuilds the two shared sets, the apply methods lay subscription and mute
 * flags over them, and refreshUi hands copies to the pager adapter. User changes go to the server
 * through saveSubscriptions and into RealmStorage. onCreateView must run first because it creates
 * the views, adapter and sets the other methods use, and onDestroy detaches from the event bus and
 * the view model.
 */
package app.patient.ui;

import app.base.BaseFragment;

import app.login.view.LoginView;

import app.login.controller.LoginController;

import app.subscription.di.MainViewModel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;

import app.resources.ResourceIds;

import com.ralvenex.collaboration.activities.ProfileActivity;
import com.ralvenex.collaboration.models.patient.PatientLocationObject;
import com.ralvenex.unitecollaboratecommon.models.resource.Status;
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteoneappexperiencelibrary.utils.NavigationUtils;
import com.ralvenex.uniteoneappexperiencelibrary.view.BottomNavigation;
import com.google.android.material.tabs.TabLayout;

import app.ui.binding.MainFragmentViewPagerBinding;

import app.ui.NotificationSettingsFragment;
import app.ui.PatientListFragment;
import app.ui.SoftwareVersionFragment;

import app.presentation.DataPresenter;
import app.presentation.NavigationView;
import app.presentation.PatientLocationUpdater;

import app.chat.PatientsPagerAdapter;

import app.collaboration.FeedMessagesApiCalls;
import app.collaboration.IntegrationsLoader;
import app.collaboration.PatientLocationSync;

import app.feed.StorageCleaner;
import app.feed.FeedUtils;
import app.feed.RealmStorage;

import logging.Logger;

import app.events.EventBus;
import app.events.PatientLocationEvent;
import app.events.SubscriptionsUpdatedEvent;
import app.events.SubscriptionsSyncedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class MuteSettingsFragment extends BaseFragment implements DataPresenter, LoginView, PatientLocationUpdater, Observer {

    private final String tag = "MuteSettingsFragment";
    private MainViewModel viewModel;
    /**
     * Entries for page 0: assigned locations from the last rebuild plus entries subscribed through
     * persistent subscriptions, events or the user. refreshPatientLists replaces the whole set,
     * and SaveClickListener reads it directly.
     */
    Set<PatientLocationObject> selectedObjects;
    /**
     * Entries for page 1, rebuilt by refreshPatientLists. Entries that
     * applyPersistentSubscriptions adds to selectedObjects are the same objects, so their flags
     * show on both pages.
     */
    Set<PatientLocationObject> allObjects;
    /**
     * Index last reported by onPageSelected. It stays 0 until the user changes page, which matches
     * myPatientsKind for the initial page.
     */
    private int currentPage;
    ViewModelProvider.Factory viewModelFactory;
    private Toolbar toolbar;
    private Toolbar searchToolbar;
    private ProgressBar progressBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * String forms of the subscribed ids from the last rebuild, passed unchanged to every
     * saveSubscriptions call.
     */
    private Set<String> subscribedIds = new HashSet<>();
    private ImageButton searchButton;
    private ImageButton moreButton;
    private ImageButton closeButton;
    private TextView aboutButton;
    private TextView viewProfileButton;
    private FrameLayout moreMenuLayout;
    private EditText searchEditText;
    private TextView loggerSettingsButton;
    private View loggerSettingsDivider;
    private BottomNavigation bottomNavigation;
    /**
     * Pager page indices, not subscription kinds: 0 is the my-patients page and 1 the all-patients
     * page.
     */
    private final int myPatientsKind = 0;
    private final int allPatientsKind = 1;
    PatientsPagerAdapter pagerAdapter;
    /**
     * Page fragment for the current page. It is set in onPageSelected or on the first keystroke,
     * so it is null before either.
     */
    private PatientListFragment currentFragment;
    /**
     * Forwarded to the page fragments so their lists know a search is running; clearSearch sets it
     * back to false.
     */
    private boolean searchActive;
    /**
     * Set only when the integration state is unknown at load time; onDestroy cancels it.
     */
    private LoginController fetchTask;
    //Mute
    boolean muteEnabled = false;
    /**
     * View binding for the mute settings button, the FAB and the mute-all button;
     * SaveClickListener uses it directly.
     */
    MainFragmentViewPagerBinding binding;
    //Mute
    final View.OnClickListener muteAllClickListener = new View.OnClickListener() {
        // Uses page 0's isAllMuted as the state of both pages and flips them together. For
        // example, if page 0 reports all muted, both pages are unmuted and the button is
        // relabelled to offer muting all. Nothing is sent from here; sending happens on the FAB
        // confirm tap in SaveClickListener.
        @Override
        public void onClick(View v) {
            if (((PatientListFragment) pagerAdapter.getFragmentAt(0)).isAllMuted()) {
                ((PatientListFragment) pagerAdapter.getFragmentAt(0)).setAllMuted(false);
                ((PatientListFragment) pagerAdapter.getFragmentAt(1)).setAllMuted(false);
                binding.muteUnmuteAll.setText(getString(StringIds.mute_all_chats));
                binding.muteUnmuteAll.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), DrawableIds.ic_no_messages_white, null), null, null, null);
                // The tint is reapplied after each drawable swap so the new icon is white.
                TextViewCompat.setCompoundDrawableTintList(binding.muteUnmuteAll, ColorStateList.valueOf(getResources().getColor(ColorResources.colorWhite, null)));
            } else {
                ((PatientListFragment) pagerAdapter.getFragmentAt(0)).setAllMuted(true);
                ((PatientListFragment) pagerAdapter.getFragmentAt(1)).setAllMuted(true);
                binding.muteUnmuteAll.setText(getString(StringIds.unmute_all_chats));
                binding.muteUnmuteAll.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), DrawableIds.ic_unmute, null), null, null, null);
                TextViewCompat.setCompoundDrawableTintList(binding.muteUnmuteAll, ColorStateList.valueOf(getResources().getColor(ColorResources.colorWhite, null)));
            }

        }
    };
    /**
     * True while mute-edit mode is on, as set by SaveClickListener, so onPageSelected can show the
     * mute-all button again when the user returns to page 0.
     */
    boolean muteAllVisible = false;
    /**
     * Kept as one instance so SaveClickListener can put it back on the FAB after the confirm tap.
     */
    final View.OnClickListener muteSettingsClickListener = new SaveClickListener(this);

    /**
     * Marks entries of allObjects named by persistent subscriptions as subscribed and adds them to
     * selectedObjects, so they appear on page 0. Kind 1 matches the location id. Kind 0 matches
     * the patient id and also copies the muted flag. Other kinds are ignored. Assigned entries are
     * skipped because refreshPatientLists already put them in. A null list does nothing, and
     * nothing changes unless BYOD is enabled.
     */
    private void applyPersistentSubscriptions(List<Subscription> items) {
        if (items == null) return;
        for (Subscription item : items) {
            if (item.getPersistent() && CommonSharedPreferencesManager.getInstance(getContext()).isByodEnabled()) {
                switch (item.getKind()) {
                    case 1:
                        for (PatientLocationObject location : allObjects) {
                            if (location.getLocationIdString().equals(item.getEntityId())) {
                                if (!location.isAssigned()) {
                                    location.setIsSubscribed(true);
                                    // If an equal entry is already in the set, add keeps the
                                    // existing one, so this object is then not shared between the
                                    // sets.
                                    selectedObjects.add(location);
                                }
                            }
                        }
                        break;
                    case 0:
                        for (PatientLocationObject location : allObjects) {
                            if (location.getPatient() != null && location.getPatient().getPatientId().equals(item.getEntityId())) {
                                if (!location.isAssigned()) {
                                    location.setIsSubscribed(true);
                                    location.setMuted(item.getMuted());
                                    selectedObjects.add(location);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Replaces both sets from freshly synced maps and keeps mute state across the rebuild.
     * Assigned entries take their mute flag from the first matching subscription, then
     * all-patients entries copy it from matching assigned entries. subscriptions must not be null.
     * mergeData passes an empty list, so no subscription matching runs and only the mute-new-chats
     * rule changes flags here.
     */
    private void refreshPatientLists(
            HashMap locations,
            HashMap assignedLocations,
            HashSet<Integer> subscribedIds,
            List<Subscription> subscriptions
    ) {

        // Filtering runs before the sets are built so dropped locations never reach the lists; the
        // flag is false for the full map and true for the assigned map.
        FeedUtils.filterMissingLocations(locations, getContext(), false);
        FeedUtils.filterMissingLocations(assignedLocations, getContext(), true);

        // Replaces rather than merges the id set, storing each id as a string for
        // saveSubscriptions.
        this.subscribedIds = new HashSet<>();
        for (Integer id : subscribedIds) {
            this.subscribedIds.add(id.toString());
        }
        //Mute functionality
        Set<PatientLocationObject> previouslySelected = new HashSet<>(this.selectedObjects);
        // Rebuild assigned patients
        selectedObjects = FeedUtils.buildPatientLocationSet(getContext(), assignedLocations, true);
        // previouslySelected is taken before the rebuild so the mute-new-chats rule below only
        // touches entries that were not on page 0 before. For example, with that setting on, a
        // newly assigned entry is muted even when a subscription says unmuted, while an entry that
        // was already there keeps the subscription's flag.
        for (PatientLocationObject location : selectedObjects) {
            location.setAssigned(true);
            location.setIsSubscribed(true);
            if (!subscriptions.isEmpty()) {
                for (Subscription sub : subscriptions) {
                    boolean muted = sub.getMuted();
                    // A patient-id match decides and stops the search. When no EHR integration is
                    // available, a location-id match is also accepted in the same pass, so the
                    // first subscription matching either way wins.
                    if (location.getPatient() != null && sub.getEntityId().equals(location.getPatient().getPatientId())) {
                        location.setMuted(muted);
                        break;
                    }
                    if (!FeedUtils.isEhrAvailable(getActivity())) {
                        if (sub.getEntityId().equals(location.getLocationIdString())) {
                            location.setMuted(muted);
                            break;
                        }
                    }
                }
            }
            if (CommonSharedPreferencesManager.getInstance(getActivity()).isMuteNewChats() && !previouslySelected.contains(location)) {
                location.setMuted(true);
            }
        }

        // Rebuild all patients
        allObjects = FeedUtils.buildPatientLocationSet(getContext(), locations, false);
        // Entries equal to an assigned one are flagged as assigned and subscribed. The inner loop
        // has no break, so when several assigned entries match, the last one in iteration order
        // sets the mute flag.
        for (PatientLocationObject location : allObjects) {
            if (selectedObjects.contains(location)) {
                location.setAssigned(true);
                location.setIsSubscribed(true);
                for (PatientLocationObject assignedLocation : selectedObjects) {
                    boolean muted = assignedLocation.isMuted();
                    if (assignedLocation.getPatient() != null && location.getPatient() != null) {
                        if (Objects.equals(assignedLocation.getPatient().getPatientId(), location.getPatient().getPatientId())) {
                            location.setMuted(muted);
                        }
                    }
                    if (!FeedUtils.isEhrAvailable(getActivity())) {
                        if (assignedLocation.getLocationId() == location.getLocationId()) {
                            location.setMuted(muted);
                        }
                    }
                }
            }
        }
        // An empty set is not passed to storage, so an empty sync writes nothing here.
        if (!allObjects.isEmpty()) {
            RealmStorage.savePatientLocations(allObjects, getContext());
        }
        if (!selectedObjects.isEmpty()) {
            RealmStorage.savePatientLocations(selectedObjects, getContext());
        }

    }

    /**
     * searchActive is set to false before the text is cleared because setText("") fires the
     * TextWatcher, which passes searchActive to the current page along with the empty filter.
     */
    private void clearSearch() {
        searchActive = false;
        searchEditText.setText("");
        AppUtils.hideKeyboard(getActivity());
        toolbar.setVisibility(View.VISIBLE);
        searchToolbar.setVisibility(View.GONE);
        searchEditText.clearFocus();
        AppUtils.hideKeyboard(getActivity());
    }


    /**
     * Hands new list copies of both sets to the adapter, so later changes to the sets show only
     * after the next call. With selectMyPatientsPage true, an empty selectedObjects opens page 1,
     * otherwise page 0. It also ends the loading state from showList and enables the overflow
     * button that onCreateView disabled.
     */
    final void refreshUi(boolean selectMyPatientsPage, boolean sendWidgetUpdate) {
        pagerAdapter.setPatientLists(new ArrayList<>(selectedObjects), new ArrayList<>(allObjects));
        if (selectMyPatientsPage) {
            // Switch to all patients page if there is no patients in my patients page
            viewPager.setCurrentItem(selectedObjects.isEmpty() ? allPatientsKind : myPatientsKind);
        }
        progressBar.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        binding.muteSettingsButton.setVisibility(muteEnabled ? View.VISIBLE : View.GONE);
        moreButton.setEnabled(true);
        // Callers reacting to sync events or to a single subscription change pass true; the
        // view-model path in observeSubscriptions does not.
        if (sendWidgetUpdate)
            FeedUtils.sendWidgetUpdate(getContext());
        //Mute
        if (muteEnabled && currentPage == myPatientsKind) {
            // The FAB is only updated while page 0 is current; on page 1 onPageSelected keeps it
            // hidden.
            binding.muteSettingsFab.setVisibility(selectedObjects.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Looks up an event's entity in allObjects and returns the first match or null. Kind 0
     * compares the patient's getId() and kind 1 the location id string; other kinds return null.
     */
    private PatientLocationObject findPatientLocation(PatientLocationEvent event) {
        switch (event.getKind()) {
            case 0:
                for (PatientLocationObject location : allObjects) {
                    if (location.getPatient() != null && location.getPatient().getId().equals(event.getEntityId())) {
                        return location;
                    }
                }
                break;
            case 1:
                for (PatientLocationObject location : allObjects) {
                    if (location.getLocationIdString().equals(event.getEntityId())) {
                        return location;
                    }
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Set by fetchSubscriptions and reset to false before each integration check.
     */
    private boolean ehrAvailable;

    private void fetchSubscriptions() {
        String ehrStatus = CommonSharedPreferencesManager.getInstance(getContext()).getEhrIntegrationAvailable();
        // true if integration state is not null and equals to EHR is available
        ehrAvailable = ehrStatus != null && ehrStatus.equals("ehr_is_available");
        // Starts a sync and passes this fragment as the presenter it reports back to.
        new PatientLocationSync(getContext(), this, ehrAvailable,
                false, Boolean.FALSE).load(false);
    }

    private void observeSubscriptions() {
        // Observed with the fragment as lifecycle owner and removed in onDestroy. On SUCCESS the
        // list is applied as persistent subscriptions and mute flags, stored when non-empty, and
        // the current selection is sent back with mute false. On ERROR the UI is still refreshed
        // so the progress bar goes away. Other statuses are ignored.
        viewModel.getSubscriptions().observe(this, x -> {
            if (x.getStatus() == Status.SUCCESS) {
                List<Subscription> items = x.getData();
                applyPersistentSubscriptions(items);
                applyMuteSettings(items);
                if (items != null && !items.isEmpty()) {
                    RealmStorage.saveAllSubscriptions(items, getContext());
                }
                saveSubscriptions(null, FeedUtils.getEhrStatusCode(getContext()), false);
                refreshUi(true, false);
            } else if (x.getStatus() == Status.ERROR) {
                refreshUi(true, false);
            }
        });
    }

    /**
     * Drops from selectedObjects every non-assigned entry whose subscription is missing from the
     * given list, and marks the matching allObjects entries as unsubscribed. Status 0 compares
     * patient ids and status 1 location ids; any other status removes nothing. It walks a copy
     * because removing from selectedObjects while iterating it would throw
     * ConcurrentModificationException.
     */
    private void removeUnsubscribed(List<Subscription> subscriptions) {
        List<PatientLocationObject> copy = new ArrayList<>(this.selectedObjects);
        int ehrStatus = FeedUtils.getEhrStatusCode(getContext());
        switch (ehrStatus) {
            case 0:
                for (PatientLocationObject pl : copy) {
                    // The lookup probes with a new Subscription carrying the entity id and kind,
                    // so whether it is found depends on Subscription's equality.
                    if (pl.getPatient() != null && !pl.isAssigned() && !subscriptions.contains(new Subscription(pl.getPatient().getPatientId(), 0, true, false))) {
                        this.selectedObjects.remove(pl);
                        for (PatientLocationObject location : allObjects) {
                            if (location.getPatient() != null && pl.getPatient().getPatientId().equals(location.getPatient().getPatientId())) {
                                location.setIsSubscribed(false);
                            }
                        }
                    }
                }
                break;
            case 1:
                for (PatientLocationObject pl : copy) {
                    if (!pl.isAssigned() && !subscriptions.contains(new Subscription(pl.getLocationIdString(), 1, true, false))) {
                        this.selectedObjects.remove(pl);
                        for (PatientLocationObject location: allObjects) {
                            if (pl.getLocationIdString().equals(location.getLocationIdString())) {
                                location.setIsSubscribed(false);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies each subscription's muted flag onto matching entries of both sets. Kind 0 matches
     * patient ids, and on page 1 also location ids when no EHR integration is available. Kind 1
     * matches location ids, but on page 1 only when there is no EHR integration. A null list does
     * nothing and other kinds are skipped.
     */
    private void applyMuteSettings(List<Subscription> subscription) {
        if (subscription != null) {
            for (Subscription sub : subscription) {
                switch (sub.getKind()) {
                    case 0:
                        for (PatientLocationObject o : selectedObjects) {
                            if (o.getPatient() != null && o.getPatient().getPatientId().equals(sub.getEntityId())) {
                                o.setMuted(sub.getMuted());
                            }
                        }
                        for (PatientLocationObject o : allObjects) {
                            if (o.getPatient() != null && o.getPatient().getPatientId().equals(sub.getEntityId())) {
                                o.setMuted(sub.getMuted());
                            }

                            if (!FeedUtils.isEhrAvailable(getActivity())) {
                                if (o.getLocationIdString().equals(sub.getEntityId())) {
                                    o.setMuted(sub.getMuted());
                                }
                            }
                        }
                        // Only kind 0 stores the updated flags, and it writes the whole
                        // selectedObjects set once for each such subscription.
                        RealmStorage.updateMutedStatuses(requireContext(), selectedObjects);
                        break;
                    case 1:
                        for (PatientLocationObject o : selectedObjects) {
                            if (o.getLocationIdString().equals(sub.getEntityId())) {
                                o.setMuted(sub.getMuted());
                            }
                        }
                        if (!FeedUtils.isEhrAvailable(getActivity())) {
                            for (PatientLocationObject o : allObjects) {
                                if (o.getLocationIdString().equals(sub.getEntityId())) {
                                    o.setMuted(sub.getMuted());
                                }
                            }
                        }
                        break;
                }
            }

        }
    }


    /**
     * Sends the whole selectedObjects set with the given kind and the stored id set.
     * navigationView may be null when no progress or result callbacks are needed. mute is true
     * only for the confirm tap in SaveClickListener.
     */
    final void saveSubscriptions(NavigationView navigationView, int kind, boolean mute) {
        new FeedMessagesApiCalls(getContext()).subscribeFeedNotifications(selectedObjects, kind, navigationView, subscribedIds, mute);
    }

    private void setupListeners() {
        // Selected tab text turns white and unselected text semi-transparent white. The first tab
        // gets its initial white in onCreateView.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View pageIndicatorTabView = tab.getCustomView();
                if (pageIndicatorTabView != null) {
                    TextView customText = pageIndicatorTabView.findViewById(ViewIds.custom_text);
                    customText.setTextColor(getResources().getColor(ColorResources.colorWhiteTransparent, null));
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View pageIndicatorTabView = tab.getCustomView();
                if (pageIndicatorTabView != null) {
                    TextView customText = pageIndicatorTabView.findViewById(ViewIds.custom_text);
                    customText.setTextColor(getResources().getColor(ColorResources.colorWhite, null));
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored for the search watcher and refreshUi. Page 0 shows the FAB when mute is
                // enabled and the page has entries, and shows the mute-all button only while edit
                // mode is on. Any other page hides both.
                currentPage = position;
                if (position == 0) {
                    if (muteEnabled) {
                        binding.muteSettingsFab.setVisibility(selectedObjects.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                    if (muteAllVisible) {
                        binding.muteUnmuteAll.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.muteSettingsFab.setVisibility(View.GONE);
                    binding.muteUnmuteAll.setVisibility(View.GONE);
                }
                // The new page is filtered with the current search text at once, so a search
                // carries over when switching tabs.
                currentFragment = (PatientListFragment) pagerAdapter.getFragmentAt(position);
                if (currentFragment != null) {
                    currentFragment.filterPatients(searchEditText.getText());
                    currentFragment.setSearchActive(searchActive);
                }
            }
        });

        // Search swaps the main toolbar for the search toolbar; clearSearch reverses this.
        searchButton.setOnClickListener(v -> {
            searchActive = true;
            toolbar.setVisibility(View.GONE);
            searchToolbar.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            AppUtils.showKeyboard(searchEditText, requireActivity());
        });

        moreButton.setOnClickListener(v -> {
                    // Logger entry visibility is checked again each time the menu opens, not only
                    // at creation.
                    loggerSettingsButton.setVisibility(Logger.isEnabled(requireActivity()) ? View.VISIBLE : View.GONE);
                    loggerSettingsDivider.setVisibility(Logger.isEnabled(requireActivity()) ? View.VISIBLE : View.GONE);
                    moreMenuLayout.setVisibility(View.VISIBLE);
                }
        );

        viewProfileButton.setOnClickListener(v -> {

            // With bottom navigation enabled this only hides the keyboard and leaves the menu
            // open. Otherwise it opens the profile screen and closes the menu.
            if (bottomNavigation != null && bottomNavigation.isNavigationEnabled()) {
                AppUtils.hideKeyboard(getActivity());
            } else {
                Intent intent = new Intent(getContext(), ProfileActivity.class);
                NavigationUtils.startActivity((Activity) requireContext(), intent);
                moreMenuLayout.setVisibility(View.GONE);
            }
        });

        aboutButton.setOnClickListener(v -> {
            moreMenuLayout.setVisibility(View.GONE);
            // add rather than replace keeps this fragment underneath, and the back stack entry
            // lets back remove the about screen.
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            SoftwareVersionFragment softwareVersionFragment = new SoftwareVersionFragment();
            NavigationUtils.applyCustomAnimations(fragmentTransaction);
            fragmentTransaction.add(ViewIds.fragments_container, softwareVersionFragment);
            fragmentTransaction.addToBackStack("AboutFragment");
            fragmentTransaction.commit();
        });

        //Mute
        binding.muteSettingsButton.setOnClickListener(v -> {
            // Opens the notification settings over this fragment; the back stack entry is named by
            // tag.
            moreMenuLayout.setVisibility(View.GONE);
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            NotificationSettingsFragment notificationSettingsFragment = new NotificationSettingsFragment();
            NavigationUtils.applyCustomAnimations(fragmentTransaction);
            fragmentTransaction.add(ViewIds.fragments_container, notificationSettingsFragment);
            fragmentTransaction.addToBackStack(this.tag);
            fragmentTransaction.commit();
        });

        loggerSettingsButton.setOnClickListener(v -> {
            moreMenuLayout.setVisibility(View.GONE);
            Logger.showSettings(getParentFragmentManager(), CommonSharedPreferencesManager.getInstance(getActivity()).getSessionId());
        });

        // A tap on the menu layout that none of its buttons consumes closes the menu.
        moreMenuLayout.setOnClickListener(v -> moreMenuLayout.setVisibility(View.GONE));

        closeButton.setOnClickListener(v -> clearSearch());
        // Filter the current page while typing
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before any page change currentFragment is null, so it is taken from the page at
                // currentPage. Each keystroke filters only that page.
                if (currentFragment == null) {
                    currentFragment = (PatientListFragment) pagerAdapter.getFragmentAt(currentPage);
                }
                if (currentFragment != null) {
                    currentFragment.filterPatients(s);
                    currentFragment.setSearchActive(searchActive);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Leaves any edit mode on the current page when the fragment returns. Bottom navigation is
     * unregistered while this fragment is resumed and registered again in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (currentFragment != null && currentFragment.isEditing()) {
            currentFragment.setEditing(false);
            AppUtils.hideKeyboard(getActivity());
        }
        bottomNavigation.unregister(getActivity());
    }


    /**
     * Refetches by starting a new integration-aware sync.
     */
    @Override
    public void onRefresh() {
        fetchSubscriptions();
    }

    /**
     * The third argument is the set of subscribed ids and goes to refreshPatientLists as
     * subscribedIds. No Subscription list is known yet, so an empty list is passed, and
     * observeSubscriptions applies the real subscriptions once the view model delivers them.
     */
    @Override
    public void mergeData(
            HashMap locations,
            HashMap assignedLocations,
            HashSet subscriptions
    ) {
        refreshPatientLists(locations, assignedLocations, subscriptions, Collections.EMPTY_LIST);
        observeSubscriptions();
    }

    /**
     * Shows the progress bar and hides the pager until refreshUi or removeItems reverses it;
     * updatePatientLocation uses it as the in-progress callback.
     */
    @Override
    public void showList() {
        progressBar.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gets the same activity-scoped view model as onCreateView, so both calls return one
        // shared instance.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel.class);
    }

    /**
     * Repeats the load start used by onCreateView: it resolves the integration state first when
     * none was stored, and otherwise fetches at once.
     */
    public void checkEhrAvailability() {
        ehrAvailable = false;
        String integrationStatus = CommonSharedPreferencesManager.getInstance(getContext()).getEhrIntegrationAvailable();
        if (integrationStatus == null) {
            fetchTask = new IntegrationsLoader(getContext(), MuteSettingsFragment.this, StorageCleaner.getInstance());
        } else {
            fetchSubscriptions();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model must exist before subscriptions are observed, which happens in mergeData
        // after the sync.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel.class);
        binding = MainFragmentViewPagerBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // Mute Support
        muteEnabled = CommonSharedPreferencesManager.getInstance(getContext()).isClaimCollaborationLicensed();
        // muteEnabled is read once per view creation from the stored licence flag.
        binding.muteSettingsButton.setVisibility(muteEnabled ? View.VISIBLE : View.GONE);
        binding.muteSettingsFab.setOnClickListener(muteSettingsClickListener);
        // The fragment receives EventBus notifications in update from here until onDestroy.
        EventBus.getInstance().addObserver(this);
        toolbar = (Toolbar) view.findViewById(ViewIds.toolbar);
        searchToolbar = (Toolbar) view.findViewById(ViewIds.toolbar_search);
        progressBar = (ProgressBar) view.findViewById(ViewIds.progress_bar);
        tabLayout = (TabLayout) view.findViewById(ViewIds.tabs);
        viewPager = (ViewPager) view.findViewById(ViewIds.pager);

        searchButton = (ImageButton) view.findViewById(ViewIds.search_button);
        moreButton = (ImageButton) view.findViewById(ViewIds.more_button);
        // Disabled until refreshUi or removeItems re-enables it, so the menu cannot open during
        // the first load.
        moreButton.setEnabled(false);
        closeButton = (ImageButton) view.findViewById(ViewIds.close_button);
        aboutButton = (TextView) view.findViewById(ViewIds.about_button);
        viewProfileButton = (TextView) view.findViewById(ViewIds.view_profile_button);
        TextView logoutButton = (TextView) view.findViewById(ViewIds.logout_button);
        View logoutDivider = view.findViewById(ViewIds.logout_divider);
        moreMenuLayout = (FrameLayout) view.findViewById(ViewIds.more_menu_layout);
        searchEditText = (EditText) view.findViewById(ViewIds.search_edit_text);
        loggerSettingsButton = (TextView) view.findViewById(ViewIds.logger_settings_button);
        loggerSettingsDivider = view.findViewById(ViewIds.logger_settings_divider);

        bottomNavigation = (BottomNavigation) view.findViewById(ViewIds.bottom_navigation);

        searchActive = false;
        // The adapter has two pages, and an offscreen limit of 2 keeps both page fragments
        // attached at once, which the code relies on when it reaches them by index.
        pagerAdapter = new PatientsPagerAdapter(this.getChildFragmentManager(), 2, this.requireContext(), this);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The sets must exist before the fetch below starts, since the callbacks and event
        // handlers iterate them.
        selectedObjects = new HashSet<>();
        allObjects = new HashSet<>();
        // Set tab indicator
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Tabs without a Tab object are skipped. The ids go on the tab views inside the tab
            // strip, which is the TabLayout's first child. The first tab's text is made white here
            // because the tab listener is only added later, in setupListeners.
            TabLayout.Tab tabPage = tabLayout.getTabAt(i);
            if (tabPage == null) {
                continue;
            }
            switch (i) {
                case 0:
                    ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i).setId(ViewIds.my_patients_tab);
                    break;
                case 1:
                    ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i).setId(ViewIds.all_patients_tab);
                    break;
            }
            tabPage.setCustomView(pagerAdapter.createTabView(i));
            if (i == 0) {
                View pageIndicatorTabView = tabPage.getCustomView();
                TextView customText = pageIndicatorTabView != null ? pageIndicatorTabView.findViewById(ViewIds.custom_text) : null;
                if (customText != null) {
                    customText.setTextColor(getResources().getColor(ColorResources.colorWhite, null));
                }
            }
        }

        ehrAvailable = false;
        String integrationStatus = CommonSharedPreferencesManager.getInstance(getContext()).getEhrIntegrationAvailable();
        // Load the integration state first when it is not known yet
        if (integrationStatus == null) {
            // The loader gets this fragment as its callback target. fetchSubscriptions runs
            // directly only when a state is already stored.
            fetchTask = new IntegrationsLoader(getContext(), MuteSettingsFragment.this, StorageCleaner.getInstance());
        } else {
            fetchSubscriptions();
        }

        // Logout is only offered together with the bottom navigation
        if (bottomNavigation != null && bottomNavigation.isNavigationEnabled()) {
            // The intent starts another app's main activity in a new task with CLEAR_TOP and asks
            // it to show its logout dialog. This task is removed only after a launch succeeds. If
            // neither variant can handle the intent, the click does nothing.
            logoutButton.setVisibility(View.VISIBLE);
            logoutDivider.setVisibility(View.VISIBLE);
            logoutButton.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(new ComponentName("com.ralvenex.unitecommonservicesapp", "com.ralvenex.unitecommonservicesapp.activities.MainActivity"));
                intent.putExtra("showLogoutDialog", true);
                if (AppUtils.canHandleIntent(requireActivity(), intent)) {
                    NavigationUtils.startActivity((Activity) requireContext(), intent);
                    requireActivity().finishAndRemoveTask();
                } else {
                    // Fall back to the private variant of the common services app
                    intent.setComponent(new ComponentName("com.ralvenex.unitecommonservicesapp.private", "com.ralvenex.unitecommonservicesapp.activities.MainActivity"));
                    if (AppUtils.canHandleIntent(requireActivity(), intent)) {
                        NavigationUtils.startActivity((Activity) requireContext(), intent);
                        requireActivity().finishAndRemoveTask();
                    }
                }
            });
        } else {
            logoutButton.setVisibility(View.GONE);
            logoutDivider.setVisibility(View.GONE);
        }

        // Only the button is set here; its divider is set each time the menu opens.
        loggerSettingsButton.setVisibility(Logger.isEnabled(requireActivity()) ? View.VISIBLE : View.GONE);
        setupListeners();

        // If Server Environment is Test
        if (CommonSharedPreferencesManager.getInstance(getContext()).isServerTestEnvironment()) {
            TextView isTestEnvironmentText = (TextView) view.findViewById(ResourceIds.is_test_environment_text);
            isTestEnvironmentText.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Stops EventBus delivery, cancels a pending integration load and removes the subscription
        // observer, so none of them reach the fragment after destruction.
        super.onDestroy();
        EventBus.getInstance().deleteObserver(this);
        if (fetchTask != null) {
            fetchTask.cancel();
        }
        viewModel.getSubscriptions().removeObservers(this);
    }

    /**
     * Ignores the ids and only ends the loading state, as refreshUi does, without touching the
     * lists.
     */
    @Override
    public void removeItems(int... patientId) {
        progressBar.setVisibility(View.GONE);
        binding.muteSettingsButton.setVisibility(muteEnabled ? View.VISIBLE : View.GONE);
        moreButton.setEnabled(true);
    }


    /**
     * Applies a selection change to selectedObjects at once and then sends it. The callbacks
     * decide the outcome: openMenu shows loading, goBack stores or deletes the local subscription
     * and refreshes, and closeMenu reverts the set and shows a toast. The EHR status code is read
     * once and reused in the callbacks.
     */
    @Override
    public void updatePatientLocation(PatientLocationObject location, boolean selected) {
        if (selected) {
            selectedObjects.add(location);
        } else {
            selectedObjects.remove(location);
        }
        int ehrStatus = FeedUtils.getEhrStatusCode(getContext());

        saveSubscriptions(new NavigationView() {
            @Override
            public void openMenu() {
                showList();
            }

            @Override
            public void goBack() {
                // Status 0 keys the stored subscription by patient id and status 1 by location id;
                // other codes store nothing. Unsubscribing clears the mute flag before the
                // subscription is deleted.
                location.setIsSubscribed(selected);
                if (selected) {
                    selectedObjects.add(location);
                    if (ehrStatus == 0 && location.getPatient() != null) {
                        RealmStorage.saveSubscription(new Subscription(location.getPatient().getPatientId(), ehrStatus, true, location.isMuted()), getContext());
                    } else if (ehrStatus == 1) {
                        RealmStorage.saveSubscription(new Subscription(location.getLocationIdString(), ehrStatus, true, location.isMuted()), getContext());
                    }
                } else {
                    if (ehrStatus == 0 && location.getPatient() != null) {
                        location.setMuted(false);
                        RealmStorage.deleteSubscription(new Subscription(location.getPatient().getPatientId(), ehrStatus, true, false), getContext());
                    } else if (ehrStatus == 1) {
                        location.setMuted(false);
                        RealmStorage.deleteSubscription(new Subscription(location.getLocationIdString(), ehrStatus, true, false), getContext());
                    }
                }
                // allObjects.add only adds when no equal entry exists. The refresh keeps the
                // current page and sends a widget update.
                allObjects.add(location);
                refreshUi(false, true);
            }

            @Override
            public void closeMenu() {
                // Undoes the change made before the request; the lists are not refreshed here.
                if (selected) { // revert assignment
                    selectedObjects.remove(location);
                } else {
                    selectedObjects.add(location);
                }
                AppUtils.showToast(getActivity(), "Assignment could not be done");
            }
        }, ehrStatus, false);
    }

    // Observer
    @Override
    public void update(Observable o, Object arg) {
        // Handles EventBus payloads by type. A location event subscribes an entry that is not yet
        // subscribed, muting it first when new chats should be muted. A sync event rebuilds both
        // sets and keeps the current page. An update event removes dropped subscriptions,
        // reapplies flags and may switch page. A String payload unmutes a page 0 entry whose id
        // matches, ignoring case.
        if (arg instanceof PatientLocationEvent) {
            PatientLocationObject location = findPatientLocation((PatientLocationEvent) arg);
            if (location != null && !location.isSubscribed()) {
                if (CommonSharedPreferencesManager.getInstance(requireActivity()).isMuteNewChats()) {
                    location.setMuted(true);
                }
                updatePatientLocation(location, true);
            }
        } else if (arg instanceof SubscriptionsSyncedEvent) {
            // Persistent subscriptions are applied after the rebuild because refreshPatientLists
            // replaces selectedObjects.
            binding.muteSettingsButton.setVisibility(muteEnabled ? View.VISIBLE : View.GONE);
            SubscriptionsSyncedEvent event = (SubscriptionsSyncedEvent) arg;
            refreshPatientLists(event.getAllLocations(), event.getAssignedLocations(), event.getSubscribedIds(), event.getSubscriptions());
            applyPersistentSubscriptions(event.getSubscriptions());
            refreshUi(false, true);
        } else if (arg instanceof SubscriptionsUpdatedEvent) {
            SubscriptionsUpdatedEvent event = (SubscriptionsUpdatedEvent) arg;
            removeUnsubscribed(event.getSubscriptions());
            applyPersistentSubscriptions(event.getSubscriptions());
            applyMuteSettings(event.getSubscriptions());
            refreshUi(true, false);
        } else {
            // A single id: unmute the matching subscribed entry
            if (arg instanceof String) {
                // Status 0 compares patient ids and status 1 location ids; with any other status
                // nothing matches. The loop returns after the first hit, so only one entry is
                // unmuted.
                String id = (String) arg;
                int ehrStatus = FeedUtils.getEhrStatusCode(getContext());
                for (PatientLocationObject object : selectedObjects) {
                    if (ehrStatus == 0) {
                        if (object.getPatient() != null && id.equalsIgnoreCase(object.getPatient().getPatientId())) {
                            object.setMuted(false);
                            pagerAdapter.notifyDataSetChanged();
                            return;
                        }
                    } else {
                        if (ehrStatus == 1 && object != null && id.equalsIgnoreCase(object.getLocationIdString())) {
                            object.setMuted(false);
                            pagerAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the unregister in onResume.
        bottomNavigation.register(getActivity());
    }
}
