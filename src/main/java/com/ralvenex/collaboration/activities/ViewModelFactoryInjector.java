package com.ralvenex.collaboration.activities;

import androidx.lifecycle.ViewModelProvider;

public abstract class ViewModelFactoryInjector {

    /**
     * Injects a ViewModelFactory into the specified activity's viewModelFactory field.
     *
     * @param mainActivity the activity to which the viewModelFactory should be injected
     * @param viewModelFactory factory to inject into the activity
     */
    public static void setViewModelFactory(MainActivity mainActivity, ViewModelProvider.Factory viewModelFactory) {
        // Writes the public field directly. No null check is made, so null is stored as given.
        mainActivity.viewModelFactory = viewModelFactory;
    }
}
