package logging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.logsettings.LogSettingsFragment;

/**
 * The app's logging facade. Every message goes to android.util.Log. While a log session runs, or
 * when the app config asks for file output, it is also appended to a log file in
 * filesDir/logs/. The file rolls over to "<name>.1" once it passes logFileSize KB. Settings
 * persist in SharedPreferences.
 */
public class Logger {

    public static final Logger instance = new Logger();

    /** Must match the FileProvider declared in the manifest; its paths must cover files/logs/. */
    private static final String AUTHORITY = "com.ralvenex.collaboration.fileprovider";
    private static final String PREFS = "logger_preferences";
    private static final String KEY_ENABLED = "logging_enabled";
    private static final String KEY_SESSION = "logging_session";
    private static final String KEY_FILE_NAME = "log_file_name";
    private static final String KEY_FILE_SIZE = "log_file_size";
    private static final String LOG_DIR = "logs";

    private Context context;
    // App config (AppConfigBuilder)
    private boolean configEnabled = true;
    private boolean writeToFile;
    private int maxSize = 64;
    private String prefix = "";
    private String appName = "";
    private String deviceId = "";
    // Settings
    private boolean loggingEnabled = true;
    private boolean storedLoggingFlag;
    private String logFileName = "log.txt";
    private int logFileSize = 64;
    private volatile boolean logging;

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /** Each write becomes one INFO line. */
    private final PrintWriter writer = new PrintWriter(new Writer() {
        @Override
        public void write(char[] buf, int off, int len) {
            log(new String(buf, off, len));
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    });

    public static Logger getInstance() {
        return instance;
    }

    /** Collects the app config; build() applies it to the logger. */
    public static class AppConfigBuilder {
        private boolean enabled = true;
        private int maxSize = 64;
        private boolean writeToFile;
        private String prefix = "";
        private String appName = "";
        private String deviceId = "";

        public AppConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /** Default log file size in KB, used until one is saved. */
        public AppConfigBuilder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Write to the file even when no log session runs. */
        public AppConfigBuilder setWriteToFile(boolean writeToFile) {
            this.writeToFile = writeToFile;
            return this;
        }

        /** Put before every message. */
        public AppConfigBuilder setPrefix(String prefix) {
            this.prefix = prefix == null ? "" : prefix;
            return this;
        }

        /** The app name is the default tag; both go in each new file's header and in sent logs. */
        public AppConfigBuilder setAppInfo(String appName, String deviceId) {
            this.appName = appName == null ? "" : appName;
            this.deviceId = deviceId == null ? "" : deviceId;
            return this;
        }

        public Logger build() {
            instance.configEnabled = enabled;
            instance.maxSize = maxSize;
            instance.logFileSize = maxSize;
            instance.writeToFile = writeToFile;
            instance.prefix = prefix;
            instance.appName = appName;
            instance.deviceId = deviceId;
            return instance;
        }
    }

    /** Loads the stored settings; starts a session if asked or if one was running before. */
    public static void configure(Context context, boolean startSession) {
        Logger l = instance;
        SharedPreferences prefs = l.attach(context);
        l.loggingEnabled = prefs.getBoolean(KEY_ENABLED, l.configEnabled);
        l.storedLoggingFlag = prefs.getBoolean(KEY_SESSION, false);
        l.logFileName = prefs.getString(KEY_FILE_NAME, l.logFileName);
        l.logFileSize = prefs.getInt(KEY_FILE_SIZE, l.maxSize);
        l.logging = startSession || l.storedLoggingFlag;
    }

    private SharedPreferences attach(Context context) {
        if (this.context == null) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // Logging

    public static void log(String msg) {
        write(Log.INFO, null, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void w(String msg) {
        write(Log.WARN, null, msg);
    }

    public static void info(String msg) {
        write(Log.INFO, null, msg);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, null, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void warn(String msg) {
        write(Log.WARN, null, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void warning(String msg) {
        write(Log.WARN, null, msg);
    }

    public static void warning(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void error(String msg) {
        write(Log.ERROR, null, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    /*
     * Instance forms for Kotlin's Logger.instance.xxx(...). Kotlin cannot reach a Java static
     * through an instance, and Java forbids a static and an instance method with one signature,
     * so these take CharSequence; Java's Logger.info("...") still binds the static String form.
     */

    public void log(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public void logError(String msg) {
        write(Log.ERROR, null, msg);
    }

    public void info(CharSequence msg) {
        write(Log.INFO, null, String.valueOf(msg));
    }

    public void warn(CharSequence msg) {
        write(Log.WARN, null, String.valueOf(msg));
    }

    public void error(CharSequence msg) {
        write(Log.ERROR, null, String.valueOf(msg));
    }

    public PrintWriter getWriter() {
        return writer;
    }

    /** Logs a crash and always appends it to the log file (CrashHandler). */
    public static void logCrash(Context context, String msg) {
        instance.attach(context);
        Log.e(instance.tag(null), msg);
        instance.append(Log.ERROR, instance.tag(null), msg);
    }

    private static void write(int priority, String tag, String msg) {
        Logger l = instance;
        String text = l.prefix + msg;
        Log.println(priority, l.tag(tag), text);
        if (l.logging || l.writeToFile) {
            l.append(priority, l.tag(tag), text);
        }
    }

    private String tag(String tag) {
        return tag != null ? tag : appName.isEmpty() ? "Logger" : appName;
    }

    private synchronized void append(int priority, String tag, String msg) {
        if (context == null) {
            return;
        }
        File file = logFile();
        if (file.length() > logFileSize * 1024L) {
            File old = new File(file.getPath() + ".1");
            old.delete();
            file.renameTo(old);
        }
        boolean isNew = file.length() == 0;
        try (FileWriter out = new FileWriter(file, true)) {
            String time = timeFormat.format(new Date());
            if (isNew) {
                out.write(time + " " + appName + " device " + deviceId + "\n");
            }
            out.write(time + " " + "VDIWEA".charAt(Math.max(0, priority - 2)) + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w("Logger", "Cannot write log file: " + e.getMessage());
        }
    }

    private File logFile() {
        File dir = new File(context.getFilesDir(), LOG_DIR);
        dir.mkdirs();
        return new File(dir, logFileName);
    }

    // Log session and settings

    /** True when the app config and the stored setting both allow logging (settings UI shown). */
    public static boolean isEnabled(Context context) {
        return instance.configEnabled && isLoggingEnabled(context);
    }

    public static boolean isLoggingEnabled(Context context) {
        return instance.attach(context).getBoolean(KEY_ENABLED, instance.configEnabled);
    }

    /** Starts file logging; with persist the session resumes on the next configure(). */
    public static void startLogging(Context context, boolean persist) {
        SharedPreferences prefs = instance.attach(context);
        instance.logging = true;
        if (persist) {
            instance.storedLoggingFlag = true;
            prefs.edit().putBoolean(KEY_SESSION, true).apply();
        }
        log("Log session started");
    }

    public static void stopLogging(Context context) {
        log("Log session stopped");
        instance.logging = false;
        instance.storedLoggingFlag = false;
        instance.attach(context).edit().putBoolean(KEY_SESSION, false).apply();
    }

    public static boolean isLogging() {
        return instance.logging;
    }

    public static void saveSettings(Context context, boolean storedLoggingFlag, int logFileSize,
                                    boolean loggingEnabled, String logFileName) {
        Logger l = instance;
        l.storedLoggingFlag = storedLoggingFlag;
        l.logFileSize = logFileSize;
        l.loggingEnabled = loggingEnabled;
        l.logFileName = logFileName;
        l.attach(context).edit()
                .putBoolean(KEY_SESSION, storedLoggingFlag)
                .putInt(KEY_FILE_SIZE, logFileSize)
                .putBoolean(KEY_ENABLED, loggingEnabled)
                .putString(KEY_FILE_NAME, logFileName)
                .apply();
    }

    public void setLoggingEnabled(Context context, boolean enabled) {
        loggingEnabled = enabled;
        attach(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public boolean isLoggingEnabledSetting() {
        return loggingEnabled;
    }

    public boolean getStoredLoggingFlag() {
        return storedLoggingFlag;
    }

    public String getLogFileName() {
        return logFileName;
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    /** In KB. */
    public int getLogFileSize() {
        return logFileSize;
    }

    public void setLogFileSize(int logFileSize) {
        this.logFileSize = logFileSize;
    }

    /** Shares the log file(s), oldest first, with the session id in the text. */
    public static void sendLogFiles(Activity activity, String sessionId) {
        Logger l = instance;
        l.attach(activity);
        ArrayList<Uri> uris = new ArrayList<>();
        synchronized (l) {
            File file = l.logFile();
            for (File f : new File[]{new File(file.getPath() + ".1"), file}) {
                if (f.length() > 0) {
                    uris.add(FileProvider.getUriForFile(activity, AUTHORITY, f));
                }
            }
        }
        if (uris.isEmpty()) {
            Log.w(l.tag(null), "No log files to send");
            return;
        }
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/plain");
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, l.appName + " logs");
        intent.putExtra(Intent.EXTRA_TEXT, "Session id: " + sessionId + "\nDevice id: " + l.deviceId);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Shows the log settings dialog; it reads "sessionId" from its arguments. */
    public static void showSettings(FragmentManager fragmentManager, String sessionId) {
        LogSettingsFragment fragment = new LogSettingsFragment();
        Bundle args = new Bundle();
        args.putString("sessionId", sessionId);
        fragment.setArguments(args);
        fragment.show(fragmentManager, "LogSettingsFragment");
    }
}
