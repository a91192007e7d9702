/*
 * Runs a foreground service under a minimum-priority notification and stops it five seconds after
 * the latest start command. Each start replaces one timer held in a static field, so repeated
 * starts push the stop back, and the timer clears that field once it fires.
 */
package com.ralvenex.unitecollaboratecommon.services;

import app.resources2.DrawableIds;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import logging.Logger;

/**
 * Foreground service that stops itself five seconds after being started.
 */
public class DozePreventionService extends Service {

    //timer that stops the service once it finishes
    public static CountDownTimer dozeTimer;
    private final static String logTag = DozePreventionService.class.toString();


    public DozePreventionService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(logTag, "Doze prevention - onCreate");

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "service_notification_channel");
            builder.setChannelId("service_notification_channel");
            builder.setPriority(NotificationCompat.PRIORITY_MIN);
            builder.setSmallIcon(DrawableIds.ic_launcher_foreground_common);
            // API 29 and later take a foreground service type, here data sync; older versions use
            // the overload without one.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                startForeground(2, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            else
                startForeground(2, builder.build());


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        super.onStartCommand(intent, flags, startId);
        Logger.d(logTag, "Doze prevention service - on start command");
        // Cancelling the earlier timer keeps it from stopping the service before the new five
        // seconds end.
        if (dozeTimer != null)
            dozeTimer.cancel();
        // Interval equals duration, so only onFinish does work, after 5000 ms.
        dozeTimer = new CountDownTimer(5000, 5000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                DozePreventionService.this.stopSelf();
                DozePreventionService.dozeTimer = null;
            }
        }.start();

        // Sticky restart may deliver a null intent, which is unused here.
        return START_STICKY;

    }


}
