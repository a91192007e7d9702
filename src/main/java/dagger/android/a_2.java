/*
 * Injects an activity through its Application: a rejects a null activity and throws a
 * RuntimeException naming both classes unless the Application implements f_2. b then takes the
 * injector from h, rejects a null injector, and injects the activity with it.
 */
package dagger.android;

import android.app.Activity;
import android.app.Application;

import dagger.internal.Preconditions;

public abstract class a_2 {
    public static void a(Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
        Application application = activity.getApplication();
        if (!(application instanceof f_2)) {
            throw new RuntimeException(String.format("%s does not implement %s", new Object[]{application.getClass().getCanonicalName(), f_2.class.getCanonicalName()}));
        }
        b((Object) activity, (f_2) application);
    }

    private static void b(Object obj, f_2 provider) {
        AndroidInjector injector = provider.h();
        Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", provider.getClass());
        injector.inject(obj);
    }
}
