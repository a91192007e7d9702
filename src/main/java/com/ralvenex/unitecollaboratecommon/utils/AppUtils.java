package com.ralvenex.unitecollaboratecommon.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.exifinterface.media.ExifInterface;

import app.resources2.DrawableIds;
import app.resources2.DatabaseRealmConfig;
import app.resources2.StringIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvenex.collaboration.activities.LoginActivity;
import com.ralvenex.unitecollaboratecommon.models.notification.Notification;
import com.ralvenex.unitecollaboratecommon.models.notification.NotificationBody;
import com.ralvenex.unitecollaboratecommon.receiver.NotificationDismissedReceiver;
import com.ralvenex.uniteidentityprovider.AuthConfigReader;
import com.ralvenex.uniteidentityprovider.UniteIdentityHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import kotlin.Pair;
import network.ConnectivityReceiver;

/**
 * Static helpers shared by the screens, receivers and the worker: session, Realm setup, errors,
 * keyboard, files, notifications and request bodies.
 */
public final class AppUtils {
    private static final String TAG = "AppUtils";
    /** Channel the Application creates for chat and patient messages. */
    private static final String CHAT_CHANNEL = "com.ralvenex.collaboration_chat";
    /** Id of the group summary; opening it clears all message notifications. */
    private static final int SUMMARY_ID = 0;
    private static final int REQUEST_MEDIA_PERMISSIONS = 5;
    private static final long LOCATION_CACHE_MAX_AGE = 24 * 60 * 60 * 1000L;

    private AppUtils() {
    }

    // ---- Session ----

    /** Logged in while a session id is stored. */
    public static boolean isUserLoggedIn(Context context) {
        return !TextUtils.isEmpty(CommonSharedPreferencesManager.getInstance(context).getSessionId());
    }

    /**
     * Ends the local session: the stored session, the message notifications and the pending shared
     * alert. Safe to call when they are already gone.
     */
    public static void clearSessionData(Context context) {
        CommonSharedPreferencesManager.getInstance(context).clearUserSession();
        clearNotifications(context);
        ShareIntentHelper.INSTANCE.clearAttachment();
    }

