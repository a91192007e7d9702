/*
 * Stand-in for the companion services app's login screen (another program), the component
 * com.ralvenex.unitecommonservicesapp/.activities.LoginActivity that BaseLoginActivity looks for
 * and LoginLauncher starts. It shows nothing and does nothing; the session comes from
 * ServicesAppProvider.
 */
package com.ralvenex.unitecommonservicesapp.activities;

import android.app.Activity;

public class LoginActivity extends Activity {
}
