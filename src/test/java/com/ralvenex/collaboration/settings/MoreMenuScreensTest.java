/*
 * Drives the main screen's more-menu under Robolectric against a stub server. Each test opens one
 * menu entry and checks both the screen and the effect behind it. The notification tests flip the
 * switch and read the saved value back from the server; with the stub stopped, they expect the
 * switch to revert and an error dialog to appear. The log tests work the log settings dialog, then
 * check the Logger singleton, the log file on disk and the share intent. setUp must log in first,
 * because MainActivity is built from the intent LoginActivity starts.
 */
package com.ralvenex.collaboration.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.collaboration.activities.LoginActivity;
import com.ralvenex.collaboration.activities.MainActivity;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecommonappservices.ServicesAppProvider;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.resources2.ViewIds;
import logging.Logger;

/** The screens of the main screen's more-menu: notification settings, About, log settings. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuScreensTest {

    private MainActivity main;

    @Before
    public void setUp() throws ReflectiveOperationException {
        StubEnvironment.start();
        // One process on a device: the logger keeps the Application it was first configured with.
        java.lang.reflect.Field context = Logger.class.getDeclaredField("context");
        context.setAccessible(true);
        // Robolectric gives each test a fresh Application, so the singleton's private field is
        // pointed at the current one before any test code logs.
        context.set(Logger.getInstance(), ApplicationProvider.getApplicationContext());
        StubEnvironment.grantFeatures("Collaboration");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The login activity finishes after starting the next screen, and getNextStartedActivity
        // below needs that intent to exist.
        StubEnvironment.waitFor(() -> login.get().isFinishing());
        // Builds MainActivity from the exact intent the login started, so it gets the same extras
        // as on a device.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login.get()).getNextStartedActivity()).setup().get();
        StubEnvironment.waitFor(() -> main.findViewById(ViewIds.more_button) != null);
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    /**
     * Opens a more-menu entry by its view id. The visibility check makes a hidden entry fail here
     * rather than be clicked while hidden.
     */
    private void openFromMoreMenu(int item) {
        main.findViewById(ViewIds.more_button).performClick();
        View button = main.findViewById(item);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        StubEnvironment.waitFor(() -> true);
    }

    private List<String> texts() {
        return StubEnvironment.visibleText(main.getWindow().getDecorView());
    }

    private SwitchCompat notificationSwitch() {
        openFromMoreMenu(ViewIds.mute_settings_button);
        return main.findViewById(ViewIds.setting_value);
    }

    /** The user's saved settings as the server returns them with the user (GetUsers2). */
    private static String savedSetting(String settingId) throws Exception {
        // Reads the setting straight from the stub server rather than from the app, so a pass
        // proves the change was sent. It posts a GetUsers2 request for user 1 with the test's
        // session id, to the URL from the stub.server.url system property.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("stub.server.url")
                + "UserManagerService.svc/GetUsers2").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("SessionId", "session-1");
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write("{\"Ids\":[1]}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            // The reply must be a JSON array whose first element is taken as user 1; any other
            // shape makes Gson throw.
            JsonObject user = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonArray().get(0).getAsJsonObject();
            if (user.has("Settings")) {
                for (JsonElement setting : user.getAsJsonArray("Settings")) {
                    if (setting.getAsJsonObject().get("Id").getAsString().equals(settingId)) {
                        return setting.getAsJsonObject().get("Value").getAsString();
                    }
                }
            }
            // Null when the user has no Settings array or no entry whose Id matches.
            return null;
        }
    }

    @Test
    public void turningNewChatNotificationsOffSavesTheMuteSetting() throws Exception {
        SwitchCompat notify = notificationSwitch();
        // Checked means new chats notify, so the switch is the inverse of the stored mute flag:
        // turning it off must make isMuteNewChats true.
        assertTrue(notify.isChecked());
        notify.performClick();
        StubEnvironment.waitFor(() -> CommonSharedPreferencesManager.getInstance(main).isMuteNewChats());
        assertFalse(notify.isChecked());
        // The server must hold the string "true" under the setting id this test expects.
        assertEquals("true", savedSetting("11F13571-78F3-4CE2-BC12-DE41FA3F78A0"));
    }

    @Test
    public void aFailedSaveRestoresTheSwitchAndShowsTheError() {
        SwitchCompat notify = notificationSwitch();
        // Stopping the stub environment after the screen is open is what makes the save from the
        // next click fail.
        StubEnvironment.stop();
        notify.performClick();
        // The error appears as a platform android.app.AlertDialog, not the appcompat one imported
        // above, so the wait checks that class.
        StubEnvironment.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        // After the failure the switch is on again and the mute flag was never stored, so the
        // screen and the preference still agree.
        assertTrue(notify.isChecked());
        assertFalse(CommonSharedPreferencesManager.getInstance(main).isMuteNewChats());
        assertEquals("Something went wrong. Please try again.",
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void aboutShowsVersionBuildDateAndSoftwareIdentifier() {
        openFromMoreMenu(ViewIds.about_button);
        // The expected date is formatted with the JVM's default locale and time zone, so it
        // follows the machine the test runs on.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(1773058560227L));
        // The first texts() call serves only as the failure message, listing everything visible
        // when an expected text is missing.
        assertTrue(texts().toString(), texts().containsAll(List.of("Version: 2.8.0.3", "Build date: " + date, "APP-PATIENTS-1.0")));
    }

    private Dialog logSettings() {
        openFromMoreMenu(ViewIds.logger_settings_button);
        // Found by the tag the fragment is shown with. The assertion fails clearly if the entry
        // opened something else.
        DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LogSettingsFragment");
        assertNotNull(fragment);
        return fragment.getDialog();
    }

    private static File logFile() {
        return new File(ApplicationProvider.getApplicationContext().getFilesDir(), "logs/log.txt");
    }

    @Test
    public void startAndStopALogSession() throws Exception {
        Button session = logSettings().findViewById(app.resources.R.id.logging_button);
        assertEquals("Start logging", session.getText().toString());
        session.performClick();
        assertTrue(Logger.isLogging());
        assertEquals("Stop logging", session.getText().toString());
        // Logged while the session runs, so it must reach the file; the line logged after stopping
        // must not.
        Logger.info("while the session runs");
        session.performClick();
        assertFalse(Logger.isLogging());
        Logger.info("after the session");
        String log = Files.readString(logFile().toPath());
        assertTrue(log, log.contains("while the session runs"));
        assertFalse(log, log.contains("after the session"));
    }

    @Test
    public void logSizeStepsAndStoredLoggingAreSaved() {
        Dialog dialog = logSettings();
        SeekBar size = dialog.findViewById(app.resources.R.id.log_file_size_seek_bar);
        TextView label = dialog.findViewById(app.resources.R.id.log_size_text_view);
        assertEquals(0, size.getProgress());
        String[] steps = {"EXTRA_SMALL", "SMALL", "MEDIUM", "LARGE", "EXTRA_LARGE"};
        // Positions 0 to 4 map in order to the five size names, and the label follows the bar
        // before OK is pressed.
        for (int i = 0; i < steps.length; i++) {
            size.setProgress(i);
            assertEquals("Log size: " + steps[i], label.getText().toString());
        }
        size.setProgress(2);
        ((CheckBox) dialog.findViewById(app.resources.R.id.is_logging_enabled)).setChecked(false);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Position 2 is MEDIUM. The positive button saves it together with stored logging turned
        // off.
        StubEnvironment.waitFor(() -> true);
        // The test expects MEDIUM to be stored as a log file size of 1000.
        assertEquals(1000, Logger.getInstance().getLogFileSize());
        assertFalse(Logger.isLoggingEnabled(main));
        // Stored logging off hides the log settings entry.
        main.findViewById(ViewIds.more_button).performClick();
        // The menu is opened again here; the log entry is now GONE, so openFromMoreMenu would fail
        // on it.
        assertEquals(View.GONE, main.findViewById(ViewIds.logger_settings_button).getVisibility());
    }

    @Test
    public void sendShareTheLogFile() {
        // Starts a session directly and writes a line, so the log file exists before Send is
        // pressed.
        Logger.startLogging(main, false);
        Logger.info("something to send");
        logSettings().findViewById(app.resources.R.id.send_button).performClick();
        // Send starts a chooser, and the ACTION_SEND intent it wraps is carried in its
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Shared through the app's FileProvider authority as logs/log.txt, the same file logFile()
        // reads.
        assertEquals("content://com.ralvenex.collaboration.fileprovider/logs/log.txt", file.toString());
        // The body names session-1, the session id that savedSetting also sends.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Session id: session-1"));
    }
}
