/*
 * Dagger factory that builds a new ViewModelFactory on each get. It passes in the map of ViewModel
 * class to provider taken from its own map provider.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Map;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> creatorsProvider;

  public ViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Nothing is cached here, so every call builds a new ViewModelFactory around whatever map the
    // provider returns at that moment.
    return newInstance(creatorsProvider.get());
  }

  public static ViewModelFactory_Factory create(Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> creatorsProvider) {
    return new ViewModelFactory_Factory(creatorsProvider);
  }

  /**
   * Proxies {@link ViewModelFactory#ViewModelFactory}.
   */
  public static ViewModelFactory newInstance(Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> creators) {
    // The map is passed straight to the constructor, which stores the reference and does not copy
    // it.
    return new ViewModelFactory(creators);
  }
}
