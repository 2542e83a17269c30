/*
 * Robolectric tests that walk the cattle check from the home card through the details form
 * (CattleDetailsActivity) and the photo screen (HealthIndexScreenActivity) to the result screen
 * (ResponseScreenActivity). Each test starts on a fresh device whose stub server is held in
 * `server` and stopped afterwards. The helpers `cow` and `photoScreen` fill the form and reach the
 * photo screen. `CattleRun.takePhoto` plays the camera with a grey level, and level 220 gives a
 * "green" result. The last test replaces the stub with a failing backend, so it must put a fresh
 * stub back into `server` before `@After` runs.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;

import app.location.LanguageHolder;

import com.jalsazo.dvaracattlehealth.activity.CattleDetailsActivity;
import com.jalsazo.dvaracattlehealth.activity.HealthIndexScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;
import com.jalsazo.dvaracattlehealth.activity.ResponseScreenActivity;

import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The cattle form, then the photo, its score and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class CattleHealthTest {
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static List<String> screen() {
        // Tests compare messages with entries of the current language's cattle screen list by
        // index, so the checks do not depend on the language chosen.
        return LanguageHolder.getInstance(AppRun.context()).controller.getCattleScreen();
    }

    /** Fills the cow form: name, type cow, calving days, and the pregnancy answer with a month row (0: none). */
    static void cow(CattleDetailsActivity form, String name, String calving, boolean pregnant, int monthRow) {
        // Tapping the cow picture first shows the cow fields; the name and the cow radio are then
        // set on that part of the form.
        form.findViewById(R.id.cowImage).performClick();
        form.cattleNameInput.setText(name);
        form.findViewById(R.id.cow).performClick();
        form.calvingEdit.setText(calving);
        // The month row is set even when the answer is No; the tests then pass row 0.
        form.findViewById(pregnant ? R.id.yes : R.id.no).performClick();
        form.cowMonthsSpinner.setSelection(monthRow);
    }

    @Test
    public void cowAndBuffaloFormsOpenThePhotoOrBreedScreen() throws Exception {
        // Sets the language, registers the number 9876543210, grants location and camera, and sets
        // a GPS fix at 12.97, 77.59.
        HomeScreenActivity home = CattleRun.home("english");
        home.findViewById(R.id.kyccow).performClick();
        CattleDetailsActivity form = (CattleDetailsActivity) AppRun.next(home, 3000);
        cow(form, "Lakshmi", "200", true, 3);
        form.findViewById(R.id.next).performClick();
        Activity photo = AppRun.next(form, 3000);
        assertTrue(photo instanceof HealthIndexScreenActivity);
        assertEquals("cow", photo.getIntent().getStringExtra("type"));
        assertEquals("Yes", photo.getIntent().getStringExtra("preg"));
        // Spinner row 3 reaches the photo screen as month "4".
        assertEquals("4", photo.getIntent().getStringExtra("month"));

        // Breed mode: the home's cattle management popup, breeding; a buffalo calved 100 days ago is not pregnant.
        home.cattleManagement(null);
        // The popup exists only after `cattleManagement` has shown it; its breeding button opens
        // the form in breed mode.
        home.mypopup.findViewById(R.id.btnBreeding).performClick();
        form = (CattleDetailsActivity) AppRun.next(home, 3000);
        form.findViewById(R.id.buffaloImage).performClick();
        form.cattleNameInput.setText("Ganga");
        form.findViewById(R.id.cow_Buffalo).performClick();
        form.buffaloCalvingEdit.setText("100");
        // With 100 days since calving, the form picks No and disables Yes as soon as the days are
        // typed, so no pregnancy answer is needed.
        assertTrue(((RadioButton) form.findViewById(R.id.buffalo_no)).isChecked());
        assertFalse(form.findViewById(R.id.buffalo_yes).isEnabled());
        form.findViewById(R.id.buffaloNext).performClick();
        // The intent is read straight from the shadow, so MicroPapActivity is never built.
        Intent breed = shadowOf(form).getNextStartedActivity();
        assertEquals(MicroPapActivity.class.getName(), breed.getComponent().getClassName());
        assertEquals("buffalo", breed.getStringExtra("type"));
        assertEquals("No", breed.getStringExtra("preg"));
        assertEquals("breedpap", breed.getStringExtra("isCheck"));
        // `getwhatno` carries the number that `CattleRun.home` stored as `userNumber`.
        assertEquals("9876543210", breed.getStringExtra("getwhatno"));
    }

    @Test
    public void eachInvalidFieldShowsItsMessageAndMonthsAreCheckedAgainstCalving() throws Exception {
        HomeScreenActivity home = CattleRun.home("english");
        home.findViewById(R.id.kyccow).performClick();
        CattleDetailsActivity form = (CattleDetailsActivity) AppRun.next(home, 3000);
        // A name of only a space counts as blank.
        cow(form, " ", "200", true, 3);
        form.findViewById(R.id.next).performClick();
        // The blank-name error comes from the home screen texts (index 19), not the cattle screen
        // texts.
        assertEquals(LanguageHolder.getInstance(AppRun.context()).controller.getHomeScreen().get(19), form.cattleNameInput.getError().toString());
        form.cattleNameInput.setText("Cow-2");
        form.findViewById(R.id.next).performClick();
        // A hyphen is rejected with a fixed English message.
        assertEquals("Special characters not allowed", form.cattleNameInput.getError().toString());
        form.cattleNameInput.setText("Lakshmi");
        // Zero days is refused while typing: the field gets text 19 as its error and is emptied,
        // with no tap on next.
        form.calvingEdit.setText("0");
        assertEquals(screen().get(19), form.calvingEdit.getError().toString());
        assertEquals("", form.calvingEdit.getText().toString());
        form.calvingEdit.setText("200");
        // After the days are typed again, next reports text 20, and after Yes it reports text 21,
        // so the earlier pregnancy answer and month row no longer count.
        form.findViewById(R.id.next).performClick();
        assertEquals(screen().get(20), CattleRun.toast());
        form.findViewById(R.id.yes).performClick();
        form.findViewById(R.id.next).performClick();
        assertEquals(screen().get(21), CattleRun.toast());
        // Row 4 is more months than 200 days since calving allow, which gives text 25.
        form.cowMonthsSpinner.setSelection(4);
        form.findViewById(R.id.next).performClick();
        assertEquals(screen().get(25), CattleRun.toast());
        // Buffalo: 200 days since calving allow at most 3 months.
        form.findViewById(R.id.buffaloImage).performClick();
        form.cattleNameInput.setText("Ganga");
        form.findViewById(R.id.cow_Buffalo).performClick();
        form.buffaloCalvingEdit.setText("200");
        form.findViewById(R.id.buffalo_yes).performClick();
        form.buffaloMonthsSpinner.setSelection(3);
        form.findViewById(R.id.buffaloNext).performClick();
        assertEquals(screen().get(15), CattleRun.toast());
        // None of the refused taps started a screen.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** From the home card through a cow form (calved 200 days ago, not pregnant) to the photo screen. */
    static HealthIndexScreenActivity photoScreen(String language) throws Exception {
        // Not pregnant and month row 0, so nothing in the pregnancy checks blocks the next tap.
        HomeScreenActivity home = CattleRun.home(language);
        home.findViewById(R.id.kyccow).performClick();
        CattleDetailsActivity form = (CattleDetailsActivity) AppRun.next(home, 3000);
        cow(form, "Lakshmi", "200", false, 0);
        form.findViewById(R.id.next).performClick();
        return (HealthIndexScreenActivity) AppRun.next(form, 3000);
    }

    @Test
    public void photoIsScoredAndTheResultShowsItsColourAndRecommendation() throws Exception {
        HealthIndexScreenActivity photo = photoScreen("english");
        // Wait up to 2000 ms for the screen's location listener to fill `latitude` from the GPS
        // fix.
        assertTrue(AppRun.waitFor(() -> !photo.latitude.isEmpty(), 2000));
        // The OK button starts the camera overlay for a result, which `takePhoto` answers.
        photo.findViewById(R.id.okButton).performClick();
        // Level 220 is a bright uniform grey, and it is scored green.
        CattleRun.takePhoto(photo, 220);
        ResponseScreenActivity result = (ResponseScreenActivity) AppRun.next(photo, 8000);
        assertEquals("green", result.getIntent().getStringExtra("response"));
        assertEquals(result.languageController.getNewResponseScreen().get(3).getGreen(), result.responseText.getText().toString());
        assertEquals(View.VISIBLE, result.greenCattleImage.getVisibility());
        // The photo screen finishes once it has opened the result.
        assertTrue(photo.isFinishing());
    }

    @Test
    public void unreadablePhotoAsksForARetakeOfflineShowsAToastAndNoFixStillUploads() throws Exception {
        HealthIndexScreenActivity photo = photoScreen("english");
        List<String> texts = photo.languageController.getPhotoScreen();
        photo.findViewById(R.id.TakePicture).performClick();
        // Level -1 writes bytes that no decoder reads; the screen shows text 5 and relabels the
        // button with text 13.
        CattleRun.takePhoto(photo, -1);
        // The wait's result is ignored so that the assertion below reports the toast that was
        // actually shown.
        AppRun.waitFor(() -> texts.get(5).equals(CattleRun.toast()), 8000);
        assertEquals(texts.get(5), CattleRun.toast());
        assertEquals(texts.get(13), photo.takePictureButton.getText().toString());
        // Uploading without a readable photo is refused with text 6.
        photo.findViewById(R.id.upload).performClick();
        assertEquals(texts.get(6), CattleRun.toast());

        ConnectivityManager network = (ConnectivityManager) photo.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline check.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the screen treat the device as offline, and it shows a fixed
        // English toast instead of scoring.
        shadowOf(network).setActiveNetworkInfo(null);
        photo.findViewById(R.id.TakePicture).performClick();
        CattleRun.takePhoto(photo, 220);
        assertEquals("You are not online!!!!", CattleRun.toast());
        // Restored so that the later uploads reach the stub.
        shadowOf(network).setActiveNetworkInfo(online);

        // No location fix yet: the photo is still scored, without coordinates.
        LocationManager location = (LocationManager) photo.getSystemService(Context.LOCATION_SERVICE);
        // Removing the last GPS fix only matters to a screen created afterwards, which is why a
        // second photo screen is built from the same intent.
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        HealthIndexScreenActivity again = Robolectric.buildActivity(HealthIndexScreenActivity.class, photo.getIntent()).setup().get();
        again.findViewById(R.id.TakePicture).performClick();
        CattleRun.takePhoto(again, 220);
        // Without a fix the photo is still scored and the result screen opens.
        assertTrue(AppRun.next(again, 8000) instanceof ResponseScreenActivity);
    }

    /** Switching species and back clears the type, which is asked for again; GPS turned on in the settings gives a fix; an HTTP error keeps the screen. */
    @Test
    public void clearedTypeIsAskedForGpsFromSettingsLocatesAndAnHttpErrorStays() throws Exception {
        // Choosing buffalo, setting its type, then tapping cow and buffalo again clears the type,
        // so next reports text 17 and starts nothing.
        HomeScreenActivity home = CattleRun.home("english");
        home.findViewById(R.id.kyccow).performClick();
        CattleDetailsActivity form = (CattleDetailsActivity) AppRun.next(home, 3000);
        form.findViewById(R.id.buffaloImage).performClick();
        form.cattleNameInput.setText("Ganga");
        form.findViewById(R.id.cow_Buffalo).performClick();
        form.findViewById(R.id.cowImage).performClick();
        form.findViewById(R.id.buffaloImage).performClick();
        form.buffaloCalvingEdit.setText("200");
        form.findViewById(R.id.buffalo_no).performClick();
        form.findViewById(R.id.buffaloNext).performClick();
        assertEquals(screen().get(17), CattleRun.toast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // GPS is turned off before the photo screen is created, so that screen asks for it in a
        // dialog.
        shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        cow(form, "Lakshmi", "200", false, 0);
        form.findViewById(R.id.next).performClick();
        HealthIndexScreenActivity photo = (HealthIndexScreenActivity) AppRun.next(form, 3000);
        // Drain what is already queued so that the next for-result intent read is the one the
        // dialog's button starts.
        while (shadowOf(photo).getNextStartedActivityForResult() != null) {
            // the form's start of this screen
        }
        // The positive button runs through a posted message, so the main looper is idled before
        // the started intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // The fix is set while the settings screen is open, as if GPS had been turned on there.
        AppRun.locate(12.97, 77.59);
        // Returning from settings, even with CANCELED, makes the screen read the location again
        // and fill `latitude`.
        shadowOf(photo).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(AppRun.waitFor(() -> !photo.latitude.isEmpty(), 2000));

        // The stub is stopped so that the failing backend from `StartHomeRun.backend(500, "")`
        // takes its place.
        server.stop();
        HttpServer failing = StartHomeRun.backend(500, "");
        photo.findViewById(R.id.TakePicture).performClick();
        CattleRun.takePhoto(photo, 220);
        // The result is stored and checked only after the failing backend is stopped and a fresh
        // stub is running, so `@After` always has a server to stop.
        boolean failureShown = AppRun.waitFor(() -> "Slow Internet and Please try again".equals(CattleRun.toast()), 5000);
        failing.stop(0);
        server = AppRun.freshDevice();
        assertTrue(failureShown);
        // After the upload error the photo screen stays open for another try.
        assertFalse(photo.isFinishing());
    }
}
