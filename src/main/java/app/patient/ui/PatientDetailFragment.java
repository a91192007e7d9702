/*
 * Shows a patient's detail screen as a ViewPager of tabs under a TabLayout header, with back and
 * add-user buttons. onCreateView reads the host activity's intent extras (record, patient and
 * location ids, subscription and mute flags, initial tab), then builds a ConsultTabsAdapter whose
 * variant depends on the claim-collaboration license and whether a patient id is present. EHR
 * availability comes from shared preferences; when it is unknown, an IntegrationsLoader is
 * created, and it is released in onDestroy. Page and tab listeners keep selectedTab, the add-user
 * button's visibility and the tab title colours in step. Callbacks from child views toggle the
 * back button and the tab strip, move the pager, and forward doctor changes to the adapter.
 */
package app.patient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.chat.ConsultTabsAdapter;

import app.resources.ResourceIds;

import app.resources2.AppLayouts;
import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;

import com.ralvenex.collaboration.activities.MainActivity;
import com.ralvenex.collaboration.activities.PatientDetailActivity;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteoneappexperiencelibrary.utils.NavigationUtils;
import com.google.android.material.tabs.TabLayout;

import app.ui.PatientDetailsFragment;

import app.presentation.ErrorView;
import app.presentation.ProgressView;
import app.presentation.SelectionListener;
import app.presentation.ToggleView;

import java.util.List;
import java.util.Set;

import app.collaboration.IntegrationsLoader;

import app.feed.FeedUtils;
import app.feed.StorageCleaner;

public class PatientDetailFragment extends Fragment implements PatientDetailsFragment.PatientDetailsListener, ErrorView, ProgressView, SelectionListener, ToggleView {
    /**
     * Taken from the "ID" extra; stays null when the intent has no extras.
     */
    private String recordId;
    private String patientId; // Only present if Patient is registered
    private String locationId;
    private ViewPager viewPager;
    private ConsultTabsAdapter pagerAdapter;
    private TabLayout tabLayout;
    /**
     * Taken from the "isSubscribed" extra; together with ehrSupported it decides whether the
     * add-user button is shown on the chat page.
     */
    private boolean subscribed = false;
    private ImageView backButton;
    private ImageView addUserToChatButton;
    /**
     * Index of the page shown; set in onCreateView, updated by onPageSelected and read through
     * getSelectedTab().
     */
    private int selectedTab = 0;
    /**
     * Page indexes: 0 info, 1 staff, 2 chat.
     */
    private final int tabInfo = 0;
    private final int tabStaff = 1;
    private final int tabChat = 2;
    /**
     * Back-button opacity used by disable() and enable().
     */
    private final float disabledAlpha = 0.5f;
    private final float enabledAlpha = 1.0f;
    /**
     * Created only when the EHR preference is null, and released in onDestroy.
     */
    private IntegrationsLoader ehrHelper;
    /**
     * Left at its previous value (false at first) when the preference holds any string other than
     * the two known ones.
     */
    private boolean ehrAvailable;
    /**
     * True when the patientId extra is non-empty; picks the adapter variant and gates the "chats
     * not available" dialog.
     */
    private boolean hasPatient;
    /**
     * Field initializers run inside the constructor, so both version checks are made once, when
     * the fragment is created; the flag is true only if both stored versions reach their minimums.
     */
    private final boolean ehrSupported = AppUtils.isVersionAtLeast("6.12", CommonSharedPreferencesManager.getInstance(getContext()).getAxessSiteVersion())
            && AppUtils.isVersionAtLeast("4.19", CommonSharedPreferencesManager.getInstance(getContext()).getAxessUnitePsVersion());
    /**
     * Taken from the "Muted" extra, default false; passed to the adapter only when hasPatient is
     * true.
     */
    private boolean muted = false;

