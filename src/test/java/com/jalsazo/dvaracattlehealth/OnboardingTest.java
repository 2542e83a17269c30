/*
 * Robolectric tests that drive onboarding: the splash screen leads to the language list, a
 * language bundle is downloaded, login checks consent and location, then come the four-page slider
 * and the video demo. Each test starts from a fresh device whose stub server is created in the
 * @Before method and stopped in the @After method. Tests that stop that server to answer from
 * local HttpServer instances reassign it before they end, so the @After stop always has a live
 * server to stop. The helpers languages, choose and confirm chain together: the splash screen
 * reaches the language screen, a list row is tapped, Submit is pressed, and then the dialog's own
 * submit is pressed. PAGE_TEXTS and TEXT_IDS are paired by position to check the slider and the
 * single pages.
 */
package com.jalsazo.dvaracattlehealth;

import static com.jalsazo.dvaracattlehealth.StartHomeRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cattle.ui.WelcomePrefs;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.sun.net.httpserver.HttpServer;
import com.jalsazo.dvaracattlehealth.activity.*;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Language selection, consent and login, the slider, the video demo. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * Reassigned by tests that stop it and start a new one, so stop() acts on whichever server is
     * current.
     */
    private StubServer server;

    @Before
    public void device() throws Exception {
        // A fresh device per test keeps prefs and the device record from leaking between tests.
        server = AppRun.freshDevice();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The launcher's language list: Submit without a pick toasts; Tamil confirmed opens login in Tamil. */
    @Test
    public void pickingALanguageOpensLoginInIt() throws Exception {
        Activity select = languages();
        // Submit with no row picked only toasts; the expected text keeps its trailing space.
        click(select, R.id.language_submit);
        assertEquals("select language ", ShadowToast.getTextOfLatestToast());
        // Row 1 is the Tamil entry, as the stored pref and device field checked below show.
        Activity login = choose(select, 1);
        assertTrue(login instanceof LoginScreenActivity);
        assertEquals("Tamil", pref("language"));
        assertEquals("Tamil", deviceData().get("userLanguage"));
        // Index 19 of the bundle's profileScreen list is the Continue label, so the login screen
        // must use the Tamil bundle's text.
        assertEquals(bundle("tamil").getProfileScreen().get(19),
                ((Button) login.findViewById(R.id.buttonContinue)).getText().toString());
        // A second choice (after an account deletion) reads back the language version the first stored.
        login = choose(Robolectric.buildActivity(languageSelection.class).setup().get(), 0);
        // After the second pick, row 0, the label comes from the English bundle.
        assertEquals(bundle("english").getProfileScreen().get(19),
                ((Button) login.findViewById(R.id.buttonContinue)).getText().toString());
    }

    /** A bundle that can't be downloaded, a refused metadata request, or no network: the spinner closes, no login. */
    @Test
    public void aFailedDownloadClosesTheSpinnerAndStays() throws Exception {
        languageSelection select = (languageSelection) languages();
        // The real metadata is fetched from the stub, and its "language/tamil" bundle path is
        // rewritten to "none". In the 200 case the metadata request succeeds but the bundle
        // download cannot.
        String metadata = AppRun.get(select.getString(R.string.api_base_url) + "dsapp-api/geturlprod?language=tamil")
                .replace("language/tamil", "none");
        // With the stub stopped, only the local backend built for each case answers.
        server.stop();
        // There are three cases: 200 with the rewritten metadata, 500 for a refused metadata
        // request, and 0 for no backend at all and no network.
        for (int status : new int[]{200, 500, 0}) {
            // backend(status, metadata) yields a local HttpServer for that status and body; status
            // 0 gets none.
            HttpServer backend = status > 0 ? backend(status, metadata) : null;
            if (backend == null) {
                // A null active network makes the screen see itself as offline.
                shadowOf((ConnectivityManager) select.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            }
            confirm(select, 1);
            // Waits up to 5000 ms for the spinner to close. The assertion after it repeats the
            // check, so a timeout fails the test.
            AppRun.waitFor(() -> !select.progressDialog.isShowing(), 5000);
            assertFalse(select.progressDialog.isShowing());
            // No screen may have been started.
            assertNull(shadowOf(select).getNextStartedActivity());
            // An empty "Tamil" pref means no bundle was stored for the language.
            assertEquals("", pref("Tamil"));
            // Each backend is stopped before the next case starts its own.
            if (backend != null) backend.stop(0);
        }
        // The offline case runs last, so its toast is the latest one.
        assertEquals("You are not online!!!!", ShadowToast.getTextOfLatestToast());
        // A new stub server replaces the stopped one, for the @After method.
        server = AppRun.freshDevice();
    }

    /** Login: Continue needs the privacy tick; then the permissions, a fix, the metadata and the slider. */
    @Test
    public void consentAndALocationOpenTheSlider() throws Exception {
        // The English bundle is in place and the device record names English before login opens.
        AppRun.chooseLanguage("english");
        deviceDoc().set(Map.of("userLanguage", "English"));
        LoginScreenActivity login = open(LoginScreenActivity.class);
        // Continue without the privacy tick only toasts.
        click(login, R.id.buttonContinue);
        assertEquals("Please Accept Privacy Policy ", ShadowToast.getTextOfLatestToast());
        click(login, R.id.textPrivacy);
        assertEquals(login.getString(R.string.privacy_policy),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Ticking the refer-code box is what shows referSpinner.
        login.privacyCheckBox.setChecked(true);
        login.referCodeCheckBox.setChecked(true);
        assertTrue(shown(login.referSpinner));
        // Spinner item 2 is the "Google" source, as the device record then shows.
        login.referSpinner.setSelection(2);
        // The condition is always false, so this is a plain 200 ms pause that lets the selection
        // listener write referBy.
        AppRun.waitFor(() -> false, 200);
        assertEquals("Google", deviceData().get("referBy"));
        click(login, R.id.buttonContinue);
        // Continue with consent asks for permissions; the asked list is fed back into the result
        // below.
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        // Takes the permission dialog's intent off the queue so AppRun.next sees the slider next.
        shadowOf(login).getNextStartedActivity(); // the system's permission dialog, answered below
        grantAndLocate(12.97, 77.59);
        // A fresh int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // asked permission is reported granted under request code 1.
        login.onRequestPermissionsResult(1, asked, new int[asked.length]);
        // Waits up to 3000 ms for the next screen; the fix and metadata are handled before it
        // starts.
        Activity slider = AppRun.next(login, 3000);
        assertEquals(DvaraViewPager.class, slider.getClass());
        assertEquals("Google", slider.getIntent().getStringExtra("referBy"));
        Map<?, ?> meta = (Map<?, ?>) deviceData().get("metaData");
        // The fix is stored as strings, and longitude goes under the key "lang".
        assertEquals("12.97", meta.get("lat"));
        assertEquals("77.59", meta.get("lang"));
        // The device record's installDate equals the one kept in prefs.
        assertEquals(pref("installDate"), deviceData().get("installDate"));
    }

    /** The slider: four pages with their texts; Next through them, or Skip, opens the video demo. */
    @Test
    public void theSliderShowsFourPagesThenTheDemo() throws Exception {
        AppRun.chooseLanguage("english");
        // The slider's texts come from the bundle's viewPage list, indexed through PAGE_TEXTS.
        List<String> texts = bundle("english").getViewPage();
        DvaraViewPager slider = open(DvaraViewPager.class, "referBy", "Google");
        // Child 0 of the pager is read as the page on show. Next is pressed on each page, so the
        // fourth press leaves the slider.
        for (int page = 0; page < 4; page++) {
            assertEquals(page, slider.viewPager.getCurrentItem());
            View shown = slider.viewPager.getChildAt(0);
            // For example, on page 0 titleOne shows texts[5], subTitleOne shows texts[14] and
            // subTitleTwo shows texts[15]; page 1 also uses subTitleThree and subTitleFour.
            for (int i = 0; i < PAGE_TEXTS[page].length; i++) {
                assertEquals(texts.get(PAGE_TEXTS[page][i]), ((TextView) shown.findViewById(TEXT_IDS[i])).getText());
            }
            click(slider, R.id.btn_next);
        }
        // started waits up to 1000 ms for the intent the slider sends.
        Intent demo = started(slider, 1000);
        assertEquals(VideoDemoScreenActivity.class.getName(), demo.getComponent().getClassName());
        assertEquals("Google", demo.getStringExtra("referBy"));
        // Opened as if from home: Skip passes ischeckFrom on to the demo.
        slider = open(DvaraViewPager.class, "ischeckFrom", "homeScreen");
        click(slider, R.id.btn_skip);
        assertEquals("homeScreen", started(slider, 1000).getStringExtra("ischeckFrom"));
    }

    /** The single pages show the same texts as the slider's; the video page opens too. */
    @Test
    public void theSinglePagesShowTheirTexts() throws Exception {
        AppRun.chooseLanguage("english");
        List<String> texts = bundle("english").getViewPage();
        // The single pages are in the same order as the slider pages, so page p's subTitleOne is
        // checked against PAGE_TEXTS[p][1], e.g. ViewPagerTwo against texts[6].
        Class<?>[] pages = {ViewPagerOne.class, ViewPagerTwo.class, ViewPagerThree.class, ViewPagerFour.class};
        for (int page = 0; page < 4; page++) {
            Activity single = Robolectric.buildActivity(pages[page].asSubclass(Activity.class)).setup().get();
            assertEquals(texts.get(PAGE_TEXTS[page][1]), ((TextView) single.findViewById(R.id.subTitleOne)).getText());
        }
        // The video page is only checked to open without finishing.
        assertFalse(Robolectric.buildActivity(ViewPagervideo.class).setup().get().isFinishing());
    }

    /** The demo plays the bundle's video; Next goes to registration, or home when opened from home's help. */
    @Test
    public void theDemoPlaysThenRegistrationOrHome() throws Exception {
        AppRun.chooseLanguage("english");
        // In the demoScreen list, index 0 is the title and index 1 is the video id.
        List<String> demoTexts = bundle("english").getDemoScreen();
        VideoDemoScreenActivity demo = open(VideoDemoScreenActivity.class, "referBy", "Google",
                "isShowSpotlight", "yes");
        assertEquals(demoTexts.get(0), demo.titleText.getText());
        YouTubePlayerView player = demo.findViewById(R.id.youtube_player_view);
        // The player takes its video id asynchronously, so the test polls before asserting.
        AppRun.waitFor(() -> demoTexts.get(1).equals(player.getVideoId()), 1000);
        assertEquals(demoTexts.get(1), player.getVideoId());
        click(demo, R.id.btn_next);
        Intent next = started(demo, 1000);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Google", next.getStringExtra("referBy"));
        // Leaving the demo by Next clears the first-launch flag.
        assertFalse(new WelcomePrefs(demo).isFirstTimeLaunch());
        // This time no isShowSpotlight is passed, yet home receives "yes".
        demo = open(VideoDemoScreenActivity.class, "ischeckFrom", "homeScreen");
        click(demo, R.id.btn_next);
        next = started(demo, 1000);
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("yes", next.getStringExtra("isShowSpotlight"));
        // The other demo screen plays the video it is given.
        DemoVideoActivity video = open(DemoVideoActivity.class, "videoUrl", demoTexts.get(1));
        // DemoVideoActivity plays the videoUrl extra as the player's video id, and starts playing.
        assertEquals(demoTexts.get(1), video.playerView.getVideoId());
        assertTrue(video.playerView.isPlaying());
    }

    /**
     * One row per slider page. Each entry is an index into the bundle's viewPage list, and entry i
     * is shown in TEXT_IDS[i]. Rows hold 3 or 5 entries, so only the first views are checked;
     * index 5 is the title shared by every page.
     */
    static final int[][] PAGE_TEXTS = {{5, 14, 15}, {5, 6, 7, 8, 9}, {5, 10, 11}, {5, 12, 13}};
    static final int[] TEXT_IDS = {R.id.titleOne, R.id.subTitleOne, R.id.subTitleTwo, R.id.subTitleThree,
            R.id.subTitleFour};

    /**
     * Sets up the splash screen and waits up to 5000 ms for the screen it starts, the language
     * list.
     */
    static Activity languages() throws Exception {
        return AppRun.next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), 5000);
    }

    /** Picks the list's entry and confirms it; returns the screen that opens (null if none). */
    static Activity choose(Activity select, int index) throws Exception {
        confirm(select, index);
        return AppRun.next(select, 5000);
    }

    /**
     * The row must be tapped before Submit, or Submit only toasts. The confirmation dialog's
     * submit then starts the download.
     */
    static void confirm(Activity select, int index) {
        ((RecyclerView) select.findViewById(R.id.language_list)).getChildAt(index).performClick();
        click(select, R.id.language_submit);
        click(dialog(), R.id.homepage_submit);
    }

    /** The slider keeps the referral it was opened with in the device's record. */
    @Test
    public void theSliderStoresItsReferral() throws Exception {
        AppRun.chooseLanguage("english");
        open(DvaraViewPager.class, "referBy", "Google");
        // Reads referBy from the realtime database under Files/userDeviceId/<device id>.
        assertEquals("Google", com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Files")
                .child("userDeviceId").child(AppRun.DEVICE_ID).child("referBy").valueForTests());
    }

    /** A bundle download that breaks off midway is not kept as the language: the spinner closes, no login. */
    @Test
    public void aBrokenOffDownloadIsNotKept() throws Exception {
        languageSelection select = (languageSelection) languages();
        String base = select.getString(R.string.api_base_url);
        // The real Tamil bundle text is fetched from the stub so that half of it can be served.
        String bundle = AppRun.get(base + "dsapp-api/language/tamil");
        // Port 0 lets the system pick a free port, read back below with getAddress().getPort().
        HttpServer cut = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        cut.createContext("/", exchange -> {
            // A response length of 0 means a chunked body of unknown length, so the client cannot
            // tell it is short from the header alone.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(bundle.substring(0, bundle.length() / 2).getBytes("UTF-8"));
            exchange.getResponseBody().flush();
            // Throwing after a partial write ends the exchange without finishing the body.
            throw new java.io.IOException("connection lost");
        });
        cut.start();
        // The metadata's bundle URL is pointed at the cutting server.
        String metadata = AppRun.get(base + "dsapp-api/geturlprod?language=tamil")
                .replace(base + "dsapp-api/language/tamil", "http://127.0.0.1:" + cut.getAddress().getPort() + "/tamil");
        server.stop();
        HttpServer backend = backend(200, metadata);
        confirm(select, 1);
        AppRun.waitFor(() -> !select.progressDialog.isShowing(), 5000);
        // Both local servers are stopped and the stub is restored before the assertions, so a
        // failing assertion leaves no server running.
        backend.stop(0);
        cut.stop(0);
        server = AppRun.freshDevice();
        assertNull(shadowOf(select).getNextStartedActivity());
        // The truncated body must not be stored under the "Tamil" key.
        assertTrue(pref("Tamil").isEmpty());
    }

    @Test
    public void aBundleThatDoesNotParseIsNotKept() throws Exception {
        languageSelection select = (languageSelection) languages();
        select.pendingLanguage = "Tamil"; // as picking Tamil sets it
        // The callback is fed JSON cut off before its closing bracket, without a download.
        new app.cattle.ui.LanguageFetchCallback(select, false, "Tamil").onResult("{\"homeScreen\":[\"Home\"", true, null, "", "fetchLanguage");
        // The unparsable text must not be kept as the Tamil bundle.
        assertTrue(pref("Tamil").isEmpty());
    }
}
