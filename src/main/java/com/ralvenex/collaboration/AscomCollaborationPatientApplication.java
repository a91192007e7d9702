/*
 * Sets up process-wide state when the app starts: logging, a crash handler, the database, two
 * notification channels and two broadcast receivers, then hands the instance to a component
 * holder. onCreate fixes the order of these steps and stores the static reference that getInstance
 * returns. It also calls registerReceivers, whose receivers onTerminate unregisters. The
 * dependency graph is built in applicationInjector, and user interaction reported by activities
 * arrives in onUserActivity. setConnectivityListener writes a static field of
 * ConnectivityReceiver, so one listener at a time serves the whole process.
 */
package com.ralvenex.collaboration;

import pinlock.ApplicationComponentHolder;
import session.ComponentProvider;

import injection.BaseDaggerApplication;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import app.resources2.DatabaseRealmConfig;
import app.resources2.NotificationChannelFactory;

import com.ralvenex.collaboration.receivers.EventPackageReceiver;
import com.ralvenex.uniteascomlogger.utils.CrashHandler;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;

import dagger.android.AndroidInjector;

import app.feed.Defaults;

import di.ApplicationComponent;
import di.DaggerApplicationComponent;

import io.realm.Realm;

import network.ConnectivityReceiver;

import logging.Logger;

public class AscomCollaborationPatientApplication extends BaseDaggerApplication implements ComponentProvider {

    /**
     * Assigned in onCreate; before that runs, getInstance returns null.
     */
    private static AscomCollaborationPatientApplication instance;

    /**
     * Kept so onTerminate can unregister the same receiver objects that registerReceivers created.
     */
    private BroadcastReceiver connectivityReceiver;
    private BroadcastReceiver eventPackageReceiver;

    /**
     * Notification channels exist only from API 26 (O), so older devices skip this. Notifications
     * posted to "com.ralvenex.collaboration_chat" must use this exact id.
     */
    private void createChatNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            NotificationChannel serviceChannel = NotificationChannelFactory.createChannel(
                    "com.ralvenex.collaboration_chat",
                    "Chats and Patients messages",
                    NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(serviceChannel);
            }
        }
    }

    public static synchronized AscomCollaborationPatientApplication getInstance() {
        return instance;
    }

    @Override
    public void onUserActivity() {
        // MainActivity.onUserInteraction calls this through the ComponentProvider interface, so
        // every touch or key event re-registers this application with the holder.
        ApplicationComponentHolder.getInstance().register(this);
    }

    @Override
    protected AndroidInjector<? extends BaseDaggerApplication> applicationInjector() {
        // The built component both injects this application's fields and is returned as the
        // injector for the base class.
        ApplicationComponent applicationComponent = DaggerApplicationComponent.builder().application(this).build();
        applicationComponent.inject(this);
        return applicationComponent;
    }

    public void registerReceivers() {
        ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
        this.connectivityReceiver = connectivityReceiver;

        // The registerReceiver overload that takes flags exists only from API 26, so older
        // versions fall back to the two-argument form with no export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                    RECEIVER_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        eventPackageReceiver = new EventPackageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        // Package removal broadcasts carry a package: URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(eventPackageReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(eventPackageReceiver, filter);
        }
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityListener listener) {
        // Static, so setting a new listener replaces the previous one for the whole process;
        // MainActivity.onPause passes null to clear it.
        ConnectivityReceiver.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Log entries are tagged with the "Patients" label and this device's unique id, use a size
        // limit of 64 and are not written to a file.
        new Logger.AppConfigBuilder()
                .setEnabled(true)
                .setMaxSize(64)
                .setWriteToFile(false)
                .setPrefix("")
                .setAppInfo("Patients", AppUtils.getUniqueId(getApplicationContext()))
                .build();

        Logger.configure(getApplicationContext(), false);
        // Installed before the remaining setup, so a crash during database, channel or receiver
        // setup already reaches this handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));
        // Realm must be initialised before any configuration is built, and initRealm below depends
        // on that; the static instance is published right after.
        Realm.init(this);
        instance = this;

        AppUtils.createServiceNotificationChannel(this, "service_notification_channel", "Collaborate messages");
        createChatNotificationChannel();

        registerReceivers();

        // Opens the local database file with the schema version from Defaults and the given
        // configuration.
        AppUtils.initRealm(this, "patient_app.realm", Defaults.SCHEMA_VERSION.intValue(), new DatabaseRealmConfig());

        ApplicationComponentHolder.getInstance().registerApplication(this);
    }

    @Override
    public void onTerminate() {
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(eventPackageReceiver);
        super.onTerminate();
    }
}
