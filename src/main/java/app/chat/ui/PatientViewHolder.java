/*
 * Binds one patient-or-location row and wires its mute toggle and self-assign button. With a
 * patient attached, the row shows the patient's name and location; without one, it shows the
 * location's full name from RealmStorage. Two flags read once in the constructor drive the row:
 * readOnly from FeedUtils.isEhrAvailable and canAssign from the shared BYOD preference. The
 * binding's isActive value decides where the content is anchored and hides the icon and the assign
 * button, while the assignEnabled observable is shared with the binding as isOpen. Taps on the row
 * go to the PatientLocationListener, and taps on the assign button go to the
 * PatientLocationUpdater with the subscription state inverted.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableIds;
import app.resources2.ViewIds;

import com.ralvenex.collaboration.models.patient.Patient;
import com.ralvenex.collaboration.models.patient.PatientLocationObject;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import app.ui.binding.PatientItemBinding;

import app.presentation.PatientLocationListener;
import app.presentation.PatientLocationUpdater;

import app.feed.RealmStorage;

import app.feed.FeedUtils;

import androidx.appcompat.content.res.AppCompatResources;

public class PatientViewHolder extends RecyclerView.ViewHolder {
    private final PatientItemBinding binding;
    private final boolean readOnly;
    public View divider;
    private final RelativeLayout patientView;
    private final ImageView patientIcon;
    private final TextView patientName;
    private final TextView patientLocation;
    private final ImageButton assignButton;
    private final PatientLocationUpdater assignCallback;
    private boolean canAssign;
    private final PatientLocationListener clickListener;
    /**
     * Handed to the binding as isOpen in the constructor; bind sets it to the inverse of whether
     * assigning is enabled, so the layout reacts without another setter call.
     */
    private final ObservableBoolean assignEnabled = new ObservableBoolean(true);

    public PatientViewHolder(ViewDataBinding binding, PatientLocationUpdater assignCallback, PatientLocationListener clickListener) {
        super(binding.getRoot());
        this.binding = (PatientItemBinding) binding;
        this.binding.setIsOpen(assignEnabled);
        divider = itemView.findViewById(ViewIds.divider);
        patientView = itemView.findViewById(ViewIds.patient_view);
        patientIcon = itemView.findViewById(ViewIds.patient_icon);
        patientName = itemView.findViewById(ViewIds.patient_name);
        patientLocation = itemView.findViewById(ViewIds.patient_location);
        assignButton = itemView.findViewById(ViewIds.assign_button);
        // Both flags are read once per holder, so a change to EHR availability or to the BYOD
        // preference only reaches rows created afterwards.
        readOnly = FeedUtils.isEhrAvailable(patientIcon.getContext());
        loadAssignPermission(patientIcon.getContext());
        this.assignCallback = assignCallback;
        this.clickListener = clickListener;
    }

    private void loadAssignPermission(Context context) {
        canAssign = CommonSharedPreferencesManager.getInstance(context).isByodEnabled();
    }

    public void bind(PatientLocationObject locationObject) {
        Context context = patientIcon.getContext();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Fresh params replace any left by a previous bind; the content sits to the start of the
        // mute switch when the binding is active, otherwise to the start of the muted view.
        params.addRule(RelativeLayout.START_OF, binding.getIsActive().get() ? ViewIds.mute_switch : ViewIds.muted);
        binding.contentLayout.setLayoutParams(params);

        // Always true when readOnly is false; in read-only mode only rows with a patient count.
        // Example: readOnly true with no patient gives false, so the icon stays hidden.
        boolean isValidPatient = !readOnly || locationObject.getPatient() != null;
        binding.patientIcon.setVisibility(!binding.getIsActive().get() && locationObject.isMuted() && isValidPatient ? View.VISIBLE : View.GONE);
        // The listener is cleared before setChecked so that restoring this row's state does not
        // write into the locationObject of this or an earlier binding.
        binding.toggle.setOnCheckedChangeListener(null);
        binding.toggle.setChecked(locationObject.isMuted());
        binding.toggle.setOnCheckedChangeListener((compoundButton, isChecked) -> locationObject.setMuted(isChecked));

        // The touch handler flips the switch itself and stores the new value; returning false lets
        // the switch go on handling the touch.
        binding.toggle.setOnTouchListener((v, event) -> {
            SwitchCompat switchCompat = (SwitchCompat)v;
            boolean toggledSetting = !switchCompat.isChecked();//We get called before toggle button is updated so get inverted
            switchCompat.setChecked(toggledSetting);
            locationObject.setMuted(toggledSetting);
            return false;
        });

        if (locationObject.getPatient() != null) {
            Patient patient = locationObject.getPatient();
            patientIcon.setImageResource(DrawableIds.patient_icon_new);
            patientName.setText(FeedUtils.joinNames(patient.getFirstName(), patient.getLastName()));
            patientLocation.setText(patient.getLocation());

            patientName.setVisibility(View.VISIBLE);

            // In this branch the button is enabled only when readOnly and canAssign are both true
            // and the location is not assigned. For example, true, true and not assigned gives a
            // visible button unless the row is active.
            boolean isEnabled = readOnly && canAssign && !locationObject.isAssigned();
            assignButton.setVisibility(!isEnabled || binding.getIsActive().get() ? View.GONE : View.VISIBLE);
            assignEnabled.set(!isEnabled);
            if (isEnabled) {
                // Subscribed rows show the unassign drawable and the others the assign one,
                // matching the inverted value the click handler sends.
                int buttonSelection = locationObject.isSubscribed() ? DrawableIds.ic_self_unassign : DrawableIds.ic_self_assign;
                assignButton.setImageDrawable(AppCompatResources.getDrawable(context, buttonSelection));
            }
        } else {
            patientIcon.setImageResource(DrawableIds.patient_icon_grey_new);
            patientLocation.setText(RealmStorage.getLocationFullName(context, locationObject.getLocationId()));
            patientName.setVisibility(View.GONE);
            assignButton.setVisibility(View.GONE);

            binding.toggle.setOnCheckedChangeListener(null);
            // In read-only mode the switch is shown unchecked whatever the stored mute state is.
            binding.toggle.setChecked(!readOnly && locationObject.isMuted());
            if (!readOnly) {
                binding.toggle.setOnCheckedChangeListener((compoundButton, isChecked) -> locationObject.setMuted(isChecked));
                binding.toggle.setOnTouchListener((v, event) -> {
                    SwitchCompat switchCompat = (SwitchCompat)v;
                    boolean toggledSetting = !switchCompat.isChecked();//We get called before toggle button is updated so get inverted
                    switchCompat.setChecked(toggledSetting);
                    locationObject.setMuted(toggledSetting);
                    return false;
                });
            }
            // Clears any touch listener set above, so in this branch only the checked-change
            // listener writes the mute state (and only when not read-only), and the switch cannot
            // be clicked in read-only mode.
            binding.toggle.setOnTouchListener(null);
            binding.toggle.setClickable(!readOnly);

            // Without a patient, assigning is offered only when readOnly is false, BYOD is on and
            // the location is unassigned.
            boolean isEnabled = !readOnly && canAssign && !locationObject.isAssigned();
            assignButton.setVisibility(!isEnabled || binding.getIsActive().get() ? View.GONE : View.VISIBLE);
            assignEnabled.set(!isEnabled);

            if (isEnabled) {
                int buttonSelection = locationObject.isSubscribed() ? DrawableIds.ic_self_unassign :  DrawableIds.ic_self_assign;
                assignButton.setImageDrawable(AppCompatResources.getDrawable(context, buttonSelection));
            }
        }

        patientView.setOnClickListener((view) -> {
            clickListener.onPatientLocationChanged(locationObject);
        });

        assignButton.setOnClickListener((view) -> {
            // When the mute-new-chats preference is on, the location is muted before the update
            // call, so the callback already sees it as muted.
            if (CommonSharedPreferencesManager.getInstance(context).isMuteNewChats()) {
                locationObject.setMuted(true);
            }
            // Sends the inverted subscription: a subscribed row asks to unsubscribe and an
            // unsubscribed row asks to subscribe.
            assignCallback.updatePatientLocation(locationObject, !locationObject.isSubscribed());

        });
    }
}
