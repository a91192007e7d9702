/*
 * Dagger factory for SharedPreferences. On each get it takes a Context from its provider and
 * passes it to PreferencesModule.provideSharedPreferences.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PreferencesModule_ProvidePreferencesFactory
    implements Factory<SharedPreferences> {
  private final PreferencesModule module;

  private final Provider<Context> contextProvider;

  public PreferencesModule_ProvidePreferencesFactory(PreferencesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is fetched on every call, so any scoping or reuse comes from the supplied
    // providers, not from this class.
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static PreferencesModule_ProvidePreferencesFactory create(PreferencesModule module,
      Provider<Context> contextProvider) {
    return new PreferencesModule_ProvidePreferencesFactory(module, contextProvider);
  }

  /**
   * Proxies {@link PreferencesModule#provideSharedPreferences}.
   */
  public static SharedPreferences provideSharedPreferences(PreferencesModule instance,
      Context context) {
    // A null result from the module fails here with NullPointerException instead of reaching the
    // code that injects it.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(context));
  }
}
