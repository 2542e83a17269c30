/*
 * Robolectric tests of the result screen. `buffaloResult` drives the whole flow to a red buffalo
 * result, and `amberCow` builds the screen straight from the extras that the photo screen would
 * send. One test runs the voice clip, share, WhatsApp, rating, call and feedback upload on a Tamil
 * result. The other checks refused feedback and an upload error. Uploads are read back from the
 * stub through `healthDetails` keyed by cattle id. `started` idles the main looper first, because
 * dialog buttons start their screens through posted messages.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalsazo.dvaracattlehealth.activity.CattleDetailsActivity;
import com.jalsazo.dvaracattlehealth.activity.HealthIndexScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.ResponseScreenActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.LanguageController;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/** The result screen's recommendation, voice clip, share, WhatsApp, rating, call and feedback upload. */
@RunWith(RobolectricTestRunner.class)
public class CattleResultTest {
    /**
     * Reassigned in the second test when the stub is restarted on port 8089.
     */
    private StubServer server;

    @Before
    public void device() throws Exception {
        // The media-info provider below reports every clip as 3000 ms long, so the result screen's
        // player can open it.
        server = AppRun.freshDevice();
        // Robolectric plays no audio: it needs to be told the clips' length to open them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A buffalo calved 100 days ago, photographed dark: its result screen. */
    static ResponseScreenActivity buffaloResult(String language) throws Exception {
        // No pregnancy answer is given, because 100 days since calving makes the form choose No by
        // itself; level 40 is a dark grey that is scored red.
        HomeScreenActivity home = CattleRun.home(language);
        home.findViewById(R.id.kyccow).performClick();
        CattleDetailsActivity form = (CattleDetailsActivity) AppRun.next(home, 3000);
        form.findViewById(R.id.buffaloImage).performClick();
        form.cattleNameInput.setText("Ganga");
        form.findViewById(R.id.cow_Buffalo).performClick();
        form.buffaloCalvingEdit.setText("100");
        form.findViewById(R.id.buffaloNext).performClick();
        HealthIndexScreenActivity photo = (HealthIndexScreenActivity) AppRun.next(form, 3000);
        // The wait's result is ignored, so the flow goes on even without a fix.
        AppRun.waitFor(() -> !photo.latitude.isEmpty(), 2000);
        photo.findViewById(R.id.okButton).performClick();
        CattleRun.takePhoto(photo, 40);
        return (ResponseScreenActivity) AppRun.next(photo, 8000);
    }

    /** What the screen opened last, once the dialog buttons' messages have run. */
    static Intent started(Activity activity) {
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void resultPlaysSharesOpensWhatsAppRatesCallsAndUploadsFeedback() throws Exception {
        // Tamil is chosen so that the Tamil clip and texts are used.
        ResponseScreenActivity result = buffaloResult("tamil");
        LanguageController text = result.languageController;
        // Red recommendation text at index 2 of the buffalo list.
        assertEquals(text.getRecommendationIndexBuffalo().get(2).getRed(), result.responseText.getText().toString());
        assertEquals(View.VISIBLE, result.redBuffaloImage.getVisibility());

        result.playButton.performClick();
        // The player's source is the Tamil clip resource.
        assertEquals(R.raw.vettamil, shadowOf(result.mp).getSourceResId());
        assertTrue(result.mp.isPlaying());
        // Pausing shows the play button again.
        result.pauseButton.performClick();
        assertEquals(View.VISIBLE, result.playButton.getVisibility());

        result.ResponceScreenShare(null);
        // Share opens a chooser, and its EXTRA_INTENT holds the inner share intent carrying text
        // 35.
        Intent share = started(result).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text.getHomeScreen().get(35), share.getStringExtra(Intent.EXTRA_TEXT));

        // With the WhatsApp package installed, the screen opens its message dialog.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(result.getPackageManager()).installPackage(whatsApp);
        result.ResponceScreenwhatapp(null);
        // In this dialog the message box has the id `language_list` and the send button has
        // `language_submit`.
        Dialog chat = ShadowDialog.getLatestDialog();
        ((EditText) chat.findViewById(R.id.language_list)).setText("Need vet & feed");
        chat.findViewById(R.id.language_submit).performClick();
        // The message is URI-encoded, so the "&" in it does not split the query; the phone number
        // is home screen text 13.
        assertEquals(Uri.parse("http://api.whatsapp.com/send?phone=" + text.getHomeScreen().get(13) + "&text="
                + Uri.encode("Need vet & feed")), started(result).getData());

        result.rateApp(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button opens the store page for this app's package.
        assertEquals("market://details?id=" + result.getPackageName(), started(result).getDataString());

        // With CALL_PHONE granted, the call button starts ACTION_CALL directly to main activity
        // text 6.
        shadowOf((Application) AppRun.context()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(result).clickMenuItem(R.id.call_User);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.callbutton).performClick();
        Intent call = started(result);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + text.getMain_activity().get(6), call.getDataString());

        // Interested, rating row 1 and written feedback together pass the checks and start the
        // upload.
        result.findViewById(R.id.yesInterested).performClick();
        ((Spinner) result.findViewById(R.id.rating)).setSelection(1);
        result.feedbackResponce.setText("Good advice");
        result.findViewById(R.id.next).performClick();
        // The screen finishes only after the upload succeeds.
        assertTrue(AppRun.waitFor(result::isFinishing, 8000));
        Map<String, String> stored = server.healthDetails(result.cattleId);
        assertEquals("buffalo", stored.get("cattleType"));
        assertEquals("red", stored.get("healthIndexScore"));
        assertEquals(text.getIntrested().get(0), stored.get("intrested"));
        assertEquals(text.getFeedbackType().get(1), stored.get("rateOurApp"));
        assertEquals("Good advice", stored.get("feedbackToAdd"));
        // After a successful upload the photo file is deleted.
        assertFalse("the photo is removed from the cache", new File(Uri.parse(result.getIntent().getStringExtra("photo")).getPath()).exists());
    }

    /** The result screen as the photo screen opens it for an amber cow, with no location fix. */
    static ResponseScreenActivity amberCow() throws Exception {
        // A photo file in the cache directory stands for the picture the camera wrote.
        File photo = new File(AppRun.context().getCacheDir(), "Dvara-Surabhi-Index/CattleImageDS.jpg");
        photo.getParentFile().mkdirs();
        CattleRun.jpeg(photo, 120);
        // These extras are the ones the result screen reads: score, index, id, type, pregnancy,
        // photo URI, calving, months and muzzle score.
        Intent intent = new Intent(AppRun.context(), ResponseScreenActivity.class).putExtra("response", "amber")
                .putExtra("responseIndex", "1").putExtra("cattleId", "cow-1").putExtra("cattleType", "cow")
                .putExtra("pregnancyStatus", "No").putExtra("photo", Uri.fromFile(photo).toString())
                .putExtra("calving", "40").putExtra("months", "").putExtra("muzzleScore", "12");
        return Robolectric.buildActivity(ResponseScreenActivity.class, intent).setup().get();
    }

    @Test
    public void missingAnswersAreRefusedAndAnEarlierVisitsAnswerIsNotKept() throws Exception {
        // The language is set without opening the home screen, so no GPS fix is set.
        AppRun.chooseLanguage("english");
        ResponseScreenActivity result = amberCow();
        LanguageController text = result.languageController;
        assertEquals(text.getNewResponseScreen().get(1).getAmber(), result.responseText.getText().toString());
        assertEquals(View.VISIBLE, result.amberCattleImage.getVisibility());
        result.findViewById(R.id.yesInterested).performClick();
        // Interested with no rating is refused with feedback text 13.
        result.findViewById(R.id.next).performClick();
        assertEquals(text.getFeedbackScreen().get(13), CattleRun.toast());
        ((Spinner) result.findViewById(R.id.rating)).setSelection(2);
        // With a rating chosen and Yes given, empty written feedback gets error text 11.
        result.findViewById(R.id.next).performClick();
        assertEquals(text.getFeedbackScreen().get(11), result.feedbackResponce.getError().toString());
        // Back leaves the screen, and the next one is built fresh.
        result.onBackPressed();

        // A later visit: nothing chosen yet, so nothing is sent.
        result = amberCow();
        ((Spinner) result.findViewById(R.id.rating)).setSelection(2);
        // A rating with no interest answer is refused with financial screen text 5, and the stub
        // stores nothing.
        result.findViewById(R.id.next).performClick();
        assertEquals(text.getFinancialScreen().get(5), CattleRun.toast());
        assertNull(server.healthDetails("cow-1"));
        // "No" needs no written feedback; without a location fix the answers go without coordinates.
        result.findViewById(R.id.noInterested).performClick();
        server.stop();
        // `backend(503, "")` stands where the stub was; the upload meets a 404 from it.
        HttpServer down = StartHomeRun.backend(503, ""); // answers the upload 404
        try {
            result.findViewById(R.id.next).performClick();
            // On a failed upload the screen shows the status code and stays open.
            assertTrue(AppRun.waitFor(() -> "Failure: 404 \nPlease Try again".equals(CattleRun.toast()), 8000));
            assertFalse(result.isFinishing());
        } finally {
            // Stopped in finally so that the port is free for the restarted stub.
            down.stop(0);
        }
        // The stub is started on port 8089, the port the upload below reaches.
        server = StubServer.start(8089);
        result.findViewById(R.id.next).performClick();
        assertTrue(AppRun.waitFor(() -> server.healthDetails("cow-1") != null, 8000));
        // Without written feedback, feedbackToAdd is sent as the string "null".
        assertEquals("null", server.healthDetails("cow-1").get("feedbackToAdd"));
        // Without a fix the latitude is sent empty.
        assertEquals("", server.healthDetails("cow-1").get("lat"));
    }
}
