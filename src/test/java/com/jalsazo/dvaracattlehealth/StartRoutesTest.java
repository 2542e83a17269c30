package com.jalsazo.dvaracattlehealth;

import static com.jalsazo.dvaracattlehealth.StartHomeRun.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.jalsazo.dvaracattlehealth.activity.*;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The launcher's other routes (StartTest has the fresh install and the registered device). The crash
 * handler (MyApplication) records the throwable in Crashlytics and starts the splash with NEW_TASK before it
 * calls System.exit(1), which a test can't run: it is followed through the code only.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRoutesTest {
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
        registeredDevice(Map.of("userLanguage", "English"));
    }

    @After
    public void stop() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    /** A tapped tray notification opens its details; a signed-in user with a number opens the profile. */
    @Test
    public void aTappedNotificationOpensItsDetailsAndASignedInUserTheProfile() throws Exception {
        Intent tap = new Intent(AppRun.context(), SplashScreenActivity.class).putExtra("title", "Vaccination camp")
                .putExtra("body", "Monday at the dairy").putExtra("image", "")
                .putExtra("notification_id", "n10").putExtra("notification_type", "info");
        Intent details = started(open(tap), 8000);
        assertEquals(NotificationDetailsPageActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Vaccination camp", details.getStringExtra("title"));
        assertEquals("n10", details.getStringExtra("notification_id"));

        signIn("+919876543210");
        Activity profile = AppRun.next(open(new Intent(AppRun.context(), SplashScreenActivity.class)), 8000);
        assertEquals(ProfileActivity.class, profile.getClass());
        assertEquals("No", profile.getIntent().getStringExtra("first"));
    }
}
