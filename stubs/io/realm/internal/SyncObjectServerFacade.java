package io.realm.internal;

import android.content.Context;

// Stand-in for io.realm.internal.SyncObjectServerFacade: hands out the application context
// given to Realm.init.
public class SyncObjectServerFacade {
    private static volatile Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /** Set by Realm.init. */
    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }
}
