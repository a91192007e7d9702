/*
 * Drives the real launch path under Robolectric. The launcher activity is resolved through the
 * package manager rather than named. The follow-on screen is built from the intent the launcher
 * activity started. Each screen is awaited by polling StubEnvironment.waitFor. Set-up and
 * tear-down bracket the single method so the server is started and stopped once. For each screen,
 * show prints the visible texts and draws the window's decor view into a PNG.
 */
package com.ralvenex.collaboration;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README "Start the app"), not a test: starts the stub server and the services
 * app, then the app through its Application and launcher activity, lets login run to the main
 * screen, prints the visible text of each screen and writes target/start-app/*.png.
 * Run: mvn -B -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Runs before the test method, so the server URL system property printed here is set before
     * any activity is built.
     */
    @Before
    public void startStandIns() {
        StubEnvironment.start();
        System.out.println("Stub server at " + System.getProperty("stub.server.url") + ", services app installed");
    }

    @After
    public void stopStandIns() {
        StubEnvironment.stop();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + ApplicationProvider.getApplicationContext().getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        // Matching MAIN plus LAUNCHER inside the app's own package picks the class from the
        // manifest, so the command follows a change of launcher; a null result would make the next
        // line throw NullPointerException.
        ResolveInfo launcher = ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> loginClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity login = Robolectric.buildActivity(loginClass, launch).setup().get();
        show("Launcher activity " + loginClass.getSimpleName(), login);
        // The launcher activity finishing itself marks a completed login; waitFor throws an
        // AssertionError after its ten-second limit otherwise.
        StubEnvironment.waitFor(login::isFinishing);

        // Robolectric does not start the next activity by itself, so the intent the login screen
        // started is popped from its shadow and built by hand with its extras.
        Intent next = shadowOf(login).getNextStartedActivity();
        Class<? extends Activity> mainClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(mainClass, next).setup().get();
        // The main screen has loaded when its more button is enabled (the server's lists are shown).
        StubEnvironment.waitFor(() -> {
            View more = main.findViewById(app.resources2.ViewIds.more_button);
            return more != null && more.isEnabled();
        });
        show("Main screen " + mainClass.getSimpleName(), main);
    }

    private static void show(String title, Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + title + " ==");
        for (String text : StubEnvironment.visibleText(decor)) {
            System.out.println("  " + text);
        }
        // Before a layout pass the decor can measure zero, and createBitmap rejects a zero size,
        // so 720 by 1280 is used then; at the configured xhdpi, 360dp by 640dp is 2 x 360 = 720 by
        // 2 x 640 = 1280 pixels.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 720;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file is named after the activity class and the path is relative to the working
        // directory, so a second screen of the same class overwrites the first.
        File file = new File("target/start-app/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and Bitmap.compress ignores the quality argument for that format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getAbsolutePath());
    }
}
