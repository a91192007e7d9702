/*
 * Builds the pages of a consult screen as a fixed set of fragments, chosen in the constructor from
 * the tab count and the collaboration license flag, and hands them to the pager by position. When
 * the pager changes its primary page, setPrimaryItem starts the refresh of the page now shown and
 * pauses or stops the refresh of the staff and chat pages that are not. On the chat page it may
 * also reveal the header icon. Doctor list updates and selection changes from elsewhere are
 * forwarded to the staff and chat fragments it holds.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.presentation.ErrorView;
import app.presentation.SelectionListener;
import app.presentation.ToggleView;
import app.resources2.AppLayouts;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.ui.ChatFragment;
import app.ui.PatientDetailsFragment;
import app.ui.StaffFragment;

import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ConsultTabsAdapter extends FragmentPagerAdapter
        implements PatientDetailsFragment.PatientDetailsListener, SelectionListener {

    /**
     * Pages in tab order. getItem reads from this list by index, so its order must match
     * tabTitles.
     */
    private final ArrayList fragments;
    /**
     * Starts at -1 so the first setPrimaryItem call always differs from it. It is updated only
     * when the new primary fragment passes isResumed().
     */
    public int currentPosition = -1;
    private final int tabCount;
    private String[] tabTitles = null;
    private final Context context;
    /**
     * Every one of the four layouts in the constructor builds a staff page. It stays null only
     * when no layout branch matches.
     */
    private StaffFragment staffFragment;
    /**
     * Built only in the two licensed layouts, so it stays null in the unlicensed ones; the null
     * checks in setPrimaryItem and the admitted step depend on that.
     */
    private ChatFragment chatFragment;
    private final ImageView icon;
    private final boolean showIcon;
    private final boolean ehrEnabled;

    public ConsultTabsAdapter(FragmentManager fm, int tabCount, String chatId, String patientNumber, String locationName, final Context context, ErrorView keyboardListener, final boolean showIcon, boolean admited, final ImageView icon, boolean sendMessageEnabled, ToggleView messageFilter) {
        super(fm);
        this.tabCount = tabCount;
        this.fragments = new ArrayList();
        this.context = context;
        // EHR counts as enabled only when both the site version is at least 6.12 and the other
        // server version is at least 4.19. The flag later gates the header icon on the chat page.
        ehrEnabled = AppUtils.isVersionAtLeast("6.12", CommonSharedPreferencesManager.getInstance(context).getAxessSiteVersion()) &&
                AppUtils.isVersionAtLeast("4.19", CommonSharedPreferencesManager.getInstance(context).getAxessUnitePsVersion());
        // Staff lists are limited to assigned staff when the server API version is 10 or higher.
        final boolean assignedOnly = CommonSharedPreferencesManager.getInstance(context).getAxessServerApiVersion() >= 10;
        final boolean premium = CommonSharedPreferencesManager.getInstance(context).isClaimCollaborationLicensed();

        // Four layouts are supported: three licensed tabs (info, staff, chats), two licensed tabs
        // (staff, chats), two unlicensed tabs (info, staff) and one unlicensed tab (staff).
        // Example: tabCount 2 with a license picks the staff and chats pair.
        if (tabCount == 3 && premium) {
            tabTitles = new String[]{context.getString(StringIds.info_tab_name), context.getString(StringIds.staff_tab_name), context.getString(StringIds.chats_tab_name)};
            //=== first tab fragment ===
            PatientDetailsFragment patientDetailsFragment = new PatientDetailsFragment();
            patientDetailsFragment.setPatientId(patientNumber);
            fragments.add(patientDetailsFragment);
            //=== second tab fragment ===
            staffFragment = new StaffFragment();
            staffFragment.setLocationId(locationName);
            staffFragment.setEntityId(patientNumber);
            staffFragment.setAssignedOnly(assignedOnly);
            fragments.add(staffFragment);
            //=== third tab fragment ===
            chatFragment = new ChatFragment();
            chatFragment.setKeyboardListener(keyboardListener);
            chatFragment.setMessageFilter(messageFilter);
            // In this layout the chat is keyed by chatId with entity type 0 and the patient number
            // as its id.
            chatFragment.setEntityKey(chatId);
            chatFragment.setEntityId(patientNumber);
            chatFragment.setEntityNumericId(locationName);
            chatFragment.setEntityType(0);
            chatFragment.setReadOnly(showIcon);
            chatFragment.setAttachmentsEnabled(sendMessageEnabled);
            fragments.add(chatFragment);
        } else if (tabCount == 2 && premium) {
            tabTitles = new String[]{context.getString(StringIds.staff_tab_name), context.getString(StringIds.chats_tab_name)};
            //=== first tab fragment ===
            staffFragment = new StaffFragment();
            staffFragment.setLocationId(locationName);
            staffFragment.setEntityId(patientNumber);
            staffFragment.setAssignedOnly(assignedOnly);
            fragments.add(staffFragment);
            //=== second tab fragment ===
            chatFragment = new ChatFragment();
            chatFragment.setKeyboardListener(keyboardListener);
            // Unlike the three-tab layout, this chat is keyed by patientNumber with entity type 1
            // and uses the location name for both ids.
            chatFragment.setEntityKey(patientNumber);
            chatFragment.setEntityId(locationName);
            chatFragment.setEntityNumericId(locationName);
            chatFragment.setEntityType(1);
            chatFragment.setReadOnly(showIcon);
            chatFragment.setAttachmentsEnabled(sendMessageEnabled);
            fragments.add(chatFragment);
        } else if (tabCount == 2 && !premium) {
            tabTitles = new String[]{context.getString(StringIds.info_tab_name), context.getString(StringIds.staff_tab_name)};
            //=== first tab fragment ===
            PatientDetailsFragment patientDetailsFragment = new PatientDetailsFragment();
            patientDetailsFragment.setPatientId(patientNumber);
            fragments.add(patientDetailsFragment);
            //=== second tab fragment ===
            staffFragment = new StaffFragment();
            staffFragment.setLocationId(locationName);
            // The unlicensed staff page gets only the location and no entity id.
            staffFragment.setAssignedOnly(assignedOnly);
            fragments.add(staffFragment);
        }else  if (tabCount==1&&!premium){
            tabTitles = new String[]{context.getString(StringIds.staff_tab_name)};
            staffFragment = new StaffFragment();
            staffFragment.setLocationId(locationName);
            staffFragment.setAssignedOnly(assignedOnly);
            fragments.add(staffFragment);
        }
        // When admitted, a chat that was built and passes isAdded() is filtered and refreshed now,
        // before it becomes the primary page.
        if (admited) {
        if (chatFragment!=null&&chatFragment.isAdded()) {
            chatFragment.applyMessageFilter();
            chatFragment.startRefresh();
        }
        }
        this.showIcon = showIcon;
        this.icon = icon;
    }

    @Override
    public void onDoctorsChanged(List doctors) {
        // All four layouts build a staff page, so the call reaches it whichever of them was
        // chosen.
        staffFragment.onDoctorsChanged(doctors);
    }

    @Override
    public int getCount() {
        // The count comes from the constructor argument, not from the fragments list, so it has to
        // agree with the layout built there.
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title array is set per layout in the constructor.
        return tabTitles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Acts only on a page change. A fragment failing isResumed() leaves currentPosition as it was, so
        // the same position is handled again on the next call.
        if (position != currentPosition) {
            if (((Fragment) object).isResumed()) {
                currentPosition = position;
            }
            // When the chat page is shown, its refresh starts with the message filter applied and
            // the staff refresh pauses. Example: in the three-tab layout, moving from position 1
            // to 2 starts the chat refresh and pauses the staff page. The header icon is only ever
            // made visible here, when showIcon and ehrEnabled are both true.
            if (object instanceof ChatFragment) {
                if (chatFragment.isResumed()) {
                    if(showIcon&&ehrEnabled){
                        icon.setVisibility(View.VISIBLE);
                    }
                    chatFragment.applyMessageFilter();
                    chatFragment.startRefresh();
                }
                if (staffFragment != null && staffFragment.isResumed()) {
                    staffFragment.pauseRefresh();
                }
                return;
            } else if (object instanceof StaffFragment) {
                if (staffFragment.isResumed()) {
                    staffFragment.resumeRefresh();
                }
                if (chatFragment != null && chatFragment.isResumed()) {
                    chatFragment.stopRefresh();
                }
                return;
            } else {
                if (chatFragment != null && chatFragment.isResumed()) {
                    chatFragment.stopRefresh();
                }
                if (staffFragment != null && staffFragment.isResumed()) {
                    staffFragment.pauseRefresh();
                }
            }
        }
    }

    @Override
    public void onSelectionChanged(Set items) {
        // Forwards the selection to the chat page. That page exists only in the licensed layouts.
        chatFragment.onSelectionChanged(items);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 1 and 2 map straight to list indexes. Any other position, including 0, returns
        // the first page.
        switch (position) {
            case 1:
                return (Fragment) fragments.get(1);
            case 2:
                return (Fragment) fragments.get(2);
        }
        return (Fragment) fragments.get(0);
    }

    public View createTabView(int position) {
        //Just prepare custom tab view,in this layout just textview with title
        View view = LayoutInflater.from(context).inflate(AppLayouts.custom_tab, null);
        TextView txtTitle = (TextView) view.findViewById(ViewIds.custom_text);
        txtTitle.setText(tabTitles[position]);
        return view;
    }
}
