/*
 * Base screen for login: it inflates the login layout, shows the application name, asks the
 * subclass to refresh login state on every resume and releases the controller on destroy.
 * Subclasses supply the progress display and the refresh logic, and can check whether an external
 * login activity is installed.
 */
package app.login;

import app.login.controller.LoginController;
import app.login.view.LoginView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvenex.unitecollaboratecommon.utils.AppUtils;

public abstract class BaseLoginActivity extends AppCompatActivity implements LoginView {

    /**
     * Set by subclasses; may stay null, which onDestroy allows for.
     */
    protected LoginController controller;

    public abstract void showProgress(boolean show);
    public abstract void refreshLoginState();

    @Override
    public void onRefresh() {
        showProgress(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_login);
        // The layout is set first, because findViewById returns the app-name view only after
        // setContentView has run.
        String appName = AppUtils.getAppName(getApplicationContext());
        TextView appNameTextView = findViewById(ResourceIds.app_name);
        appNameTextView.setText(appName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reads the field once into a local before the null check and the release call.
        LoginController controller = this.controller;
        if (controller != null) {
            controller.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show as well as on every return to the screen, so the login state is
        // refreshed each time it becomes visible.
        refreshLoginState();
    }

    protected boolean isLoginActivityInstalled() {
        // Returns true if either the public or the private package can handle an explicit intent
        // to its LoginActivity; the public package is tried first.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.ralvenex.unitecommonservicesapp",
                "com.ralvenex.unitecommonservicesapp.activities.LoginActivity"));

        // Falls back to the private variant of the services app
        if (!AppUtils.canHandleIntent(this, intent)) {
            intent.setComponent(new ComponentName("com.ralvenex.unitecommonservicesapp.private",
                    "com.ralvenex.unitecommonservicesapp.activities.LoginActivity"));
            return AppUtils.canHandleIntent(this, intent);
        }
        return true;
    }
}
