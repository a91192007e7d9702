/*
 * Builds the whole profile layout in code, then redraws it through render whenever one of its
 * inputs changes. onViewCreated draws whatever is already stored, shows the spinner and asks the
 * subclass to load the organizations and the user. The subclass answers through showUser,
 * setOrganizations, setPreferredNumberType or onError. Each of these stores its value and then
 * calls render, which does nothing until both a user and a view exist, so the calls may arrive in
 * any order and before or after the view. Taps on rows and buttons are routed back to the abstract
 * callbacks.
 */
package app.dnd;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.unitecollaboratecommon.models.users.Delegate;
import com.ralvenex.unitecollaboratecommon.models.users.User;
import com.ralvenex.unitecollaboratecommon.models.users.VoiceNumber;
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper;
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationMini;
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignedOrganization;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.IntConsumer;

import app.attachments.AffiliateOrganizationAdapter;
import app.attachments.ChatProfileAdapter;
import app.attachments.VoiceNumberAdapter2;
import app.resources.ResourceIds;
import app.resources.StringResources;
import app.resources2.ViewIds;

/**
 * The profile screen's UI: avatar or initials, name, title, availability (with the busy /
 * do-not-disturb details), delegate, voice numbers, chat entries and unit affiliations. Subclasses
 * load the user and the organizations and carry out calls, chats and navigation.
 */
public abstract class BaseProfileFragment extends Fragment {

    /**
     * Views are made in onCreateView and made again whenever the view is recreated; until then
     * they are null, which is why render checks getView first.
     */
    private MaterialToolbar toolbar;
    private ProgressBar progressBar;
    private ImageView avatarView;
    private TextView initialsView;
    private TextView nameView;
    private TextView titleView;
    private TextView availabilityView;
    private Button dndDetailsButton;
    private TextView delegateView;
    private RecyclerView numbersList;
    private Button chatButton;
    private RecyclerView chatProfilesList;
    private RecyclerView organizationsList;
    private Button settingsButton;

    /**
     * State supplied by the subclass; it outlives the view, so a recreated view can be redrawn
     * from it at once.
     */
    private User user;
    private boolean ownProfile;
    private boolean messagingRestricted;
    private List<ChatProfile> chatProfiles;
    private String preferredNumberType;
    /**
     * Starts empty rather than null, so affiliations can loop over it before any organizations
     * arrive.
     */
    private List<OrganizationMini> organizations = new ArrayList<>();

    public abstract void dialPhoneNumber(String phoneNumber);

    public abstract void openAppSettings();

    public abstract void loadOrganizations(boolean showError);

    public abstract void refreshUser(boolean showError);

    public abstract void openChatSheet(ChatProfile profile);

    public abstract void openChatWithUser(User user);

    public abstract void openDelegateProfile(User user);

