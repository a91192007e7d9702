package injection;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * The activities' base: dagger-android's DaggerAppCompatActivity, injected from the application's
 * component before onCreate.
 */
public abstract class BaseDaggerActivity extends DaggerAppCompatActivity {
}
