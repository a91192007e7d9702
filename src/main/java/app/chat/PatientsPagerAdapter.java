/*
 * Pages between a my-patients list at position 0 and an all-patients list at position 1, each
 * shown in a patient list fragment. instantiateItem and destroyItem keep a map of the fragments
 * currently alive. Through it, setPatientLists replaces both lists and the overridden
 * notifyDataSetChanged pushes them straight into those fragments. Fragments created later receive
 * the same lists in getItem.
 */
package app.chat;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.presentation.PatientLocationUpdater;
import app.resources2.AppLayouts;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.ui.PatientListFragment;

import java.util.ArrayList;
import java.util.List;

public class PatientsPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private int tabCount;
    private String[] tabTitles;
    /**
     * Maps a position to its live fragment. It holds a page only between instantiateItem and
     * destroyItem, so lookups return null for pages not yet created or already destroyed.
     */
    private SparseArray registeredFragments;
    private PatientLocationUpdater listener;
    private List allPatients = new ArrayList();
    private List myPatients = new ArrayList();

    public PatientsPagerAdapter(FragmentManager fm, int tabCount, Context context, PatientLocationUpdater listener) {
        super(fm);
        this.tabCount = tabCount;
        this.context = context;
        // Title order matches getItem: index 0 is my patients and index 1 is all patients.
        this.tabTitles = new String[]{context.getString(StringIds.my_patients_tab_name), context.getString(StringIds.all_patients_tab_name)};
        this.registeredFragments = new SparseArray();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
     public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Registered here rather than in getItem, because the base adapter returns an already
        // attached fragment from this method without calling getItem.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void notifyDataSetChanged() {
        // Pushes the current lists into the live fragments before the base notification. A null
        // means that page is not created yet, and it will get its list in getItem.
        PatientListFragment mypatients = (PatientListFragment) getFragmentAt(0);
        if (mypatients != null) {
            mypatients.setPatients(myPatients);
        }
        PatientListFragment patients = (PatientListFragment) getFragmentAt(1);
        if (patients != null) {
            patients.setPatients(allPatients);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The base adapter calls this only when no fragment exists yet for the position. Positions
        // other than 0 or 1 return a fragment with no list set.
        PatientListFragment patients = new PatientListFragment(listener);
        switch (position) {
            case 0:
                patients.setPatients(myPatients);
                return patients;
            case 1:
                patients.setPatients(allPatients);
                return patients;
        }
        return patients;
    }

    public void setPatientLists(List myPatients, List allPatients) {
        // The lists are refilled in place, so the list objects handed to fragments earlier stay
        // the ones held here.
        this.allPatients.clear();
        this.allPatients.addAll(allPatients);
        this.myPatients.clear();
        this.myPatients.addAll(myPatients);
        notifyDataSetChanged();
    }


    public Fragment getFragmentAt(int position) {
        return (Fragment) registeredFragments.get(position);
    }

    /**
     * The title comes from the same array as getPageTitle.
     */
    public View createTabView(int position) {
        //Just prepare custom tab view,in this layout just textview with title
        View view = LayoutInflater.from(context).inflate(AppLayouts.custom_tab, null);
        TextView txtTitle = (TextView) view.findViewById(ViewIds.custom_text);
        txtTitle.setText(tabTitles[position]);
        return view;
    }
}