    /** Called each time showUser has filled the screen. */
    public abstract void onDetailsLoaded();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        toolbar = new MaterialToolbar(context);
        toolbar.setNavigationIcon(AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material));
        // The back arrow goes through the activity's back dispatcher, so registered back callbacks
        // and the back stack treat it like the system back.
        toolbar.setNavigationOnClickListener(v -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
        root.addView(toolbar);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 16);
        content.setPadding(padding, 0, padding, padding);
        NestedScrollView scrollView = new NestedScrollView(context);
        scrollView.addView(content);
        // Height 0 with weight 1 gives the scroll view all the space left under the toolbar and
        // spinner.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // The initials sit over the avatar image; whichever applies is shown.
        FrameLayout avatarFrame = new FrameLayout(context);
        avatarView = new ImageView(context);
        avatarView.setId(ViewIds.profile_image);
        initialsView = new TextView(context);
        initialsView.setGravity(Gravity.CENTER);
        avatarFrame.addView(avatarView, new FrameLayout.LayoutParams(dp(context, 64), dp(context, 64)));
        avatarFrame.addView(initialsView, new FrameLayout.LayoutParams(dp(context, 64), dp(context, 64)));
        content.addView(avatarFrame);

        nameView = addText(content, ViewIds.full_name_text_view);
        titleView = addText(content, ViewIds.title_value_text_view);
        availabilityView = addText(content, ViewIds.availability_status_text_view);
        dndDetailsButton = addButton(content, ViewIds.dnd_details_btn, "Details", v -> openDndDetails());
        delegateView = addText(content, ViewIds.user_delegate_redirect);
        delegateView.setOnClickListener(v -> openDelegateProfile(user));
        // A number row dials only if canCall still holds at tap time; the adapter is the one
        // render set, so the position indexes its sorted list.
        numbersList = addList(content, View.NO_ID, position -> {
            if (canCall()) {
                dialPhoneNumber(((VoiceNumberAdapter2) numbersList.getAdapter()).getVoiceNumberAt(position).getNumber());
            }
        });
        chatButton = addButton(content, View.NO_ID, "Message", v -> openChatWithUser(user));
        chatProfilesList = addList(content, ViewIds.role_chats_recycler_view,
                position -> openChatSheet(((ChatProfileAdapter) chatProfilesList.getAdapter()).getProfileAt(position)));
        // Affiliations are display only, so no row callback is attached.
        organizationsList = addList(content, ViewIds.organization_list, null);
        settingsButton = addButton(content, View.NO_ID, "App settings", v -> openAppSettings());
        // These stay hidden until render decides on them; the two lists stay visible but are empty
        // until a user arrives.
        for (View view : new View[]{dndDetailsButton, delegateView, chatButton, chatProfilesList, settingsButton}) {
            view.setVisibility(View.GONE);
        }

        applyTitle(getString(StringResources.user_profile));
        return root;
    }

    /**
     * Shows what is known already (a view created again after the details screen), then loads
     * the organizations and the user.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a first creation no user is stored yet, so render returns false and changes nothing.
        render();
        showProgress();
        loadOrganizations(true);
        refreshUser(true);
    }

    protected void applyTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * Redraws because being one's own profile hides calling and messaging and shows the settings
     * button.
     */
    protected void setOwnProfile(boolean ownProfile) {
        this.ownProfile = ownProfile;
        render();
    }

    /**
     * Shows the user. organizations (OrganizationMini) and chatProfiles may be null: the stored
     * organizations stay, and a single message button stands for the chat entries.
     */
    public void showUser(User user, boolean isOwnProfile, boolean isMessagingRestricted, int myId,
                         boolean fromStaffSearch, List organizations, List chatProfiles) {
        this.user = user;
        // A profile counts as one's own when the caller says so or when the user's id equals myId.
        this.ownProfile = isOwnProfile || Objects.equals(user.getId(), myId);
        this.messagingRestricted = isMessagingRestricted;
        // Chat entries are kept only for a user found through staff search; otherwise the null
        // value makes render show the single message button.
        this.chatProfiles = fromStaffSearch ? chatProfiles : null;
        if (organizations != null) {
            this.organizations = organizations;
        }
        // onDetailsLoaded fires only when render actually drew, so never while there is no view.
        if (render()) {
            onDetailsLoaded();
        }
    }

    /** The number whose type (or role) matches is listed first. */
    public void setPreferredNumberType(String numberType) {
        preferredNumberType = numberType;
        // Redraws so the numbers are sorted again around the new preferred type.
        render();
    }

    /** The organizations (OrganizationMini) the user's affiliations are looked up in. */
    public void setOrganizations(List organizations) {
        // Replaces the list outright, unlike showUser, which ignores null; render then recomputes
        // the affiliations.
        this.organizations = organizations;
        render();
    }

    public void showProgress() {
        // The null check covers calls from the subclass before onCreateView has made the bar.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** A failed staff search ends the loading. */
    public void onError() {
        hideProgress();
    }

    protected ImageView getAvatarView() {
        return avatarView;
    }

    protected TextView getInitialsView() {
        return initialsView;
    }

    /** Fills the views from the user; false when there is no user or no view yet. */
    private boolean render() {
        if (user == null || getView() == null) {
            return false;
        }
        nameView.setText(user.getUserFullName());
        initialsView.setText(ContactHelper.INSTANCE.initialsOf(user.getUserFullName()));
        titleView.setText(user.getTitle());
        availabilityView.setText(user.getAvailabilityInfoAsString());
        // Busy (1) and do not disturb (3) have details: expiry, delegate, what still gets through.
        int availability = user.getAvailabilityInfo();
        dndDetailsButton.setVisibility(availability == 1 || availability == 3 ? View.VISIBLE : View.GONE);

        Delegate delegate = user.getAvailabilityDetails().getDelegate();
        // A delegate counts only when it has a user id that is neither null nor 0.
        boolean hasDelegate = delegate != null && delegate.getUserId() != null && delegate.getUserId() != 0;
        delegateView.setVisibility(hasDelegate ? View.VISIBLE : View.GONE);
        if (hasDelegate) {
            // A missing first or last name prints as empty; for example, only the first name Ann
            // gives "Delegate: Ann ".
            delegateView.setText("Delegate: " + Objects.toString(delegate.getFirstName(), "") + " "
                    + Objects.toString(delegate.getLastName(), ""));
        }

        // Sorts a copy, so the user's own list is left untouched.
        List<VoiceNumber> numbers = new ArrayList<>(user.getVoiceNumbers());
        // Preferred numbers come first, and List.sort is stable; for example, home, mobile and
        // work with mobile preferred become mobile, home and work.
        numbers.sort((a, b) -> Boolean.compare(isPreferred(b), isPreferred(a)));
        // canCall is passed to the adapter, and the row tap handler checks it again.
        numbersList.setAdapter(new VoiceNumberAdapter2(numbers, canCall()));

        // Messaging needs someone else, no restriction and a user for whom isNoneUser is false;
        // chatProfiles then picks between the one button and the list, never both.
        boolean canMessage = !ownProfile && !messagingRestricted && !user.isNoneUser();
        chatButton.setVisibility(canMessage && chatProfiles == null ? View.VISIBLE : View.GONE);
        chatProfilesList.setVisibility(canMessage && chatProfiles != null ? View.VISIBLE : View.GONE);
        if (chatProfiles != null) {
            chatProfilesList.setAdapter(new ChatProfileAdapter(chatProfiles));
        }

        // Rebuilt on every render from the current organizations, so a late setOrganizations
        // updates the list.
        organizationsList.setAdapter(new AffiliateOrganizationAdapter(affiliations()));
        settingsButton.setVisibility(ownProfile ? View.VISIBLE : View.GONE);
        return true;
    }

    private boolean canCall() {
        // No calling oneself, and none before a user is loaded.
        return user != null && !ownProfile && user.canBeCalled();
    }

    private boolean isPreferred(VoiceNumber number) {
        // Matches either the plain type-or-role or the form resolved with the context, so a
        // preferred type given in either form works.
        return preferredNumberType != null && (preferredNumberType.equals(number.getTypeOrRole())
                || preferredNumberType.equals(number.getTypeOrRole(requireContext())));
    }

    /** The stored organizations the user belongs to or is assigned to. */
    private List<OrganizationMini> affiliations() {
        // Ids come from organization membership plus any assignment entries, both of which may be
        // absent; the set merges duplicates.
        Set<Integer> ids = new HashSet<>(user.getOrganisationIds());
        if (user.getAssignmentInformation() != null && user.getAssignmentInformation().getAssignedOrganizations() != null) {
            for (AssignedOrganization organization : user.getAssignmentInformation().getAssignedOrganizations()) {
                ids.add(organization.getId());
            }
        }
        List<OrganizationMini> result = new ArrayList<>();
        // Keeps the order of the stored organizations; for example, stored 10, 20, 30 and ids {30,
        // 10} give 10, 30. Ids with no stored organization are dropped.
        for (OrganizationMini organization : organizations) {
            if (ids.contains(organization.getId())) {
                result.add(organization);
            }
        }
        return result;
    }

    /** The details replace this screen in its container; back returns here. */
    private void openDndDetails() {
        // getId is the id of the container this fragment was added to, so the details take its
        // place there.
        getParentFragmentManager().beginTransaction()
                .replace(getId(), new DndDetailsFragment(user))
                .addToBackStack(null)
                .commit();
    }

    private static TextView addText(LinearLayout parent, int id) {
        TextView view = new TextView(parent.getContext());
        view.setId(id);
        view.setPadding(0, dp(parent.getContext(), 4), 0, dp(parent.getContext(), 4));
        parent.addView(view);
        return view;
    }

    private static Button addButton(LinearLayout parent, int id, String text, View.OnClickListener listener) {
        Button button = new Button(parent.getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    /**
     * A list sized to its rows (the screen scrolls as a whole). A tap on a row, or on its call
     * button, passes the row's position to onRowClick.
     */
    private static RecyclerView addList(LinearLayout parent, int id, IntConsumer onRowClick) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setId(id);
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // With nested scrolling off, the outer NestedScrollView moves the list together with the
        // rest of the screen.
        list.setNestedScrollingEnabled(false);
        if (onRowClick != null) {
            // Listeners are set as each row attaches, because the adapter creates and rebinds
            // rows; each attach replaces any click listener already on the row or its call button.
            list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View row) {
                    View.OnClickListener listener = v -> {
                        // The position is read at click time rather than at attach, so it stays
                        // correct after recycling or an adapter swap; NO_POSITION, for a row being
                        // removed, is ignored.
                        int position = list.getChildAdapterPosition(row);
                        if (position != RecyclerView.NO_POSITION) {
                            onRowClick.accept(position);
                        }
                    };
                    row.setOnClickListener(listener);
                    // Rows that have a call button send its taps to the same handler as the row.
                    View callButton = row.findViewById(ResourceIds.call_button);
                    if (callButton != null) {
                        callButton.setOnClickListener(listener);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View row) {
                }
            });
        }
        parent.addView(list);
        return list;
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels with rounding; for example, 16dp at density 2.75 gives 44px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
