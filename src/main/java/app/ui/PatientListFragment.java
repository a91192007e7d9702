package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.PatientListAdapter;
import app.feed.FeedUtils;
import app.feed.RealmStorage;
import app.presentation.PatientLocationListener;
import app.presentation.PatientLocationUpdater;
import app.resources2.ViewIds;

import com.ralvenex.collaboration.activities.PatientDetailActivity;
import com.ralvenex.collaboration.models.patient.Patient;
import com.ralvenex.collaboration.models.patient.PatientLocationObject;
import com.ralvenex.uniteoneappexperiencelibrary.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the main pager: a list of patients or locations (PatientListAdapter). The assign
 * button goes to the listener (the main fragment); a row tap opens the patient or location detail.
 */
public class PatientListFragment extends Fragment implements PatientLocationListener {

    private PatientLocationUpdater listener;
    private final List<PatientLocationObject> patients = new ArrayList<>();
    private PatientListAdapter adapter;
    private boolean muteMode;
    private boolean editing;

    /** For the fragment manager when it recreates the page; the listener is then the parent. */
    public PatientListFragment() {
    }

    public PatientListFragment(PatientLocationUpdater listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (listener == null && getParentFragment() instanceof PatientLocationUpdater) {
            listener = (PatientLocationUpdater) getParentFragment();
        }
        adapter = new PatientListAdapter(requireContext(), patients, listener, this);
        adapter.setMuteAllVisible(muteMode);
        RecyclerView list = new RecyclerView(requireContext());
        list.setId(ViewIds.patient_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        return list;
    }

    /** The list is copied; a page without a view yet shows it when its view is made. */
    public void setPatients(List patients) {
        this.patients.clear();
        this.patients.addAll(patients);
        if (adapter != null) {
            adapter.setPatients(this.patients);
        }
    }

    /** Mute mode shows each row's mute switch in place of its muted icon and assign button. */
    public void setMuteMode(boolean muteMode) {
        this.muteMode = muteMode;
        if (adapter != null) {
            adapter.setMuteAllVisible(muteMode);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isAllMuted() {
        return adapter == null || adapter.allMuted();
    }

    public void setAllMuted(boolean muted) {
        if (adapter != null) {
            adapter.setAllMuted(muted);
        }
    }

    public void filterPatients(CharSequence query) {
        if (adapter != null) {
            adapter.getFilter().filter(query);
        }
    }

    /** While searching, the page counts as being edited (see isEditing). */
    public void setSearchActive(boolean searchActive) {
        editing = searchActive;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Row tap: opens the detail screen with the extras PatientDetailActivity reads. A location
     * without a patient is shown under its full location name.
     */
    @Override
    public void onPatientLocationChanged(PatientLocationObject location) {
        Intent intent = new Intent(requireContext(), PatientDetailActivity.class);
        Patient patient = location.getPatient();
        if (patient != null) {
            intent.putExtra("patientId", patient.getPatientId());
            intent.putExtra("patientName", FeedUtils.joinNames(patient.getFirstName(), patient.getLastName()));
            intent.putExtra("locationName", patient.getLocation());
        } else {
            intent.putExtra("locationName", RealmStorage.getLocationFullName(requireContext(), location.getLocationId()));
        }
        intent.putExtra("locationId", location.getLocationId());
        intent.putExtra("isSubscribed", location.isSubscribed());
        intent.putExtra("Muted", location.isMuted());
        NavigationUtils.startActivity(requireActivity(), intent);
    }
}
