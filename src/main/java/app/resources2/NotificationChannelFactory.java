package app.resources2;

import android.app.NotificationChannel;

abstract public class NotificationChannelFactory {
    /**
     * Creates and returns a notification channel.
     * @param id the channel id
     * @param name the channel name
     * @param importance the channel importance
     * @return the new channel
     */
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        // NotificationChannel exists only from API level 26, so callers must check the SDK level
        // before calling this.
        return new NotificationChannel(id, name, importance);
    }
}
