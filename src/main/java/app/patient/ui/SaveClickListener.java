/*
 * Puts page 0 into mute-edit mode on the first FAB tap and turns the FAB into a confirm button.
 * The confirm tap copies mute flags from the fragment's selectedObjects onto matching allObjects
 * entries, sends them with mute true, refreshes, and restores the normal FAB state. It reads and
 * writes the fragment's package-private fields directly, so it needs the binding and adapter that
 * onCreateView sets up.
 */
package app.patient.ui;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.StringIds;

import com.ralvenex.collaboration.models.patient.PatientLocationObject;

import app.ui.PatientListFragment;

import app.feed.FeedUtils;

class SaveClickListener implements View.OnClickListener {
    final MuteSettingsFragment fragment;

    SaveClickListener(MuteSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This is page 0's fragment; the confirm lambda below reuses it to leave mute mode.
        PatientListFragment fragmentAllPatients = (PatientListFragment) fragment.pagerAdapter.getFragmentAt(0);
        fragment.muteAllVisible = true;
        if (fragmentAllPatients != null) {
            fragmentAllPatients.setMuteMode(true);
            // The mute-all button shows the unmute label only when page 0 already reports all
            // muted; otherwise its label stays as it is.
            if (fragmentAllPatients.isAllMuted()) {
                fragment.binding.muteUnmuteAll.setText(fragment.getString(StringIds.unmute_all_chats));
                fragment.binding.muteUnmuteAll.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(fragment.getResources(), DrawableIds.ic_unmute, null), null, null, null);
                TextViewCompat.setCompoundDrawableTintList(fragment.binding.muteUnmuteAll, ColorStateList.valueOf(fragment.getResources().getColor(ColorResources.colorWhite, null)));
            }
        }

        fragment.binding.muteUnmuteAll.setOnClickListener(fragment.muteAllClickListener);
        fragment.binding.muteUnmuteAll.setVisibility(View.VISIBLE);
        fragment.binding.muteSettingsFab.setImageResource(DrawableIds.ic_check_read_new);
        fragment.binding.muteSettingsFab.setImageTintList(ColorStateList.valueOf(fragment.getResources().getColor(ColorResources.colorWhite, null)));

        fragment.binding.muteSettingsFab.setOnClickListener(v1 -> {
            // Change mute status to the existing UI object.
            for (PatientLocationObject selectedObject : fragment.selectedObjects) {
                // Entries match by patient id, and also by location id when no EHR integration is
                // available.
                for (PatientLocationObject userObjects : fragment.allObjects) {
                    if (selectedObject.getPatient() != null && userObjects.getPatient() != null && selectedObject.getPatient().getPatientId().equals(userObjects.getPatient().getPatientId())) {
                        userObjects.setMuted(selectedObject.isMuted());
                    }
                    if (!FeedUtils.isEhrAvailable(fragment.getActivity())) {
                        if (selectedObject.getLocationId() == userObjects.getLocationId()) {
                            userObjects.setMuted(selectedObject.isMuted());
                        }
                    }
                }
            }
            // mute true marks this send as coming from the mute confirm.
            fragment.saveSubscriptions(null, FeedUtils.getEhrStatusCode(fragment.getContext()), true);
            fragment.refreshUi(true, false);
            if (fragmentAllPatients != null) {
                fragmentAllPatients.setMuteMode(false);
            }
            fragment.muteAllVisible = false;
            fragment.binding.muteSettingsFab.setImageResource(DrawableIds.ic_mute_settings);
            // Putting the original listener back lets the next tap enter edit mode again.
            fragment.binding.muteSettingsFab.setOnClickListener(fragment.muteSettingsClickListener);
            fragment.binding.muteUnmuteAll.setVisibility(View.GONE);
        });
    }
}
