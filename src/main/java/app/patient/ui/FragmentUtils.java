/*
 * Stores a ViewModelProvider.Factory directly in the viewModelFactory field of a
 * MuteSettingsFragment from the same package.
 */
package app.patient.ui;

import androidx.lifecycle.ViewModelProvider;

public abstract class FragmentUtils {
   public static void setListener(final MuteSettingsFragment fragment,
         final ViewModelProvider.Factory viewModelFactory) {
      fragment.viewModelFactory = viewModelFactory;
   }
}
