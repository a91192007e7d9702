package app.patient.ui;

import androidx.lifecycle.g0_2;

public abstract class FragmentUtils {
   /**
    * Despite its name, this only stores the factory on the fragment; no listener is registered.
    */
   public static void setListener(final MuteSettingsFragment fragment,
         final g0_2.c_2 viewModelFactory) {
      fragment.viewModelFactory = viewModelFactory;
   }
}
