package com.ralvenex.collaboration;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ralvenex.unitecommonappservices.ServicesAppProvider;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Test helper: the backend server and the services app, as the app finds them on a device. */
public final class StubEnvironment {

    public static final String SERVICES_APP = "com.ralvenex.unitecommonservicesapp";

    private static StubServer server;

    private StubEnvironment() {
    }

    /** Starts the server on a free port, points the services app at it and installs that app. */
    public static void start() {
        // One process on a device; here each test has a new Application, so the app's singletons
        // that keep a Context or a client start empty.
        clearStatic(com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager.class, "instance");
        clearStatic(app.collaboration.ApiClientProvider.class, "defaultInstance");
        clearStatic(app.collaboration.ApiClientProvider.class, "sessionInstance");
        // WorkManager as the app finds it on a device, with work-testing's test initialisation.
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(
                ApplicationProvider.getApplicationContext(),
                new androidx.work.Configuration.Builder()
                        .setExecutor(new androidx.work.testing.SynchronousExecutor()).build());
        server = StubServer.start(0);
        System.setProperty("stub.server.url", server.baseUrl());
        ServicesAppProvider.reset();
        Robolectric.setupContentProvider(ServicesAppProvider.class, ServicesAppProvider.AUTHORITY);
        ComponentName login = new ComponentName(SERVICES_APP, SERVICES_APP + ".activities.LoginActivity");
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).addActivityIfNotPresent(login);
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager())
                .addIntentFilterForActivity(login, new IntentFilter(Intent.ACTION_MAIN));
    }

    private static void clearStatic(Class<?> type, String field) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Test-only: the services app reports these features as licensed (the licence claims). */
    public static void grantFeatures(String... ids) {
        for (String id : ids) {
            ServicesAppProvider.features().add(new com.ralvenex.uniteidentityprovider.models.FeatureModel(
                    "com.ralvenex.collaboration:" + id, id, "com.ralvenex.collaboration", true));
        }
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The text of every shown TextView under the view, in layout order. */
    public static java.util.List<String> visibleText(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return texts;
        }
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleText(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** Runs the main looper until the condition holds; network answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The broadcast the services app sends for a socket payload; runs the work it enqueues. */
    public static androidx.work.WorkInfo.State push(String payload) throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(SERVICES_APP + ".message").setPackage(app.getPackageName())
                .putExtra(SERVICES_APP + ".message_details", payload);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(app);
        java.util.List<androidx.work.WorkInfo> infos = workManager.getWorkInfosForUniqueWork("PatientMessageListenableWorker").get();
        // Earlier pushes of the test stay in the unique work's chain, finished.
        androidx.work.WorkInfo info = infos.stream().filter(i -> !i.getState().isFinished()).findFirst().get();
        androidx.work.testing.WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(info.getId());
        waitFor(() -> state(workManager, info).isFinished());
        return state(workManager, info);
    }

    private static androidx.work.WorkInfo.State state(androidx.work.WorkManager workManager, androidx.work.WorkInfo info) {
        try {
            return workManager.getWorkInfoById(info.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs login from the launcher activity through to the main screen with its lists loaded. */
    public static org.robolectric.android.controller.ActivityController<com.ralvenex.collaboration.activities.MainActivity> openMainScreen() {
        android.app.Activity login = Robolectric.buildActivity(com.ralvenex.collaboration.activities.LoginActivity.class).setup().get();
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<com.ralvenex.collaboration.activities.MainActivity> main =
                Robolectric.buildActivity(com.ralvenex.collaboration.activities.MainActivity.class, next).setup();
        // The more button is enabled once the fragment has shown the server's lists.
        waitFor(() -> {
            android.view.View more = main.get().findViewById(app.resources2.ViewIds.more_button);
            return more != null && more.isEnabled();
        });
        return main;
    }
}
