/*
 * Handles the broadcast sent when a notification is dismissed. It reads the stored notification
 * list, flags matching entries invisible and writes the whole list back through the shared
 * preferences manager.
 */
package com.ralvenex.unitecollaboratecommon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvenex.unitecollaboratecommon.models.notification.Notification;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import java.util.ArrayList;

public class NotificationDismissedReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle extras = intent.getExtras();
    // getInt returns 0 when the extra is missing, so an absent id matches only a notification
    // whose id is 0.
    int dismissedNotificationId = extras.getInt("dismissedNotificationId");

    /*
    mark the dismissed notification as not visible, so it won't be shown again
     */
    ArrayList<Notification> notifications =
      (ArrayList<Notification>) CommonSharedPreferencesManager.getInstance(context).getNotificationList();
    // Every entry with this id is hidden, not just the first.
    for (Notification notification : notifications) {
      if (notification.getId() == dismissedNotificationId) notification.setVisible(false);
    }

    CommonSharedPreferencesManager.getInstance(context).saveNotificationList(notifications);
  }
}
