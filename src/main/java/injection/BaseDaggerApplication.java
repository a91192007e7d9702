package injection;

import dagger.android.DaggerApplication;

/**
 * The application base: dagger-android's DaggerApplication, which injects the application once from
 * the component that applicationInjector() returns.
 */
public abstract class BaseDaggerApplication extends DaggerApplication {
}
