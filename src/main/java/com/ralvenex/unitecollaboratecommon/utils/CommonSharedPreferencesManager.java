/*
 * Reads and writes session, server, notification and chat settings in the private
 * "chat_preferences" SharedPreferences file through one lazily created shared instance. Each
 * setter opens an editor and calls apply, so later reads see the value at once while the disk
 * write finishes in the background. saveUserSession stores a login in one edit, and
 * clearUserSession removes those keys plus most settings. Notifications travel as a Gson JSON
 * array under one key, which getNotificationList turns back into a list that is never null.
 */
package com.ralvenex.unitecollaboratecommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import codec.ByteArrayCodec;
import logging.Logger;

import com.ralvenex.unitecollaboratecommon.models.notification.Notification;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility to save/read to SharedPreferences
 */
public class CommonSharedPreferencesManager {
  /**
   * Backing store for every key; each getter supplies its own default when a key is missing.
   */
  private final SharedPreferences preferences;

  private static CommonSharedPreferencesManager instance;

  private CommonSharedPreferencesManager(Context appContext) {
    preferences = appContext.getSharedPreferences(
        "chat_preferences",
        Context.MODE_PRIVATE
    );
  }

  /**
   * Creates the instance on the first call; every later call returns that same object, whatever
   * Context is passed.
   */
  public static CommonSharedPreferencesManager getInstance(Context context) {
    if (instance == null) instance = new CommonSharedPreferencesManager(context);
    return instance;
  }

  public void setAxessServer(String axessServer) {
    preferences.edit()
      .putString("axess_server", axessServer)
      .apply();
  }

  /**
   * Replaces the whole stored list with its JSON form. Callers read, change and save the full
   * list, as the dismissal receiver does.
   */
  public void saveNotificationList(ArrayList<Notification> notificationList) {
    Gson gson = new Gson();
    String json = gson.toJson(notificationList);
    preferences.edit().putString("notification_list", json).apply();
  }

  /**
   * The byte key is stored as text through ByteArrayCodec, and getRealmKey reverses it.
   * clearUserSession leaves it in place; only clearRealmKey removes it.
   */
  void saveRealmKey(byte[] key) {
    preferences.edit().putString("realm_key", ByteArrayCodec.encode(key)).apply();
  }

  public void setShowNumberOfMutedChats(boolean showNumberOfMutedChats) {
    preferences.edit().putBoolean("showNumberOfMutedChats", showNumberOfMutedChats).apply();
  }

  public void setUniteAmServer(String UniteAmServerUrl) {
    preferences.edit().putString("unite_am_server", UniteAmServerUrl).apply();
  }

  public void setUserPresenceRefreshInterval(int userPresenceRefreshInterval) {
    preferences.edit().putInt("userPresenceRefreshInterval", userPresenceRefreshInterval).apply();
  }

  public void setByodEnabled(boolean byod_enabled) {
    preferences.edit().putBoolean("byod_enabled", byod_enabled).apply();
  }

  public void setClaimCollaborationLicensed(boolean isClaimCollaborationLicensed) {
    preferences.edit().putBoolean("isClaimCollaborationLicensed",
      isClaimCollaborationLicensed).apply();
  }

  /**
   * Stores one of two marker strings rather than a boolean, so getEhrIntegrationAvailable can also
   * return null when the value was never set.
   */
  public void setEhrIntegrationAvailable(boolean isEhrIntegrationAvailable) {
    if (isEhrIntegrationAvailable) {
      preferences.edit().putString("is_ehr_integration_available", "ehr_is_available").apply();
    } else {
      preferences.edit().putString("is_ehr_integration_available", "ehr_is_not_available").apply();
    }
  }

  public void setLocationsCacheTimestamp(String timestamp) {
    Logger.debug(CommonSharedPreferencesManager.class.getSimpleName(),
      "setLocationsCacheTimestamp set to: " + timestamp);
    preferences.edit().putString("get_locations_cache_timestamp", timestamp).apply();
  }

  public void setMuteNewChats(boolean muteNewChats) {
    preferences.edit().putBoolean("muteNewChats", muteNewChats).apply();
  }

