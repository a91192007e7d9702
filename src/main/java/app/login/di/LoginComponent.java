package app.login.di;

import android.content.Context;

/**
 * Called when the server rejects the session (HTTP 401), to drop the local session data.
 */
public interface LoginComponent {
    void onUnauthorized(Context context);
}
