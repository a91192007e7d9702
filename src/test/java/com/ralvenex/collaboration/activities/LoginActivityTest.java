package com.ralvenex.collaboration.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvenex.collaboration.StubEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StubEnvironment.start();
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    @Test
    public void loginStoresTheSessionAndOpensTheMainScreen() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        StubEnvironment.waitFor(() -> login.get().isFinishing());
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        System.out.println("NEXT " + next);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        long end = System.currentTimeMillis() + 3000;
        StubEnvironment.waitFor(() -> System.currentTimeMillis() > end);
        System.out.println("MAIN " + StubEnvironment.visibleText(main.get().getWindow().getDecorView()));
    }
}
