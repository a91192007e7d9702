/*
 * Opens the SharedPreferences file named "chat_preferences" for the given Context.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesModule {

    SharedPreferences provideSharedPreferences(Context context) {
        // MODE_PRIVATE restricts the file to this app.
        return context.getSharedPreferences(
                "chat_preferences", Context.MODE_PRIVATE);
    }
}
