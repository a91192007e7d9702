package common;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of screens that show staff or patient data. Their window is FLAG_SECURE (kept out of
 * screenshots and recent-apps previews) unless the app runs against a test environment server.
 */
public abstract class BaseSecureActivity extends AppCompatActivity {

    private boolean testEnvironment;

    /**
     * Call before super.onCreate: true leaves the window unsecured.
     */
    protected void applyTestEnvironment(boolean testEnvironment) {
        this.testEnvironment = testEnvironment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!testEnvironment) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
