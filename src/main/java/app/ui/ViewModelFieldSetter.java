/*
 * Assigns a view-model factory to a ChatFragment's viewModelFactory field from outside that class.
 */
package app.ui;

import androidx.lifecycle.ViewModelProvider;

public abstract class ViewModelFieldSetter {

    public static void setObserver(ChatFragment chatFragment, ViewModelProvider.Factory viewModelFactory) {
        chatFragment.viewModelFactory = viewModelFactory;
    }

}
