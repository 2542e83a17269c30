/*
 * Checks where the splash screen sends the device on launch, each test with a fresh device and
 * stub server. With nothing stored, it opens languageSelection filled from the served list. With
 * English chosen, a stored number and a device document, it opens home.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cattle.ui.EncryptedPrefsHelper;

import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The launcher routes a fresh install to the served language list, and a registered device home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void freshInstallShowsTheServedLanguages() throws Exception {
        // setup() takes the splash through create, start and resume, which is where its routing
        // begins.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Waits up to 5000 ms for the screen the splash starts.
        Activity next = AppRun.next(splash, 5000);
        assertEquals(languageSelection.class, next.getClass());
        RecyclerView list = next.findViewById(R.id.language_list);
        // The served list has exactly two languages, with English first.
        assertEquals(2, list.getChildCount());
        assertEquals("English", ((TextView) list.getChildAt(0).findViewById(R.id.language_name)).getText().toString());
    }

    @Test
    public void registeredDeviceGoesHome() throws Exception {
        // These three steps make this device count as registered: a chosen language, a stored user
        // number and the device's Firestore document.
        AppRun.chooseLanguage("english");
        new EncryptedPrefsHelper().writeValue("userNumber", "9876543210", AppRun.context());
        FirebaseFirestore.getInstance().collection("Files").document("data").collection("userDeviceId")
                .document(AppRun.DEVICE_ID).set(Collections.singletonMap("userLanguage", "English"));
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The registered route is given up to 8000 ms to reach the next screen.
        Activity next = AppRun.next(splash, 8000);
        assertTrue(next instanceof HomeScreenActivity);
    }
}
