/*
 * Assigns a view-model factory directly to a NotificationSettingsFragment's viewModelFactory field
 * through one static method.
 */
package app.ui;

import androidx.lifecycle.ViewModelProvider;

public abstract class ViewModelStoreFieldSetter {

    public static void setStore(NotificationSettingsFragment notificationSettingsFragment, ViewModelProvider.Factory viewModelFactory) {
        notificationSettingsFragment.viewModelFactory = viewModelFactory;
    }

}