  /**
   * The key is literally "setMuteStatus", and getMuteStatus reads the same key.
   */
  public void setMuteStatus(boolean muteStatus) {
    preferences.edit().putBoolean("setMuteStatus", muteStatus).apply();
  }

  /**
   * Stores the given long unchanged. Reads default to 0 when it was never set, and
   * clearUserSession keeps it.
   */
  public void setWorkerLastStartTime(long timeSinceLastUpdate) {
    preferences.edit().putLong("workerLastStartTime", timeSinceLastUpdate).apply();
  }

  /**
   * Written by saveUserSession; false until a session stores it.
   */
  public boolean getIgnoreAssignedUnits() {
    return preferences.getBoolean("ignore_assigned_units", false);
  }

  public String getAxessServer() {
    return preferences.getString("axess_server", "");
  }

  public int getAxessServerApiVersion() {
    return preferences.getInt("axess_server_api_version", 0);
  }

  /**
   * These version strings default to "0" rather than an empty string when no session is stored.
   */
  public String getAxessSiteVersion() {
    return preferences.getString("axess_site_version", "0");
  }

  public String getAxessUnitePsVersion() {
    return preferences.getString("axess_unite_ps_version", "0");
  }

  public String getLocationsCacheTimestamp() {
    return preferences.getString("get_locations_cache_timestamp", "");
  }

  public boolean getMuteStatus() {
    return preferences.getBoolean("setMuteStatus", false);
  }

  public boolean getShowNumberOfMutedChats() {
    return preferences.getBoolean("showNumberOfMutedChats", false);
  }

  /**
   * Defaults to true, so content shows until a session stores false.
   */
  public boolean getShowNotificationContent() {
    return preferences.getBoolean("showNotificationContent", true);
  }

  public void clearRealmKey() {
    preferences.edit().remove("realm_key").apply();
  }

  /**
   * Removes session, server, notification and chat-setting keys in one edit. The keys
   * byod_enabled, realm_key, workerLastStartTime, isServerTestEnvironment, attachments_enabled and
   * mark_as_read_enabled survive it.
   */
  public void clearUserSession() {
    preferences.edit()
      .remove("userName")
      .remove("sessionId")
      .remove("userId")
      .remove("axess_server")
      .remove("axess_server_api_version")
      .remove("axess_site_version")
      .remove("axess_unite_ps_version")
      .remove("unite_am_server")
      .remove("sessionToken")
      .remove("isClaimCollaborationLicensed")
      .remove("is_ehr_integration_available")
      .remove("socket_id")
      .remove("gcm_registration_token")
      .remove("socket_address")
      .remove("scket_port")
      .remove("gcmSenderId")
      .remove("serverUrl")
      .remove("notification_list")
      .remove("userPresenceRefreshInterval")
      .remove("showNotificationContent")
      .remove("userMessagingCapability")
      .remove("muteNewChats")
      .remove("setMuteStatus")
      .remove("showNumberOfMutedChats")
      .remove("organization_id_from_open_id_connect")
      .remove("ignore_assigned_units")
      .remove("get_locations_cache_timestamp")
      .remove("staffDirectoryDefaultFilter")
      .apply();
  }

  /**
   * Returns a list that is empty when nothing is stored, when the stored JSON is the literal null,
   * or when parsing fails. The dismissal receiver casts it to ArrayList, changes it and passes it
   * back to saveNotificationList.
   */
  public List<Notification> getNotificationList() {
    List<Notification> notifications = null;
    String json = preferences.getString("notification_list", null);
    if (json != null) {
      Gson gson = new Gson();
      Type type = new TypeToken<List<Notification>>() {
      }.getType();
      try {
        // Gson throws on JSON that does not fit the current Notification shape. The error is
        // logged, and the list falls back to empty below.
        notifications = gson.fromJson(json, type);
      } catch (Exception e) {
        Logger.warn(CommonSharedPreferencesManager.class.getSimpleName(),
          "Could not parse old notification type");
      }
    }
    if (notifications == null) {
      notifications = new ArrayList<>();
    }
    return notifications;
  }

  public String getOrganizationIdFromOpenIdConnect() {
    return preferences.getString("organization_id_from_open_id_connect", "");
  }

