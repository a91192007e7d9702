package app.base;

import dagger.android.support.DaggerFragment;

/**
 * The base of MuteSettingsFragment: a dagger-android fragment, injected from its activity's
 * injector when attached (its viewModelFactory, see FragmentUtils).
 */
public abstract class BaseFragment extends DaggerFragment {
}
