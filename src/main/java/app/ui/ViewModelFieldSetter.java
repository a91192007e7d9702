package app.ui;

import androidx.lifecycle.g0_2;

public abstract class ViewModelFieldSetter {

    /**
     * Static helper that writes the factory straight into the fragment's viewModelFactory field. A
     * null argument is stored as given.
     */
    public static void setObserver(ChatFragment chatFragment, g0_2.c_2 viewModelFactory) {
        chatFragment.viewModelFactory = viewModelFactory;
    }

}