    /** Opens the login screen in a fresh task. */
    public static void redirectToLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void startActivityClearTop(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Deletes cached files (captures, recordings, shared copies) and Glide's image caches, which
     * may hold patient pictures.
     */
    public static void clearCaches(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (!DiskCache.Factory.DEFAULT_DISK_CACHE_DIR.equals(file.getName())) deleteRecursively(file);
            }
        }
        Context app = context.getApplicationContext();
        runOnMain(() -> Glide.get(app).clearMemory());
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
    }

    /**
     * Registers the activity as the app's connectivity listener, so a reconnect reloads it. Without
     * the "Collaboration" licence claim the user is told so; the flag is only read here.
     */
    public static void registerConnectionListener(Activity activity, boolean licensed) {
        if (!licensed) {
            showToast(activity, activity.getString(StringIds.not_licensed));
            return;
        }
        if (activity instanceof ConnectivityReceiver.ConnectivityListener) {
            ConnectivityReceiver.listener = (ConnectivityReceiver.ConnectivityListener) activity;
        }
    }

    public static void showLoggedOutMessage(Activity activity) {
        showErrorMessage(activity, activity.getString(StringIds.logged_out_message));
    }

    /** An alert with one OK button; a null or empty message shows the general error text. */
    public static void showErrorMessage(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) return;
        String text = TextUtils.isEmpty(message) ? activity.getString(StringIds.general_error_message) : message;
        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }

    // ---- Setup and configuration ----

    /**
     * Makes an encrypted configuration the default one. The 64-byte key is generated once and kept
     * in the preferences.
     */
    public static void initRealm(Context context, String name, int schemaVersion, DatabaseRealmConfig migration) {
        CommonSharedPreferencesManager preferences = CommonSharedPreferencesManager.getInstance(context);
        byte[] key = preferences.getRealmKey();
        if (key == null || key.length != 64) {
            key = new byte[64];
            new SecureRandom().nextBytes(key);
            preferences.saveRealmKey(key);
        }
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name(name)
                .schemaVersion(schemaVersion)
                .encryptionKey(key)
                .migration(migration)
                .build();
        Realm.setDefaultConfiguration(configuration);
    }

    /** A random id for this installation, created on first use; logout does not remove it. */
    public static String getUniqueId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("chat_preferences", Context.MODE_PRIVATE);
        String id = preferences.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    public static void createServiceNotificationChannel(Context context, String id, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW));
            }
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Adds the trailing slash the relative API paths need; null stays null. */
    public static String normalizeUrl(String url) {
        if (url == null || url.isEmpty() || url.endsWith("/")) return url;
        return url + "/";
    }

    /** The session came through OpenID Connect at the identity provider. */
    public static boolean isIdentityProviderLogin(Context context) {
        return !TextUtils.isEmpty(CommonSharedPreferencesManager.getInstance(context).getOrganizationIdFromOpenIdConnect());
    }

    /** Identity-provider logins with access organisations configured use those organisations. */
    public static boolean useAccessOrganizations(Context context) {
        return isIdentityProviderLogin(context) && !AuthConfigReader.getAccessOrganizationIds(context).isEmpty();
    }

    /** True when the locations were never cached or were cached more than 24 hours ago. */
    public static boolean isLocationCacheExpired(Context context) {
        String timestamp = CommonSharedPreferencesManager.getInstance(context).getLocationsCacheTimestamp();
        try {
            return System.currentTimeMillis() - Long.parseLong(timestamp) > LOCATION_CACHE_MAX_AGE;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** Compares dotted versions part by part as numbers: "1.2.10" is at least "1.2.9". */
    public static boolean isVersionAtLeast(String minimum, String actual) {
        if (actual == null) return false;
        String[] min = minimum.split("\\.");
        String[] act = actual.trim().split("\\.");
        for (int i = 0; i < Math.max(min.length, act.length); i++) {
            long a = i < act.length ? leadingNumber(act[i]) : 0;
            long m = i < min.length ? leadingNumber(min[i]) : 0;
            if (a != m) return a > m;
        }
        return true;
    }

    private static long leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) end++;
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }

    public static boolean isTablet(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return context != null && UniteIdentityHelper.hasActivityForIntent(context, intent);
    }

    // ---- Messages ----

    public static void showToast(Context context, String message) {
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Tells the user a request failed: 0 means no answer (connection), 401 an expired session,
     * which is then ended and the login screen opened. With a live activity behind the context an
     * alert is shown, otherwise a toast.
     */
    public static void handleRequestError(Context context, int httpStatus) {
        if (context == null) return;
        int messageId;
        switch (httpStatus) {
            case 0:
                messageId = StringIds.general_error_message;
                break;
            case 401:
                messageId = StringIds.unauthorized_error_message;
                break;
            case 403:
                messageId = StringIds.forbidden_error_message;
                break;
            default:
                messageId = StringIds.general_server_error_message;
                break;
        }
        String message = context.getString(messageId);
        boolean expired = httpStatus == 401;
        Context app = context.getApplicationContext();
        Activity activity = findActivity(context);
        runOnMain(() -> {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setCancelable(!expired)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            if (expired) endSession(app);
                        })
                        .show();
            } else {
                Toast.makeText(app, message, Toast.LENGTH_LONG).show();
                if (expired) endSession(app);
            }
        });
    }

    private static void endSession(Context context) {
        clearSessionData(context);
        redirectToLogin(context);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- Keyboard ----

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        hideKeyboard(activity, view.getWindowToken());
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && windowToken != null) imm.hideSoftInputFromWindow(windowToken, 0);
    }

    public static void showKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Shows the keyboard when hidden and hides it when shown. */
    @SuppressWarnings("deprecation")
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // ---- Files and media ----

    /** Null or missing paths are ignored. */
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** An empty file in the cache for a camera photo; clearCaptureCache removes them all. */
    public static File createImageFile(Context context) throws IOException {
        return File.createTempFile("IMG_", ".jpg", cacheSubDir(context, "capture"));
    }

    /** An empty .m4a file in the cache for a recording or a downloaded audio attachment. */
    public static File createOutputFile(Context context) throws IOException {
        return File.createTempFile("AUDIO_", ".m4a", cacheSubDir(context, "audio"));
    }

    public static void clearCaptureCache(Context context) {
        File[] files = new File(context.getCacheDir(), "capture").listFiles();
        if (files != null) {
            for (File file : files) deleteRecursively(file);
        }
    }

    /** The file's bytes, or an empty array when it cannot be read. */
    public static byte[] readFileBytes(String path) {
        if (path == null) return new byte[0];
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            Log.w(TAG, "Cannot read " + path, e);
            return new byte[0];
        }
    }

    /** Base64 (no line breaks) of the file, or null when it cannot be read. */
    public static String encodeFileBase64(String path) {
        if (path == null || !new File(path).isFile()) return null;
        byte[] bytes = readFileBytes(path);
        return bytes.length == 0 && new File(path).length() > 0 ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Turns the bitmap upright according to the EXIF orientation of the file behind the Uri. */
    public static Bitmap fixImageOrientation(Bitmap bitmap, Uri uri) throws IOException {
        if (bitmap == null || uri.getPath() == null) return bitmap;
        int orientation = new ExifInterface(uri.getPath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            default:
                return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Reads shared content (e.g. an alert image from another app) for sending: the image and a
     * thumbnail a tenth of each side, both Base64 (MessageAttachmentSheet.attachImage sends them
     * as the attachment and its thumbnail). Two empty strings when it cannot be read.
     */
    public static Pair<String, String> resolveFilePath(Activity activity, Uri uri) {
        if (activity == null || uri == null || Uri.EMPTY.equals(uri)) return new Pair<>("", "");
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            if (in == null) return new Pair<>("", "");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
            ByteArrayOutputStream thumbnail = new ByteArrayOutputStream();
            if (bitmap != null) {
                android.media.ThumbnailUtils.extractThumbnail(bitmap, Math.max(1, bitmap.getWidth() / 10),
                        Math.max(1, bitmap.getHeight() / 10)).compress(Bitmap.CompressFormat.JPEG, 100, thumbnail);
            }
            return new Pair<>(Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT),
                    Base64.encodeToString(thumbnail.toByteArray(), Base64.DEFAULT));
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "Cannot read " + uri, e);
            return new Pair<>("", "");
        }
    }

    /**
     * Reached when the capture permissions are missing: asks for them so the attachment options
     * can be offered; without the attachments feature it only says it is not licensed.
     */
    public static void openMediaChooser(Activity activity, boolean attachmentsEnabled) {
        if (activity == null) return;
        if (!attachmentsEnabled) {
            showToast(activity, activity.getString(StringIds.attachment_no_license));
            return;
        }
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), REQUEST_MEDIA_PERMISSIONS);
    }

    private static File cacheSubDir(Context context, String name) throws IOException {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        return dir;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        file.delete();
    }

    // ---- Views ----

    /** Send is enabled when there is text or an attachment. */
    public static void updateSendButtonState(EditText input, String attachment, ImageButton sendButton) {
        boolean hasText = input.getText() != null && input.getText().toString().trim().length() > 0;
        sendButton.setEnabled(hasText || attachment != null);
    }

    /** Time only for today, otherwise date and time, in the device's format. */
    public static String formatTimestamp(Context context, long millis) {
        int flags = DateUtils.FORMAT_SHOW_TIME;
        if (!DateUtils.isToday(millis)) flags |= DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH;
        return DateUtils.formatDateTime(context, millis, flags);
    }

    /** Loads the user's picture from the server, showing the placeholder until then or on error. */
    public static void loadAvatar(Context context, int userId, ImageView imageView, Drawable placeholder) {
        CommonSharedPreferencesManager preferences = CommonSharedPreferencesManager.getInstance(context);
        String url = preferences.getAxessServer() + "UserManagerService.svc/GetUserImage?SessionId="
                + Uri.encode(preferences.getSessionId()) + "&id=" + userId;
        imageView.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(imageView);
    }

    /** Availability codes: 0 online, 1 busy, 3 do not disturb, 9 offline; others hide the icon. */
    public static void setAvailabilityIcon(int availability, ImageView icon) {
        int drawable;
        switch (availability) {
            case 0:
                drawable = DrawableIds.ic_online_small;
                break;
            case 1:
                drawable = DrawableIds.ic_busy_small;
                break;
            case 3:
                drawable = DrawableIds.ic_dnd_small;
                break;
            case 9:
                drawable = DrawableIds.ic_offline_small;
                break;
            default:
                icon.setVisibility(View.GONE);
                return;
        }
        icon.setImageResource(drawable);
        icon.setVisibility(View.VISIBLE);
    }

    // ---- Request bodies ----

    /** Body of StaffSearch: {"UserIds":[..], "OrganizationIds":[..], "Index":n}. */
    public static JsonObject buildStaffSearchRequest(Collection<Integer> userIds, Collection<Integer> organizationIds, int index) {
        JsonObject request = new JsonObject();
        request.add("UserIds", formatIds(userIds));
        request.add("OrganizationIds", formatIds(organizationIds));
        request.addProperty("Index", index);
        return request;
    }

    /** A JSON array of the ids, e.g. the GetUsers and GetPredefinedMessages bodies. */
    public static JsonArray formatIds(Collection<? extends Number> ids) {
        JsonArray array = new JsonArray();
        if (ids != null) {
            for (Number id : ids) array.add(id);
        }
        return array;
    }

    // ---- Chat ----

    /** Entity ids are numeric for locations; other ids (patients) map to a stable hash. */
    public static int toNumericId(String entityId) {
        try {
            return Integer.parseInt(entityId.trim());
        } catch (NumberFormatException e) {
            return entityId.hashCode();
        }
    }

    /** The entity's chat is being read: its message notification goes away. */
    public static void markEntityRead(Context context, int entityId) {
        cancelNotification(context, entityId);
    }

    // ---- Notifications ----

    /**
     * Adds a message to the entity's notification (one per patient, or per location for location
     * chats) and posts it with a group summary. Opening it starts activityClass with the extras
     * PatientDetailActivity reads; swiping it away reaches NotificationDismissedReceiver. The
     * notifications are kept in the preferences list.
     *
     * @param isChatMessage true for a message by userId (title is the sender); false for a notice
     * @param thumbnailType content type of the message's thumbnail, if it has an attachment
     * @param room          patient id; null or empty for a location chat
     * @param messageId     replaces the earlier text of the same message, as when it is recalled
     * @param isUrgent      posted with high priority and kept as an urgent message
     * @param silent        updates without sound or vibration (recalls are always silent)
     * @param badgeCount    number shown on the notification; 0 counts its messages
     */
    public static void showNotification(Context context, boolean isChatMessage, String title, String body,
                                        int userId, String thumbnailType, Class<?> activityClass, String groupKey,
                                        int smallIcon, String room, String location, int locationId,
                                        String patientName, String appName, int messageId, boolean isRecalled,
                                        boolean isGroupChat, boolean isUrgent, boolean isTeamChat, boolean silent,
                                        int badgeCount) {
        int id = TextUtils.isEmpty(room) ? locationId : toNumericId(room);
        CommonSharedPreferencesManager preferences = CommonSharedPreferencesManager.getInstance(context);

        String text = body == null ? "" : body;
        if (isChatMessage && !isRecalled && !preferences.getShowNotificationContent()) {
            text = context.getString(isUrgent ? StringIds.sent_an_urgent_message : StringIds.sent_a_message, title);
        } else if (text.isEmpty() && !TextUtils.isEmpty(thumbnailType)) {
            text = context.getString(StringIds.attachment_received);
        }

        ArrayList<Notification> notifications = new ArrayList<>(preferences.getNotificationList());
        Notification notification = find(notifications, id);
        if (notification == null) {
            notification = new Notification(id, isGroupChat, title, new ArrayList<>(), userId, room,
                    location, locationId, patientName, isTeamChat);
            notifications.add(notification);
        } else if (!notification.isVisible()) {
            // Dismissed earlier: start again from this message.
            notification.setBody(new ArrayList<>());
            notification.setVisible(true);
        }
        notification.addOrUpdateNotificationBody(new NotificationBody(isChatMessage ? title : "", text, messageId, isUrgent));
        preferences.saveNotificationList(notifications);

        Intent open = new Intent(context, activityClass)
                .putExtra("patientId", room)
                .putExtra("patientName", patientName)
                .putExtra("locationName", location)
                .putExtra("locationId", locationId)
                .putExtra("notificationId", id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, open, pendingFlags());
        Intent dismissed = new Intent(context, NotificationDismissedReceiver.class).putExtra("dismissedNotificationId", id);
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, id, dismissed, pendingFlags());

        notify(NotificationManagerCompat.from(context), id, buildMessageNotification(context, notification,
                smallIcon, groupKey, contentIntent, deleteIntent, isUrgent, silent || isRecalled, badgeCount));
        // The summary opens the same chat with id 0, which also clears the others.
        Intent openAll = new Intent(open).putExtra("notificationId", SUMMARY_ID);
        postSummary(context, notifications, groupKey, smallIcon, appName,
                PendingIntent.getActivity(context, SUMMARY_ID, openAll, pendingFlags()));
    }

    /**
     * Removes the given message ids from the shown notifications (sub type 1: read, 2: deleted).
     * A notification left without messages is cancelled, the others are updated silently.
     */
    public static void cancelMessageNotifications(JsonArray messageIds, Context context, String groupKey,
                                                  int smallIcon, String appName, int subType) {
        Set<Integer> ids = new HashSet<>();
        for (JsonElement element : messageIds) ids.add(element.getAsInt());
        CommonSharedPreferencesManager preferences = CommonSharedPreferencesManager.getInstance(context);
        ArrayList<Notification> notifications = new ArrayList<>(preferences.getNotificationList());
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        for (Iterator<Notification> it = notifications.iterator(); it.hasNext(); ) {
            Notification notification = it.next();
            List<NotificationBody> bodies = notification.getBody();
            if (bodies == null || !bodies.removeIf(b -> ids.contains(b.getMessageId()))) continue;
            if (bodies.isEmpty()) {
                manager.cancel(notification.getId());
                it.remove();
                continue;
            }
            StatusBarNotification shown = findActive(context, notification.getId());
            if (notification.isVisible() && shown != null) {
                boolean urgent = bodies.stream().anyMatch(NotificationBody::isUrgentMessage);
                notify(manager, notification.getId(), buildMessageNotification(context, notification, smallIcon,
                        groupKey, shown.getNotification().contentIntent, shown.getNotification().deleteIntent,
                        urgent, true, 0));
            }
        }
        preferences.saveNotificationList(notifications);
        StatusBarNotification summary = findActive(context, SUMMARY_ID);
        postSummary(context, notifications, groupKey, smallIcon, appName,
                summary == null ? null : summary.getNotification().contentIntent);
        Log.d(TAG, "Removed messages " + ids + " (sub type " + subType + ") from notifications");
    }

    /** Cancels one notification (and the summary when none is left) and forgets it. */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.cancel(notificationId);
        CommonSharedPreferencesManager preferences = CommonSharedPreferencesManager.getInstance(context);
        ArrayList<Notification> notifications = new ArrayList<>(preferences.getNotificationList());
        notifications.removeIf(n -> n.getId() == notificationId);
        preferences.saveNotificationList(notifications);
        if (notifications.stream().noneMatch(Notification::isVisible)) manager.cancel(SUMMARY_ID);
    }

    /** Cancels every message notification and the summary, and empties the stored list. */
    public static void clearNotifications(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        CommonSharedPreferencesManager preferences = CommonSharedPreferencesManager.getInstance(context);
        for (Notification notification : preferences.getNotificationList()) manager.cancel(notification.getId());
        manager.cancel(SUMMARY_ID);
        preferences.saveNotificationList(new ArrayList<>());
    }

    private static android.app.Notification buildMessageNotification(Context context, Notification notification,
                                                                     int smallIcon, String groupKey,
                                                                     PendingIntent contentIntent, PendingIntent deleteIntent,
                                                                     boolean urgent, boolean silent, int badgeCount) {
        List<NotificationBody> bodies = notification.getBody();
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        for (NotificationBody body : bodies) style.addLine(lineOf(body));
        if (bodies.size() > 1) style.setSummaryText(notification.getSummaryText(context));
        String title = TextUtils.isEmpty(notification.getPatientName()) ? notification.getTitle() : notification.getPatientName();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHAT_CHANNEL)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(lineOf(bodies.get(bodies.size() - 1)))
                .setStyle(style)
                .setNumber(badgeCount > 0 ? badgeCount : bodies.size())
                .setPriority(urgent ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setGroup(groupKey)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                .setAutoCancel(true)
                .setSilent(silent)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent);
        if (!TextUtils.isEmpty(notification.getPatientName()) && !TextUtils.isEmpty(notification.getLocationName())) {
            builder.setSubText(notification.getLocationName());
        }
        return builder.build();
    }

    /** Posts or updates the group summary; without visible notifications it is cancelled. */
    private static void postSummary(Context context, List<Notification> notifications, String groupKey,
                                    int smallIcon, String appName, PendingIntent contentIntent) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        int count = 0;
        for (Notification notification : notifications) {
            List<NotificationBody> bodies = notification.getBody();
            if (!notification.isVisible() || bodies == null || bodies.isEmpty()) continue;
            count += bodies.size();
            style.addLine(notification.getTitle() + ": " + lineOf(bodies.get(bodies.size() - 1)));
        }
        if (count == 0) {
            manager.cancel(SUMMARY_ID);
            return;
        }
        if (contentIntent == null) return;
        String summaryText = context.getString(StringIds.new_messages, count);
        notify(manager, SUMMARY_ID, new NotificationCompat.Builder(context, CHAT_CHANNEL)
                .setSmallIcon(smallIcon)
                .setContentTitle(appName)
                .setContentText(summaryText)
                .setStyle(style.setSummaryText(summaryText))
                .setGroup(groupKey)
                .setGroupSummary(true)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build());
    }

    private static void notify(NotificationManagerCompat manager, int id, android.app.Notification notification) {
        try {
            manager.notify(id, notification);
        } catch (SecurityException e) {
            Log.w(TAG, "Notifications not permitted", e);
        }
    }

    private static String lineOf(NotificationBody body) {
        return TextUtils.isEmpty(body.getUsersName()) ? body.getMessage() : body.getUsersName() + ": " + body.getMessage();
    }

    private static Notification find(List<Notification> notifications, int id) {
        for (Notification notification : notifications) {
            if (notification.getId() == id) return notification;
        }
        return null;
    }

    private static StatusBarNotification findActive(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return null;
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (shown.getId() == id) return shown;
        }
        return null;
    }

    private static int pendingFlags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}
