package com.ralvenex.uniteidentityprovider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ralvenex.uniteidentityprovider.models.ApplicationParameters;
import com.ralvenex.uniteidentityprovider.models.CallSettings;
import com.ralvenex.uniteidentityprovider.models.FeatureModel;
import com.ralvenex.uniteidentityprovider.models.UserAndServers;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the session and configuration that the services app publishes through its content
 * provider. Each endpoint of content://com.ralvenex.unitecommonappservices.provider/ answers one
 * row with one column "json":
 * "user" = UserAndServers, "features" = [FeatureModel], "parameters" = [ApplicationParameters],
 * "config" = Config.
 * When the provider is absent (services app not installed) the user and call settings read as
 * null, lists as empty and feature checks as false; readConfig throws.
 */
public abstract class AuthConfigReader {
    public static final String COLUMN_JSON = "json";
    public static final String USER = "user";
    public static final String FEATURES = "features";
    public static final String PARAMETERS = "parameters";
    public static final String CONFIG = "config";

    private static final Gson GSON = new Gson();

    /** The "config" endpoint's model. */
    public static class Config {
        @SerializedName("AllowChats")
        private boolean allowChats = true;
        @SerializedName("CallSettings")
        private CallSettings callSettings;
        @SerializedName("OrganisationIds")
        private List<Integer> organisationIds = new ArrayList<>();
        @SerializedName("AccessOrganizationIds")
        private List<Integer> accessOrganizationIds = new ArrayList<>();

        public boolean getAllowChats() {
            return allowChats;
        }

        public CallSettings getCallSettings() {
            return callSettings;
        }

        public List<Integer> getOrganisationIds() {
            return organisationIds;
        }

        public List<Integer> getAccessOrganizationIds() {
            return accessOrganizationIds;
        }
    }

    /** The endpoint's JSON, or null when the provider or its row is missing. */
    private static String query(Context context, String endpoint) {
        Uri uri = Uri.parse(UniteIdentityHelper.buildProviderUri(endpoint));
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_JSON));
        }
    }

    private static <T> List<T> readList(Context context, String endpoint, TypeToken<List<T>> type) {
        String json = query(context, endpoint);
        List<T> list = json == null ? null : GSON.fromJson(json, type.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static Config findConfig(Context context) {
        String json = query(context, CONFIG);
        return json == null ? null : GSON.fromJson(json, Config.class);
    }

    /** Null when the services app is absent; a logged-out user has a null session id. */
    public static UserAndServers readUserAndServers(Context context) {
        String json = query(context, USER);
        return json == null ? null : GSON.fromJson(json, UserAndServers.class);
    }

    public static List<FeatureModel> readFeatures(Context context) {
        return readList(context, FEATURES, new TypeToken<List<FeatureModel>>() {});
    }

    public static List<ApplicationParameters> readParameters(Context context) {
        return readList(context, PARAMETERS, new TypeToken<List<ApplicationParameters>>() {});
    }

    /** True only if the features list holds this feature id licensed. */
    public static boolean isFeatureEnabled(Context context, String featureId) {
        for (FeatureModel feature : readFeatures(context)) {
            if (featureId.equals(feature.getmId()) && feature.ismLicensed()) {
                return true;
            }
        }
        return false;
    }

    /** Throws IllegalStateException when the services app is absent. */
    public static Config readConfig(Context context) {
        Config config = findConfig(context);
        if (config == null) {
            throw new IllegalStateException("The services app's configuration is not available");
        }
        return config;
    }

    public static CallSettings getCallSettings(Context context) {
        Config config = findConfig(context);
        return config == null ? null : config.getCallSettings();
    }

    public static List<Integer> getOrganisationIds(Context context) {
        Config config = findConfig(context);
        return config == null || config.getOrganisationIds() == null ? new ArrayList<>() : config.getOrganisationIds();
    }

    public static List<Integer> getAccessOrganizationIds(Context context) {
        Config config = findConfig(context);
        return config == null || config.getAccessOrganizationIds() == null ? new ArrayList<>() : config.getAccessOrganizationIds();
    }
}