    /**
     * Starts MainActivity before finishing the host activity, so leaving the task root still lands
     * on a screen.
     */
    private void openMainActivity() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        NavigationUtils.startActivity(requireActivity(), intent);
        requireActivity().finish();
    }

    /**
     * Needs backButton and addUserToChatButton to have been found already, so onCreateView calls
     * it after its findViewById calls.
     */
    private void setupClickListeners() {
        backButton.setOnClickListener(v -> {
            AppUtils.hideKeyboard(getActivity());
            // At the task root there is no earlier screen to return to, so MainActivity is started
            // first and requireActivity() is finished.
            if (requireActivity().isTaskRoot()) {
                openMainActivity();
            } else {
                NavigationUtils.finishActivity(requireActivity());
            }
        });

        // Throws ClassCastException on click unless requireActivity() is a PatientDetailActivity.
        addUserToChatButton.setOnClickListener(v -> ((PatientDetailActivity)requireActivity()).openContactsForAddingUser());
    }

    /**
     * Restores the back button to clickable at full opacity; disable() is the counterpart.
     */
    @Override
    public void enable() {
        backButton.setEnabled(true);
        backButton.setClickable(true);
        backButton.setAlpha(enabledAlpha);
    }

    /**
     * Blocks clicks and dims the back button to 0.5 opacity.
     */
    @Override
    public void disable() {
        backButton.setEnabled(false);
        backButton.setClickable(false);
        backButton.setAlpha(disabledAlpha);
    }

    /**
     * Hides the whole tab strip; dismissError() makes it visible again.
     */
    @Override
    public void showError() {
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * startProgress and stopProgress both move the pager to page 0; once onCreateView has added
     * the listener, a real page change there runs onPageSelected, which updates selectedTab and
     * hides the add-user button.
     */
    @Override
    public void startProgress() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Needs pagerAdapter, which exists only after onCreateView has run.
     */
    @Override
    public void onDoctorsChanged(List subscribers) {
        pagerAdapter.onDoctorsChanged(subscribers);
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    @Override
    public void stopProgress() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dismissError() {
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppLayouts.fragment_patient_detail_tabs, container, false);

        ImageView patientIcon = rootView.findViewById(ViewIds.patient_icon);
        viewPager = rootView.findViewById(ViewIds.viewPager);
        tabLayout = rootView.findViewById(ViewIds.tabs);
        backButton = rootView.findViewById(ViewIds.back_btn);
        addUserToChatButton = rootView.findViewById(ViewIds.add_user_to_chat);

        // Default page; replaced below when the extras or the arguments ask for another one.
        selectedTab = tabInfo;

        Bundle b = null;
        TextView patientName = rootView.findViewById(ViewIds.patient_name);
        TextView locationName = rootView.findViewById(ViewIds.patient_location);

        // Without extras the ids stay as they were (null at first), and the name and icon views
        // keep their layout defaults.
        if (requireActivity().getIntent().getExtras() != null) {
            b = requireActivity().getIntent().getExtras();
            recordId = b.getString("ID");
            patientId = b.getString("patientId");
            // Bundle.getInt returns 0 for a missing key, so a missing location becomes "0"; a
            // value of 12 becomes "12".
            locationId = "" + b.getInt("locationId");
            subscribed = b.getBoolean("isSubscribed");
            muted = b.getBoolean("Muted", false);

            // The openChatFragment extra wins; the "selectedTab" argument is read only when that
            // extra is absent or false.
            if(b.containsKey("openChatFragment") && b.getBoolean("openChatFragment")) {
                selectedTab = tabChat;
                // Show add user button
                if (subscribed && ehrSupported)
                    addUserToChatButton.setVisibility(View.VISIBLE);
            } else if(getArguments() != null) {
                selectedTab = getArguments().getInt("selectedTab", 0);
            }

            // TextUtils.isEmpty treats null and "" alike, so a missing patientId counts as an
            // unregistered patient.
            if(!TextUtils.isEmpty(patientId)) {
                hasPatient = true;
                patientName.setText(b.getString("patientName"));
                patientIcon.setImageResource(DrawableIds.patient_icon_new);
            }
            else {
                patientName.setVisibility(View.GONE);
                hasPatient = false;
                patientIcon.setImageResource(DrawableIds.patient_icon_grey_new);
            }
            locationName.setText(b.getString("locationName"));
        }

        setupClickListeners();

        // Three outcomes: "ehr_is_available" sets ehrAvailable true, "ehr_is_not_available" sets
        // it false, and any other non-null string leaves it unchanged; only null creates a loader.
        String isEhrAvailable = CommonSharedPreferencesManager
                .getInstance(getContext()).getEhrIntegrationAvailable();
        if (isEhrAvailable != null) {
            if (isEhrAvailable.equals("ehr_is_available")) {
                ehrAvailable = true;
            } else if (isEhrAvailable.equals("ehr_is_not_available")) {
                ehrAvailable = false;
            }
        } else {
            // Released in onDestroy(); this is the only place ehrHelper is set.
            if (ehrHelper != null) {
                // onCreateView can run again for the same fragment instance, so a loader left from
                // an earlier view is released before it is replaced.
                ehrHelper.release();
            }
            ehrHelper = new IntegrationsLoader(getContext(), StorageCleaner.getInstance());
        }

        // The second argument is 3 when licensed with a patient, 2 when only one of the two holds,
        // and 1 when neither holds; for example, licensed without a patientId gives 2. Without a
        // patient, muted is always passed as false.
        if (CommonSharedPreferencesManager.getInstance(getContext()).isClaimCollaborationLicensed()) {
            if (hasPatient) {
                pagerAdapter = new ConsultTabsAdapter(getChildFragmentManager(), 3,
                        recordId, patientId, locationId, getContext(), this,
                        subscribed, selectedTab == tabChat, addUserToChatButton, muted, this);
            } else {
                pagerAdapter = new ConsultTabsAdapter(getChildFragmentManager(), 2,
                        recordId, patientId, locationId, getContext(), this,
                        subscribed, selectedTab == tabChat, addUserToChatButton, false, this);
            }
        } else {
            if (hasPatient) {
                pagerAdapter = new ConsultTabsAdapter(getChildFragmentManager(), 2,
                        recordId, patientId, locationId, getContext(), this,
                        subscribed, selectedTab == tabChat, addUserToChatButton, muted, this);
            } else {
                pagerAdapter = new ConsultTabsAdapter(getChildFragmentManager(), 1,
                        recordId, patientId, locationId, getContext(), this,
                        subscribed, selectedTab == tabChat, addUserToChatButton, false, this);
            }
        }

        // Shows the test-environment label only when the preferences mark the server as a test
        // server.
        if(CommonSharedPreferencesManager.getInstance(getContext()).isServerTestEnvironment()) {
            TextView firebaseText = rootView.findViewById(ResourceIds.is_test_environment_text);
            firebaseText.setVisibility(View.VISIBLE);
        }

        // Keeps up to two pages on each side of the current one alive, so with three pages none is
        // destroyed when swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // Creates the tabs from the adapter, so the loop below that customises them has to follow
        // this call.
        tabLayout.setupWithViewPager(viewPager);
		// Runs before the page-change listener is added, so this first jump does not trigger
		// onPageSelected.
		viewPager.setCurrentItem(selectedTab);

        // Relies on the TabLayout's first child holding one view per tab; only the first three get
        // test ids.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Give each tab view an id
                switch (i) {
                    case 0:
                        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i)
                                .setId(ViewIds.patient_info_tab);
                        break;
                    case 1:
                        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i)
                                .setId(ViewIds.patient_staff_tab);
                        break;
                    case 2:
                        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i)
                                .setId(ViewIds.patient_chat_tab);
                        break;
                }

                // The adapter's custom view replaces the default tab view; only the initially
                // selected tab's title is set to white here.
                tab.setCustomView(pagerAdapter.createTabView(i));
                if(i == selectedTab) {
                    TextView title = (tab.getCustomView() != null) ? tab.getCustomView().findViewById(ViewIds.custom_text) : null;
                    if(title != null) {
                        title.setTextColor(getResources().getColor(ColorResources.colorWhite));
                    }
                }
            }
        }

        // Only onPageSelected acts; it fires on swipes, tab taps and later setCurrentItem calls.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                AppUtils.hideKeyboard(getActivity());

                // Chat is tab 2
                if (i == 2) {
                    // Chat is tab 2
                    if (subscribed && ehrSupported) {
                        // When not subscribed or not ehrSupported, the button's visibility is left
                        // as it was.
                        addUserToChatButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    addUserToChatButton.setVisibility(View.GONE);
                }

                // Keeps selectedTab in sync with the pager for getSelectedTab().
                selectedTab = i;
            }
        });

        // Set tab titles colors on tab selection
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // A tab that loses selection gets a semi-transparent white title.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView title = (tab.getCustomView() != null) ? tab.getCustomView().findViewById(ViewIds.custom_text) : null;
                if(title != null) {
                    title.setTextColor(getResources().getColor(ColorResources.colorWhiteTransparent));
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView title = (tab.getCustomView() != null) ? tab.getCustomView().findViewById(ViewIds.custom_text) : null;
                if (title != null) {
                    title.setTextColor(getResources().getColor(ColorResources.colorWhite));
                }

                // Show chats not available if EHR is available but patient not registered
                if (ehrAvailable && !hasPatient && tab.getPosition() == tabStaff) {
                    // Shown every time position 1 is selected while the EHR is available and no
                    // patient is registered, so it can appear again and again.
                    FeedUtils.showAlertDialog(getContext(), PatientDetailFragment.this, requireContext().getString(StringIds.chats_not_available));
                }
            }
        });

        return rootView;
    }

    /**
     * Releases the loader created by the most recent onCreateView, if there was one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ehrHelper != null) {
            ehrHelper.release();
        }
    }

    /**
     * Forwards the selected doctor ids to the adapter; pagerAdapter must already have been built
     * in onCreateView.
     */
    @Override
    public void onSelectionChanged(Set selectedDoctorsIds) {
        pagerAdapter.onSelectionChanged(selectedDoctorsIds);
    }
}
