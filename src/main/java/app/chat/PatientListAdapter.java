/*
 * Lists patient locations in a RecyclerView and narrows them by a search query. It keeps every
 * item in allItems and the rows shown in visibleItems; setPatients and the Filter both end in
 * applyFilter, which rebuilds visibleItems from allItems with the current query and redraws.
 * Matching splits the query on spaces and checks each word against the location's full name from
 * Realm and, when a patient is present, against the patient's names. The mute helpers read and
 * change only the shown rows, and two shared observable flags drive the binding state of each row.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.FeedUtils;
import app.feed.RealmStorage;
import app.presentation.PatientLocationListener;
import app.presentation.PatientLocationUpdater;
import app.resources2.AppLayouts;
import app.chat.ui.PatientViewHolder;
import app.ui.binding.PatientItemBinding;

import com.ralvenex.collaboration.models.patient.Patient;
import com.ralvenex.collaboration.models.patient.PatientLocationObject;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class PatientListAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * A single instance is given to every row binding, so a change to it reaches all bound rows
     * together. The same holds for muteAllVisible, which setMuteAllVisible changes.
     */
    private final ObservableBoolean mutedFlag = new ObservableBoolean(false);
    private final ObservableBoolean muteAllVisible = new ObservableBoolean(false);
    private final List allItems;
    private final List visibleItems;
    private final PatientLocationUpdater clickListener;
    private final PatientLocationListener longClickListener;
    private final Context context;
    /**
     * The last published filter text. It starts empty so all items show.
     */
    private CharSequence query;
    private PatientItemBinding binding;

    public PatientListAdapter(Context context, List items, PatientLocationUpdater clickListener, PatientLocationListener longClickListener) {
        // Both lists are copies, so changes to the caller's list are not seen until setPatients is
        // called.
        this.allItems = new ArrayList(items);
        this.visibleItems = new ArrayList();
        this.visibleItems.addAll(items);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.query = "";
        this.context = context;
    }

    /**
     * A location with a patient is kept when every keyword is in its location name or the name
     * check passes; one without a patient needs the location match. Example: query "smi" on
     * location "ICU 4" with patient Jane Smith fails the location match, but "smi" is in "Smith",
     * so it is kept.
     */
    private List filterPatients(CharSequence charSequence) {
        String[] keywords = charSequence.toString().split(" ");
        List filteredPatients = new ArrayList();
        // The Realm instance is closed in finally, even if a lookup throws.
        Realm realm = RealmStorage.getRealm(context);
        try {
            for (PatientLocationObject location : (List<PatientLocationObject>) allItems) {
                if (location.getPatient() != null) {
                    if (!matchesLocation(location.getLocationId(), keywords, realm) && !matchesPatientName(location.getPatient(), keywords)) {
                        continue;
                    } else {
                        filteredPatients.add(location);
                    }
                } else {
                    if (matchesLocation(location.getLocationId(), keywords, realm)) {
                        filteredPatients.add(location);
                    }
                }
            }
        } finally {
            realm.close();
        }
        return filteredPatients;
    }

    private void applyFilter() {
        // An empty query skips the Realm lookups and shows all items.
        if (query.toString().isEmpty()) {
            visibleItems.clear();
            visibleItems.addAll(allItems);
            notifyDataSetChanged();
            return;
        }

        visibleItems.clear();
        visibleItems.addAll(filterPatients(query));
        notifyDataSetChanged();
    }

    /**
     * Decides the isSelected flag of each row. It is false unless BYOD is enabled. With BYOD on
     * and the integration setting equal to "ehr_is_available" (case ignored), only rows with a
     * patient are true; otherwise every row is true.
     */
    private boolean isEhrVisible(Context context, int position) {
        if (CommonSharedPreferencesManager
                .getInstance(context).isByodEnabled()) {
            if (CommonSharedPreferencesManager
                    .getInstance(context).getEhrIntegrationAvailable().equalsIgnoreCase("ehr_is_available")) {
                return ((PatientLocationObject) visibleItems.get(position)).getPatient() != null;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * The match ignores case, and every keyword must occur in the full name. So "icu 4" matches
     * "ICU 4 North" but "icu 5" does not.
     */
    private boolean matchesLocation(int locationId, String[] keywords, Realm realm) {
        String locationName = RealmStorage.getLocationFullNameFromRealm(realm, locationId).toLowerCase();
        for (String keyword : keywords) {
            if (!locationName.contains(keyword.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each keyword must appear in the first or last name, whichever are present; when only one
     * name is set, only that one is searched, and with both null the result is false. Example: "jo
     * sm" matches John Smith, since "jo" is in the first name and "sm" in the last.
     */
    private boolean matchesPatientName(Patient patient, String[] keywords) {
        if (patient.getFirstName() != null || patient.getLastName() != null) {
            for (String keyword : keywords) {
                if (patient.getFirstName() != null && patient.getLastName() != null) {
                    if (!patient.getFirstName().toLowerCase().contains(keyword.toLowerCase()) && !patient.getLastName().toLowerCase().contains(keyword.toLowerCase())) {
                        return false;
                    }
                }
                if (patient.getFirstName() != null && patient.getLastName() == null) {
                    if (!patient.getFirstName().toLowerCase().contains(keyword.toLowerCase())) {
                        return false;
                    }
                }
                if (patient.getFirstName() == null && patient.getLastName() != null) {
                    if (!patient.getLastName().toLowerCase().contains(keyword.toLowerCase())) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when every shown row counts as muted. With EHR available, rows without a patient are
     * ignored. An empty visible list yields true.
     */
    public boolean allMuted() {
        boolean isEHRAvailable = FeedUtils.isEhrAvailable(context);
        for (PatientLocationObject patient : (List<PatientLocationObject>) visibleItems) {
            if (isEHRAvailable) {
                if (patient.getPatient() != null && !patient.isMuted()) {
                    return false;
                }
            } else {
                if (!patient.isMuted()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Unlike allMuted, this checks every shown row, whether or not it has a patient.
     */
    public boolean anyMuted() {
        for (PatientLocationObject patient : (List<PatientLocationObject>) visibleItems) {
            if (patient.isMuted()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only assigned or subscribed rows change, and with EHR available they also need a patient;
     * other rows keep their state. Rows hidden by the query are never touched. Example: a query
     * leaving 3 rows, 2 of them assigned, changes just those 2.
     */
    public void setAllMuted(boolean muted) {
        boolean isEHRAvailable = FeedUtils.isEhrAvailable(context);
        for (PatientLocationObject patient : (List<PatientLocationObject>) visibleItems) {
            if (isEHRAvailable) {
                if (patient.getPatient() != null && (patient.isAssigned() || patient.isSubscribed())) {
                    patient.setMuted(muted);
                }
            } else {
                if (patient.isAssigned() || patient.isSubscribed()) {
                    patient.setMuted(muted);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void bindPatient(PatientViewHolder holder, int position) {
        // Returns the binding that DataBindingUtil.inflate created in onCreateViewHolder for this
        // item view.
        PatientItemBinding rowBinding = DataBindingUtil.getBinding(holder.itemView);
        // A new observable is made on each bind, computed from the settings at bind time.
        rowBinding.setIsSelected(new ObservableBoolean(isEhrVisible(holder.itemView.getContext(), position)));
        rowBinding.setIsChecked(mutedFlag);
        rowBinding.setIsActive(muteAllVisible);
        holder.bind((PatientLocationObject) visibleItems.get(position));
    }

    @Override
    public PatientViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The field keeps only the most recently inflated binding. Each holder carries its own.
        binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), AppLayouts.patient_view_holder, viewGroup, false);
        return new PatientViewHolder(binding, clickListener, longClickListener);
    }

    public void setPatients(List patients) {
        allItems.clear();
        allItems.addAll(patients);
        // Reapplies the current query, so an active search persists across data updates.
        applyFilter();
    }

    public void setMuteAllVisible(boolean isMuteButtonVisible) {
        muteAllVisible.set(isMuteButtonVisible);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindPatient((PatientViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the row position, so the same item gets a different id when filtering moves
        // it.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Stores the constraint so that later setPatients calls reuse it.
                query = constraint;
                applyFilter();
            }
        };
    }
}
