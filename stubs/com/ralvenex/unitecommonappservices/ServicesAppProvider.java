/*
 * Stand-in for the companion services/login app (another program): its content provider
 * content://com.ralvenex.unitecommonappservices.provider/<endpoint>, which AuthConfigReader reads.
 * Each endpoint answers one row, column "json": "user" (UserAndServers), "features"
 * ([FeatureModel]), "parameters" ([ApplicationParameters]), "config" (AuthConfigReader.Config),
 * "experience" ({"BottomNavigation"}), "pinlock" ({LockMode, PinLength}, only once a test sets
 * one with setPinLock).
 * State is in memory. Server URLs come from the system property stub.server.url. It never grants
 * the "Collaboration" or "CollaborationBYOD" features: only a test's own code adds them to features().
 */
package com.ralvenex.unitecommonappservices;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.ralvenex.uniteidentityprovider.AuthConfigReader;
import com.ralvenex.uniteidentityprovider.models.ApplicationParameters;
import com.ralvenex.uniteidentityprovider.models.FeatureModel;
import com.ralvenex.uniteidentityprovider.models.UserAndServers;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ServicesAppProvider extends ContentProvider {
    public static final String AUTHORITY = "com.ralvenex.unitecommonappservices.provider";

    private static boolean loggedIn;
    private static List<FeatureModel> features;
    private static AuthConfigReader.Config config;
    private static boolean bottomNavigation;
    private static boolean testEnvironment;
    private static java.util.Map<String, Integer> pinLock;

    static {
        reset();
    }

    /** Logged-in default user, no features, default config. */
    public static synchronized void reset() {
        loggedIn = true;
        features = new ArrayList<>();
        config = new AuthConfigReader.Config();
        bottomNavigation = false;
        testEnvironment = false;
        pinLock = null;
    }

    /** The one-app experience setting ("experience" endpoint): the bottom navigation is on. */
    public static synchronized void setBottomNavigation(boolean on) {
        bottomNavigation = on;
    }

    /** The user's server is a test environment. */
    public static synchronized void setTestEnvironment(boolean on) {
        testEnvironment = on;
    }

    /** Makes the "pinlock" endpoint answer this lock mode and PIN length. */
    public static synchronized void setPinLock(int lockMode, int pinLength) {
        pinLock = java.util.Map.of("LockMode", lockMode, "PinLength", pinLength);
    }

    /** Logs the user out: the "user" endpoint then has no session id. */
    public static synchronized void logOut() {
        loggedIn = false;
    }

    /** The live feature list the "features" endpoint answers (empty after reset()). */
    public static synchronized List<FeatureModel> features() {
        return features;
    }

    /** The live config, for a test to adjust its lists. */
    public static synchronized AuthConfigReader.Config config() {
        return config;
    }

    static String serverUrl() {
        return System.getProperty("stub.server.url", "http://localhost:8089/");
    }

    private static synchronized Object answer(String endpoint) {
        switch (endpoint) {
            case AuthConfigReader.USER:
                String url = serverUrl();
                return new UserAndServers(url, url, 11, "6.12", "4.19", "jdoe", 1,
                        loggedIn ? "session-1" : null, loggedIn ? "token-1" : null, "1001",
                        "John", "Doe", true, "TwoWay", testEnvironment, null, false);
            case AuthConfigReader.FEATURES:
                return features;
            case AuthConfigReader.PARAMETERS:
                List<ApplicationParameters> parameters = new ArrayList<>();
                parameters.add(new ApplicationParameters(
                        "com.ralvenex.unitecommonservicesapp.user_presence_refresh_interval", "60"));
                return parameters;
            case AuthConfigReader.CONFIG:
                return config;
            case "experience":
                java.util.Map<String, Boolean> experience = new java.util.HashMap<>();
                experience.put("BottomNavigation", bottomNavigation);
                return experience;
            case "pinlock":
                return pinLock;
            default:
                return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String endpoint = uri.getLastPathSegment();
        Object answer = endpoint == null ? null : answer(endpoint);
        if (answer == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{AuthConfigReader.COLUMN_JSON});
        cursor.addRow(new Object[]{new Gson().toJson(answer)});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
