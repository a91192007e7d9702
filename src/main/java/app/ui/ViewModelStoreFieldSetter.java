package app.ui;

import androidx.lifecycle.g0_2;

public abstract class ViewModelStoreFieldSetter {

    /**
     * Static helper that writes the factory straight into the fragment's viewModelFactory field. A
     * null argument is stored as given.
     */
    public static void setStore(NotificationSettingsFragment notificationSettingsFragment, g0_2.c_2 viewModelFactory) {
        notificationSettingsFragment.viewModelFactory = viewModelFactory;
    }

}
