/*
 * Supplies the Application itself wherever a Context is requested.
 */
package app.di;

import android.app.Application;
import android.content.Context;

public class AppModule {

    Context provideContext(Application application) {
        return application;
    }
}
