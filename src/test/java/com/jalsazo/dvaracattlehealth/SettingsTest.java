/*
 * Drives the settings screen through Robolectric, with a fresh device and stub server for each
 * test. settings() registers a device with a loan, stores language version 1 and an English device
 * document, launches the splash, follows it to home and taps the settings menu item. Each test
 * then clicks the language, profile, rating or share controls and checks the started intents,
 * toasts, dialogs and encrypted prefs that result. device() and stop() bracket every test, so none
 * of them sees another's state.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import app.cattle.ui.EncryptedPrefsHelper;
import app.callbacks.LanguageFetchCallback;
import app.location.LanguageFetcher;

import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.ProfileActivity;
import com.jalsazo.dvaracattlehealth.activity.SettingsActivity;
import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Settings (language change, profile, rating, share). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Backend stub for the current test, created in device() and stopped in stop().
     */
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
    }

    @After
    public void stop() {
        // Runs even when a test fails, so the next test's freshDevice() starts from a stopped
        // server.
        server.stop();
    }

    /** A registered device started from the launcher, then the settings menu item. */
    private static SettingsActivity settings() throws Exception {
        FinanceRun.registered(FinanceRun.WITH_LOAN);
        // Constructed with a null first argument only to call setLanguageVersion against the app
        // context.
        new LanguageFetcher(null, AppRun.context()).setLanguageVersion(1); // as language selection stored it
        // Device document with userLanguage English; the network test below expects the stored
        // language to still read English after its refused attempts.
        FirebaseFirestore.getInstance().collection("Files").document("data").collection("userDeviceId")
                .document(AppRun.DEVICE_ID).set(Collections.singletonMap("userLanguage", "English"));
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Waits up to 8000 ms for the screen the splash starts; the cast fails if this registered
        // device is routed anywhere but home.
        HomeScreenActivity home = (HomeScreenActivity) AppRun.next(splash, 8000);
        shadowOf(home).clickMenuItem(R.id.settingBtn);
        // Up to 2000 ms for the settings screen started by the menu click.
        return (SettingsActivity) AppRun.next(home, 2000);
    }

    @Test
    public void languageChangeBringsHomeBackInTheChosenLanguage() throws Exception {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.settingLanguage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.language_list);
        // The dialog's list is filled asynchronously, so the test waits up to a second for both
        // served languages to be bound before clicking a row.
        AppRun.waitFor(() -> list.getChildCount() == 2, 1000);
        // Row 1 is the second language, which the assertions below expect to be Tamil.
        list.getChildAt(1).findViewById(R.id.lang_box).performClick();
        dialog.findViewById(R.id.language_submit).performClick();
        Intent home = null;
        // Polls for up to 8000 ms, since home is started only after the chosen bundle arrives; if
        // nothing starts, home stays null and the class-name assertion throws.
        for (long end = System.currentTimeMillis() + 8000; home == null && System.currentTimeMillis() < end; ) {
            // A condition that never holds, used only as a 100 ms pause between polls.
            AppRun.waitFor(() -> false, 100);
            home = shadowOf(settings).getNextStartedActivity();
        }
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Tamil", new EncryptedPrefsHelper().readValue("language", settings));
        // Opens home with the very intent settings started, so it reads the newly stored language.
        HomeScreenActivity back = Robolectric.buildActivity(HomeScreenActivity.class, home).setup().get();
        // Entry 46 of the home-screen strings must be the Tamil text, which shows the Tamil bundle
        // was loaded rather than the English one.
        assertEquals("அமைப்புகள்", back.languageController.getHomeScreen().get(46));
    }

    @Test
    public void profileRatingStarsAndShare() throws Exception {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.settingProfile).performClick();
        Intent profile = shadowOf(settings).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // Settings passes the extra first with the value No to the profile screen.
        assertEquals("No", profile.getStringExtra("first"));

        // Rates four stars, then two. getNextStartedActivity returns the earliest unread start, so
        // the store-page check below concerns the first rating, while the latest toast comes from
        // the last.
        for (int star : new int[] {R.id.rateStar4, R.id.rateStar2}) {
            settings.findViewById(R.id.settingRatesUs).performClick();
            Dialog rate = ShadowDialog.getLatestDialog();
            rate.findViewById(star).performClick();
            rate.findViewById(R.id.rateButton).performClick();
        }
        assertEquals("market://details?id=" + settings.getPackageName(),
                shadowOf(settings).getNextStartedActivity().getDataString());
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.shareAppSetting).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // Share goes through a chooser; the actual send intent is carried in its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is home-screen string 35 of the bundle now in use.
        assertEquals(settings.languageController.getHomeScreen().get(35), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void languageChangeNeedsAPickAndANetwork() throws Exception {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.settingLanguage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with no row picked only shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.language_submit).performClick();
        assertEquals("Please select a language", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.language_cancel).performClick();
        assertFalse(dialog.isShowing());

        ConnectivityManager cm = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next tap on the language setting is refused with a toast and
        // opens no dialog, so the latest dialog is still the cancelled one.
        shadowOf(cm).setActiveNetworkInfo(null);
        settings.findViewById(R.id.settingLanguage).performClick();
        assertEquals("You are not online!!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        // Neither refused attempt changed the stored language.
        assertEquals("English", new EncryptedPrefsHelper().readValue("language", settings));
    }

    @Test
    public void aLanguageDownloadCutShortIsNotCached() throws Exception {
        SettingsActivity settings = settings();
        settings.defaultLanguage = "Tamil"; // as picking Tamil in the language dialog sets it
        // Shown first so the test can check that the callback dismisses it.
        settings.languageProgressDialog.show();
        // The JSON body is cut off before its closing brackets; the callback must not cache it
        // under the Tamil key, and it must still dismiss the progress dialog.
        new LanguageFetchCallback(settings, false, "Tamil").onResult("{\"homeScreen\":[\"Home\"", true, null, "", "fetchLanguage");
        assertEquals("", new EncryptedPrefsHelper().readValue("Tamil", settings));
        assertFalse(settings.languageProgressDialog.isShowing());
    }
}