  /**
   * Returns null when no key has been saved, so callers can tell an absent key from a stored one.
   */
  byte[] getRealmKey() {
    String realmKey = preferences.getString("realm_key", null);
    if (realmKey == null) return null;
    return ByteArrayCodec.decode(realmKey);
  }

  public String getSessionId() {
    return preferences.getString("sessionId", "");
  }

  public String getSessionToken() {
    return preferences.getString("sessionToken", "");
  }

  public String getUniteAmServer() {
    return preferences.getString("unite_am_server", "");
  }

  /**
   * Returns 0 when no session is stored; sessionId and sessionToken likewise fall back to empty
   * strings.
   */
  public int getUserId() {
    return preferences.getInt("userId", 0);
  }

  /**
   * Falls back to 20000 when unset, including after clearUserSession removes the key.
   */
  public int getUserPresenceRefreshInterval() {
    return preferences.getInt("userPresenceRefreshInterval", 20000);
  }

  public long getWorkerLastStartTime() {
    return preferences.getLong("workerLastStartTime", 0);
  }

  public boolean isByodEnabled() {
    return preferences.getBoolean("byod_enabled", false);
  }

  public boolean isClaimCollaborationLicensed() {
    return preferences.getBoolean("isClaimCollaborationLicensed", false);
  }

  public String getEhrIntegrationAvailable() {
    return preferences.getString("is_ehr_integration_available", null);
  }

  /**
   * Unlike the other mute flags, this defaults to true, so new chats are muted until a value is
   * saved.
   */
  public boolean isMuteNewChats() {
    return preferences.getBoolean("muteNewChats", true);
  }

  /**
   * Uses an exact, case-sensitive match on three capability values. An unset value, the empty
   * default or any other value gives false. Example: "OneWay" gives true and "Full" gives false.
   */
  public boolean isMessagingRestricted() {
    String messagingCapability = preferences.getString("userMessagingCapability", "");
    return messagingCapability.equals("None")
      || messagingCapability.equals("OneWay")
      || messagingCapability.equals("OneWayWithConfirmation");
  }

  /** Attachments in chats; nothing in this app switches them off, so they default to on. */
  public boolean isAttachmentsEnabled() {
    return preferences.getBoolean("attachments_enabled", true);
  }

  /** Marking a chat read when it is shown; defaults to on like isAttachmentsEnabled. */
  public boolean isMarkAsReadEnabled() {
    return preferences.getBoolean("mark_as_read_enabled", true);
  }

  /**
   * Written only by saveUserSession and not removed by clearUserSession, so the last stored value
   * outlasts a cleared session.
   */
  public boolean isServerTestEnvironment() {
    return preferences.getBoolean("isServerTestEnvironment", false);
  }

  public void saveUserSession(
    String userName,
    String sessionId,
    Integer userId,
    String axessServer,
    Integer axessServerApiVersion,
    String axessSiteVersion,
    String axessUnitePsVersion,
    String uniteAmServer,
    String sessionToken,
    Boolean showNotificationContent,
    String userMessagingCapability,
    boolean isServerTestEnvironment,
    String organization_id_from_open_id_connect,
    boolean ignoreAssignedUnits
  ) {
    // All values go into one editor and one apply. userId, axessServerApiVersion and
    // showNotificationContent are unboxed, so passing null for any of them throws
    // NullPointerException before anything is applied. Both server URLs pass through
    // AppUtils.normalizeUrl first.
    preferences.edit()
      .putString("userName", userName)
      .putString("sessionId", sessionId)
      .putInt("userId", userId)
      .putString("axess_server", AppUtils.normalizeUrl(axessServer))
      .putInt("axess_server_api_version", axessServerApiVersion)
      .putString("axess_site_version", axessSiteVersion)
      .putString("axess_unite_ps_version", axessUnitePsVersion)
      .putString("unite_am_server", AppUtils.normalizeUrl(uniteAmServer))
      .putString("sessionToken", sessionToken)
      .putBoolean("showNotificationContent", showNotificationContent)
      .putString("userMessagingCapability", userMessagingCapability)
      .putBoolean("isServerTestEnvironment", isServerTestEnvironment)
      .putString("organization_id_from_open_id_connect",
        organization_id_from_open_id_connect)
      .putBoolean("ignore_assigned_units", ignoreAssignedUnits)
      .apply();
  }
}
