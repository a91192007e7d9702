/*
 * When a login reports an unauthorized state, clears every stored model, deletes the Realm
 * database file and its configuration, and then clears the user session in shared preferences.
 */
package app.feed;

import android.content.Context;

import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import app.login.di.LoginComponent;

public class StorageCleaner implements LoginComponent {
    private static StorageCleaner instance;

    public static StorageCleaner getInstance() {
        if (instance == null) {
            instance = new StorageCleaner();
        }
        return instance;
    }

    @Override
    public void onUnauthorized(Context context) {
        RealmStorage.clearAllData(context, true);
        CommonSharedPreferencesManager.getInstance(context).clearUserSession();
    }
}
