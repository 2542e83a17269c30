/*
 * Exercises the MicroPAP screen's feed flow (four photo tiles) and breed flow (two tiles) under
 * Robolectric, then reads back what was written to Firestore under Files/data. Each test begins
 * from a fresh device with a registered number and resets the screen's static cattleId, photoLabel
 * and requestCode; the stub server is stopped after each test. takePhoto plays one tile's whole
 * round trip of guide dialog, camera result and crop result. record and assertUploaded find the
 * stored document by the static cattleId, so they read whatever record the screen's last run
 * keyed. Further tests cover form validation, a missing location fix, failure callbacks closing
 * the upload progress, and serialization of the record classes.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.callbacks.MicroPapFailureHandler;
import app.callbacks.MicroPapFailureLogger;

import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.FirstApiData;
import com.jalsazo.dvaracattlehealth.models.settergetters.MicroPapBreed;
import com.jalsazo.dvaracattlehealth.models.settergetters.MicroPapFeed;
import com.jalsazo.dvaracattlehealth.models.settergetters.UserDetails;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The MicroPAP feed (four photos) and breed (two photos) records. */
@RunWith(RobolectricTestRunner.class)
public class MicroPapTest {
    /**
     * Backend for the current test; replaced in device() and shut down in stop().
     */
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
        PapLeadsRun.registeredDevice();
        // Statics of the screen outlive it (and a test): start as a fresh process does.
        MicroPapActivity.cattleId = "";
        MicroPapActivity.photoLabel = "";
        MicroPapActivity.requestCode = 0;
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Plays the guide's OK, the camera app (writes the picture) and the cropper for one tile. */
    private static void takePhoto(MicroPapActivity pap, int tileId) throws Exception {
        // The steps run in a fixed order: the tile opens a guide dialog, its OK starts the camera
        // for a result, and only that result starts the cropper.
        pap.findViewById(tileId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        // The camera intent's fileUrl extra names the file the screen will read, so a JPEG is
        // written there before the result is delivered.
        ShadowActivity.IntentForResult camera = PapLeadsRun.nextForResult(pap);
        AppRun.writeJpeg(new File(camera.intent.getStringExtra("fileUrl")));
        shadowOf(pap).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = PapLeadsRun.nextForResult(pap);
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // The crop result returns the source Uri as its output, so the tile gets the camera file
        // unchanged.
        Uri picture = crop.intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        shadowOf(pap).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, picture));
    }

    /**
     * The four feed views in the order they are taken; submit needs all four distinct views.
     */
    private static final int[] FEED_TILES = {R.id.fullSideView, R.id.leftUdderView, R.id.rightUdderView, R.id.backViewView};

    /** Home's feed/breed popup, then the screen its button opens. */
    private static Activity fromPopup(int buttonId) throws Exception {
        HomeScreenActivity home = AppRun.home();
        // The cattle-management card opens home.mypopup, whose feeding or breeding button starts
        // the screen returned.
        PapLeadsRun.tapCard(home, R.id.cattleManagementText);
        home.mypopup.findViewById(buttonId).performClick();
        return AppRun.next(home, 3000);
    }

    private static Map<String, Object> record(String kind) {
        // Keyed by the static cattleId set by the screen; getData() gives null when no document
        // exists, which the tests expecting nothing stored assert.
        return FirebaseFirestore.getInstance().document("Files/data/" + kind + "/" + MicroPapActivity.cattleId)
                .get().getResult().getData();
    }

    /** The stored photo list: each URL names the uploaded copy under the folder given. */
    @SuppressWarnings("unchecked")
    private static void assertUploaded(Map<String, Object> record, String folder, int count) {
        // Each url path must contain folder/cattleId/ and name an existing file, so a picture
        // uploaded under another folder or cattle fails with its path as the message.
        List<Map<String, Object>> photos = (List<Map<String, Object>>) record.get("photos");
        assertEquals(count, photos.size());
        for (Map<String, Object> photo : photos) {
            String path = Uri.parse((String) photo.get("url")).getPath();
            assertTrue(path, path.contains(folder + "/" + MicroPapActivity.cattleId + "/") && new File(path).isFile());
        }
    }

    /**
     * Enters a valid name and picks bovine type position 2, which the feed record stores as
     * buffalo, then moves from the form to the photo tiles.
     */
    private static MicroPapActivity feedPhotoScreen(MicroPapActivity pap) throws Exception {
        ((EditText) pap.findViewById(R.id.CattleNameFeed)).setText("Lakshmi");
        ((Spinner) pap.findViewById(R.id.feedBovineType)).setSelection(2);
        // Lets queued main-thread work, such as the spinner's selection callback, run before the
        // click reads the form.
        AppRun.waitFor(() -> false, 200);
        pap.findViewById(R.id.getimagescreen).performClick();
        return pap;
    }

    @Test
    public void feedRecordStoresFourPhotos() throws Exception {
        MicroPapActivity pap = (MicroPapActivity) fromPopup(R.id.btnFeeding);
        // Waits up to 3000 ms for a latitude; the result is not asserted here, but the stored lat
        // is checked against 12.97 below.
        AppRun.waitFor(() -> !pap.latitude.isEmpty(), 3000);
        feedPhotoScreen(pap);
        for (int tile : FEED_TILES) {
            takePhoto(pap, tile);
        }
        pap.findViewById(R.id.btnFeed).performClick();
        // The thank-you popup must replace the upload progress, not appear beside it.
        assertTrue(AppRun.waitFor(() -> pap.popupDialog.isShowing(), 5000));
        assertFalse(pap.uploadProgressDialog.isShowing());
        assertEquals("Thank you! Your photos were uploaded.", ((TextView) pap.popupDialog.findViewById(R.id.TextDailog)).getText().toString());

        Map<String, Object> record = record("feedData");
        assertEquals("Lakshmi", record.get("cattleName"));
        assertEquals("buffalo", record.get("bovineType"));
        assertEquals(12.97, (Double) record.get("lat"), 1e-9);
        assertUploaded(record, "FeedImages", 4);
        Map<String, Object> device = FirebaseFirestore.getInstance().document("Files/data/userDeviceId/" + AppRun.DEVICE_ID)
                .get().getResult().getData();
        // The device document maps the record's timeMillis to its cattleId under leadId, tying
        // this device to the record just stored.
        assertEquals(MicroPapActivity.cattleId, ((Map<?, ?>) device.get("leadId")).get(record.get("timeMillis")));

        // Confirming the thank-you popup finishes the screen.
        pap.popupDialog.findViewById(R.id.buttonsubmit).performClick();
        assertTrue(pap.isFinishing());
    }

    @Test
    public void breedRecordFromTheCattleForm() throws Exception {
        Activity form = fromPopup(R.id.btnBreeding);
        // The cow picture, heifer and no choices reappear in the record as bovineType heifer and
        // pregnancyStatus No.
        form.findViewById(R.id.cowImage).performClick();
        ((EditText) form.findViewById(R.id.enterCattleName)).setText("Gauri");
        ((RadioButton) form.findViewById(R.id.heifer)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.no)).setChecked(true);
        form.findViewById(R.id.next).performClick();
        // The form's next button starts the MicroPAP screen with the two breed tiles.
        MicroPapActivity pap = (MicroPapActivity) AppRun.next(form, 3000);
        AppRun.waitFor(() -> !pap.latitude.isEmpty(), 3000);

        takePhoto(pap, R.id.fullSideViewbreed);
        // With only one of two breed photos taken, submit toasts and stores nothing; the second
        // photo then lets it upload.
        pap.findViewById(R.id.microPapBreed).performClick();
        assertEquals("Please select all Image", ShadowToast.getTextOfLatestToast());
        assertNull(record("breedData"));

        takePhoto(pap, R.id.backViewViewbreed);
        pap.findViewById(R.id.microPapBreed).performClick();
        assertTrue(AppRun.waitFor(() -> pap.popupDialog.isShowing(), 5000));
        Map<String, Object> record = record("breedData");
        assertEquals("Gauri", record.get("cattleName"));
        assertEquals("heifer", record.get("bovineType"));
        assertEquals("No", record.get("pregnancyStatus"));
        assertUploaded(record, "BreedImages", 2);
    }

    private static MicroPapActivity feedScreen() {
        // The isCheck extra opens the feed mode directly, skipping home and its popup.
        Intent intent = new Intent(AppRun.context(), MicroPapActivity.class).putExtra("isCheck", "feed");
        return Robolectric.buildActivity(MicroPapActivity.class, intent).setup().get();
    }

    /** The feed form refuses an empty name, special characters and no type; submit needs four distinct views. */
    @Test
    public void feedFormAndPhotoRules() throws Exception {
        MicroPapActivity pap = feedScreen();
        EditText name = pap.findViewById(R.id.CattleNameFeed);
        pap.findViewById(R.id.getimagescreen).performClick();
        // An empty name is refused first; a hyphenated name such as Lakshmi-2 is then refused for
        // special characters, and a valid name without a type only toasts.
        assertEquals("Please enter a valid name", String.valueOf(name.getError()));
        name.setText("Lakshmi-2");
        pap.findViewById(R.id.getimagescreen).performClick();
        assertEquals("Special characters not allowed", String.valueOf(name.getError()));
        name.setText("Lakshmi");
        pap.findViewById(R.id.getimagescreen).performClick();
        assertEquals("Please choose the cattle type", ShadowToast.getTextOfLatestToast());
        // Each refusal leaves the form section showing instead of moving to the photo tiles.
        assertTrue(pap.findViewById(R.id.feedFlow).isShown());

        feedPhotoScreen(pap);
        takePhoto(pap, R.id.fullSideView);
        // Taking fullSideView twice gives four photos but only three distinct views, so submit
        // still refuses and no record is written.
        takePhoto(pap, R.id.fullSideView);
        takePhoto(pap, R.id.leftUdderView);
        takePhoto(pap, R.id.rightUdderView);
        pap.findViewById(R.id.btnFeed).performClick();
        assertEquals("Please select all Image", ShadowToast.getTextOfLatestToast());
        assertNull(record("feedData"));
    }

    /** Without a fix (GPS off) the submit asks for location instead of storing. */
    @Test
    public void feedWithoutFixAsksForLocation() throws Exception {
        LocationManager manager = (LocationManager) AppRun.context().getSystemService(Context.LOCATION_SERVICE);
        // GPS is disabled before the screen is built, so it never obtains a fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MicroPapActivity pap = feedPhotoScreen(feedScreen());
        for (int tile : FEED_TILES) {
            takePhoto(pap, tile);
        }
        // An alert is already up before submit; dismissing it ensures the showing alert checked
        // next is the one opened by submit.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        pap.findViewById(R.id.btnFeed).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Location is not enabled. Do you want to go to settings menu?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(record("feedData"));
    }

    /** A failed record write closes the blocking upload progress. */
    @Test
    public void failedWriteClosesTheProgress() throws Exception {
        MicroPapActivity pap = feedScreen();
        // No upload runs here, so the dialog is shown by hand and each failure callback is called
        // directly; both must close it.
        pap.uploadProgressDialog.show();
        new MicroPapFailureLogger(pap).onFailure(new Exception("PERMISSION_DENIED"));
        assertFalse(pap.uploadProgressDialog.isShowing());
        pap.uploadProgressDialog.show();
        new MicroPapFailureHandler(pap).onFailure(new Exception("PERMISSION_DENIED"));
        assertFalse(pap.uploadProgressDialog.isShowing());
    }

    /** The records are Serializable with their parts (photos, device details, the photo Uri), as extras need. */
    @Test
    public void theRecordsSerializeWithTheirParts() throws Exception {
        MicroPapFeed feed = new MicroPapFeed();
        feed.setPhotos(new ArrayList<>(List.of(new MicroPapFeed.Photo())));
        MicroPapBreed breed = new MicroPapBreed();
        breed.setPhotos(new ArrayList<>(List.of(new MicroPapBreed.Photo())));
        UserDetails user = new UserDetails();
        user.setMetadata(new ArrayList<>(List.of(new UserDetails.Metadata())));
        FirstApiData reading = new FirstApiData(PapLeadsRun.NUMBER, "c1", "cow", "30", "1", "No", "0", Uri.parse("file:///cow.jpg"), "3", "2");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // All four objects go through one ObjectOutputStream, so any part that is not
        // Serializable, nested Photo and Metadata entries included, throws
        // NotSerializableException; the Uri must come back with the same string.
        new ObjectOutputStream(bytes).writeObject(new Object[]{feed, breed, user, reading});
        Object[] back = (Object[]) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("file:///cow.jpg", ((FirstApiData) back[3]).getPhoto().toString());
    }
}
