package com.jalsazo.dvaracattlehealth;

import static com.jalsazo.dvaracattlehealth.StartHomeRun.click;
import static com.jalsazo.dvaracattlehealth.StartHomeRun.dialog;
import static com.jalsazo.dvaracattlehealth.StartHomeRun.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.jalsazo.dvaracattlehealth.activity.LoginScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.DemoVideoActivity;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.RegistrationActivity;
import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.VideoDemoScreenActivity;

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

/** Jobs 2-5: language selection, consent and login, the slider, the video demo. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private StubServer server;

    @Before
    public void device() throws Exception {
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
        click(select, R.id.language_submit);
        assertEquals("select language ", ShadowToast.getTextOfLatestToast());
        Activity login = choose(select, 1);
        assertTrue(login instanceof LoginScreenActivity);
        assertEquals("Tamil", pref("language"));
        assertEquals("Tamil", StartHomeRun.deviceData().get("userLanguage"));
        assertEquals(StartHomeRun.bundle("tamil").getProfileScreen().get(19),
                ((Button) login.findViewById(R.id.buttonContinue)).getText().toString());
        // A second choice (after an account deletion) reads back the language version the first stored.
        login = choose(Robolectric.buildActivity(languageSelection.class).setup().get(), 0);
        assertEquals(StartHomeRun.bundle("english").getProfileScreen().get(19),
                ((Button) login.findViewById(R.id.buttonContinue)).getText().toString());
    }

    /** A bundle that can't be downloaded, or a refused metadata request, closes the spinner and stays. */
    @Test
    public void aFailedDownloadClosesTheSpinnerAndStays() throws Exception {
        languageSelection select = (languageSelection) languages();
        server.stop();
        String metadata = "{\"result\":{\"languaguageVersionCode\":\"1\",\"versionCode\":\"132\",\"url\":"
                + "\"http://127.0.0.1:8089/none\",\"languagelist\":\"{\\\"english\\\":\\\"English\\\",\\\"tamil\\\":\\\"Tamil\\\"}\",\"whatupCounter\":\"5000\","
                + "\"dvaraBI\":\"0\",\"dialogCancelable\":true}}";
        for (HttpServer backend : new HttpServer[]{StartHomeRun.backend(200, metadata), null}) {
            if (backend == null) backend = StartHomeRun.backend(500, "{}");
            try {
                assertNull(choose(select, 1));
                assertFalse(select.progressDialog.isShowing());
                assertEquals("", pref("Tamil"));
            } finally {
                backend.stop(0);
            }
        }
        // Offline: the toast, and the spinner closes too.
        shadowOf((ConnectivityManager) select.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(choose(select, 1));
        assertEquals("You are not online!!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(select.progressDialog.isShowing());
        // Offline: the toast, and the spinner closes too.
        shadowOf((ConnectivityManager) select.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(choose(select, 1));
        assertEquals("You are not online!!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(select.progressDialog.isShowing());
        server = AppRun.freshDevice();
    }

    /** Login: Continue needs the privacy tick; then the permissions, a fix, the metadata and the slider. */
    @Test
    public void consentAndALocationOpenTheSlider() throws Exception {
        AppRun.chooseLanguage("english");
        StartHomeRun.deviceDoc().set(Map.of("userLanguage", "English"));
        LoginScreenActivity login = StartHomeRun.open(LoginScreenActivity.class);
        click(login, R.id.buttonContinue);
        assertEquals("Please Accept Privacy Policy ", ShadowToast.getTextOfLatestToast());
        click(login, R.id.textPrivacy);
        assertEquals(login.getString(R.string.privacy_policy),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        login.privacyCheckBox.setChecked(true);
        login.referCodeCheckBox.setChecked(true);
        assertTrue(StartHomeRun.shown(login.referSpinner));
        login.referSpinner.setSelection(2);
        AppRun.waitFor(() -> false, 200);
        assertEquals("Google", StartHomeRun.deviceData().get("referBy"));
        click(login, R.id.buttonContinue);
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        shadowOf(login).getNextStartedActivity(); // the system's permission dialog, answered below
        StartHomeRun.grantAndLocate(12.97, 77.59);
        login.onRequestPermissionsResult(1, asked, new int[asked.length]);
        Activity slider = AppRun.next(login, 3000);
        assertEquals(DvaraViewPager.class, slider.getClass());
        assertEquals("Google", slider.getIntent().getStringExtra("referBy"));
        Map<?, ?> meta = (Map<?, ?>) StartHomeRun.deviceData().get("metaData");
        assertEquals("12.97", meta.get("lat"));
        assertEquals("77.59", meta.get("lang"));
        assertEquals(StartHomeRun.pref("installDate"), StartHomeRun.deviceData().get("installDate"));
    }

    /** The slider: four pages with their texts; Next through them, or Skip, opens the video demo. */
    @Test
    public void theSliderShowsFourPagesThenTheDemo() throws Exception {
        AppRun.chooseLanguage("english");
        List<String> texts = StartHomeRun.bundle("english").getViewPage();
        DvaraViewPager slider = StartHomeRun.open(DvaraViewPager.class, "referBy", "Google");
        for (int page = 0; page < 4; page++) {
            assertEquals(page, slider.viewPager.getCurrentItem());
            View shown = slider.viewPager.getChildAt(0);
            for (int i = 0; i < PAGE_TEXTS[page].length; i++) {
                assertEquals(texts.get(PAGE_TEXTS[page][i]), ((TextView) shown.findViewById(TEXT_IDS[i])).getText());
            }
            click(slider, R.id.btn_next);
        }
        Intent demo = StartHomeRun.started(slider, 1000);
        assertEquals(VideoDemoScreenActivity.class.getName(), demo.getComponent().getClassName());
        assertEquals("Google", demo.getStringExtra("referBy"));
        slider = StartHomeRun.open(DvaraViewPager.class, "ischeckFrom", "homeScreen");
        click(slider, R.id.btn_skip);
        assertEquals("homeScreen", StartHomeRun.started(slider, 1000).getStringExtra("ischeckFrom"));
    }

    /** The single pages show the same texts as the slider's; the video page opens too. */
    @Test
    public void theSinglePagesShowTheirTexts() throws Exception {
        AppRun.chooseLanguage("english");
        List<String> texts = StartHomeRun.bundle("english").getViewPage();
        Class<?>[] pages = {ViewPagerOne.class, ViewPagerTwo.class, ViewPagerThree.class, ViewPagerFour.class};
        for (int page = 0; page < 4; page++) {
            Activity single = Robolectric.buildActivity(pages[page].asSubclass(Activity.class)).setup().get();
            assertEquals(texts.get(PAGE_TEXTS[page][1]), ((TextView) single.findViewById(R.id.subTitleOne)).getText());
        }
        assertFalse(Robolectric.buildActivity(ViewPagervideo.class).setup().get().isFinishing());
    }

    /** The demo plays the bundle's video; Next goes to registration, or home when opened from home's help. */
    @Test
    public void theDemoPlaysThenRegistrationOrHome() throws Exception {
        AppRun.chooseLanguage("english");
        List<String> demoTexts = StartHomeRun.bundle("english").getDemoScreen();
        VideoDemoScreenActivity demo = StartHomeRun.open(VideoDemoScreenActivity.class, "referBy", "Google",
                "isShowSpotlight", "yes");
        assertEquals(demoTexts.get(0), demo.titleText.getText());
        YouTubePlayerView player = demo.findViewById(R.id.youtube_player_view);
        AppRun.waitFor(() -> demoTexts.get(1).equals(player.getVideoId()), 1000);
        assertEquals(demoTexts.get(1), player.getVideoId());
        click(demo, R.id.btn_next);
        Intent next = StartHomeRun.started(demo, 1000);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Google", next.getStringExtra("referBy"));
        assertFalse(new WelcomePrefs(demo).isFirstTimeLaunch());
        demo = StartHomeRun.open(VideoDemoScreenActivity.class, "ischeckFrom", "homeScreen");
        click(demo, R.id.btn_next);
        next = StartHomeRun.started(demo, 1000);
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("yes", next.getStringExtra("isShowSpotlight"));
        // The other demo screen plays the video it is given.
        DemoVideoActivity video = StartHomeRun.open(DemoVideoActivity.class, "videoUrl", demoTexts.get(1));
        assertEquals(demoTexts.get(1), video.playerView.getVideoId());
        assertTrue(video.playerView.isPlaying());
    }

    static final int[][] PAGE_TEXTS = {{5, 14, 15}, {5, 6, 7, 8, 9}, {5, 10, 11}, {5, 12, 13}};
    static final int[] TEXT_IDS = {R.id.titleOne, R.id.subTitleOne, R.id.subTitleTwo, R.id.subTitleThree,
            R.id.subTitleFour};

    static Activity languages() throws Exception {
        return AppRun.next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), 5000);
    }

    /** Picks the list's entry and confirms it; returns the screen that opens (null if none). */
    static Activity choose(Activity select, int index) throws Exception {
        RecyclerView list = select.findViewById(R.id.language_list);
        list.getChildAt(index).performClick();
        click(select, R.id.language_submit);
        click(dialog(), R.id.homepage_submit);
        return AppRun.next(select, 5000);
    }
}
