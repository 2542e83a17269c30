/*
 * Drives CampaignPageActivity on a registered device with the backend running. The tests cover the
 * camera or gallery photo, the form checks, the submit and its popup. Leads are read back from the
 * Firestore collection Files/Campaign/campaign1. Requests to outside apps are answered through
 * Robolectric's ShadowActivity: the test takes the next intent started for a result and feeds back
 * a result as the camera or picker would. Waits go through AppRun.waitFor, which idles the main
 * looper and sleeps so uploads and network answers can land. waitFor(() -> false, n) is a plain
 * pause of about n ms.
 */
package com.jalsazo.dvaracattlehealth;

import static com.jalsazo.dvaracattlehealth.PapLeadsRun.error;
import static com.jalsazo.dvaracattlehealth.PapLeadsRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.activity.CampaignPageActivity;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The campaign lead from the home banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampaignTest {
    /**
     * Started fresh before each test and stopped after it.
     */
    private StubServer server;

    @Before
    public void device() throws Exception {
        // freshDevice runs first because it clears the Firestore and Realtime Database stores and
        // sets ANDROID_ID; anything set before it would be wiped.
        server = AppRun.freshDevice();
        PapLeadsRun.registeredDevice();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * An 8×8 single-colour bitmap, small enough to pass as an intent extra the way a camera's
     * thumbnail comes back.
     */
    private static Bitmap thumbnail() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff406080);
        return bitmap;
    }

    /** The chooser's camera: the camera app answers with its thumbnail (no output file was asked for). */
    private static void cameraPhoto(CampaignPageActivity page) {
        // Opens the chooser dialog, then its camera button; the camera intent is the next one the
        // page started for a result.
        page.findViewById(R.id.layoutShowChooser).performClick();
        page.chooserDialog.findViewById(R.id.btnTakeSelfi).performClick();
        ShadowActivity.IntentForResult camera = PapLeadsRun.nextForResult(page);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // With no output file asked for, ACTION_IMAGE_CAPTURE returns its bitmap under the "data"
        // extra, so the result carries the thumbnail there.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail()));
    }

    /** The chooser's gallery: the picker answers with the Uri of a JPEG on the device. */
    private static void galleryPhoto(CampaignPageActivity page) throws Exception {
        page.findViewById(R.id.layoutShowChooser).performClick();
        page.chooserDialog.findViewById(R.id.btnUploadImage).performClick();
        ShadowActivity.IntentForResult picker = PapLeadsRun.nextForResult(page);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // A real JPEG in the app's external Pictures folder, so the page can decode the picked
        // image from its file Uri.
        File picture = new File(AppRun.context().getExternalFilesDir("Pictures"), "IMG_0042.jpg");
        AppRun.writeJpeg(picture);
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Values that pass every field check; spinner position 2 is stored as "2-5" (see the assertion
     * on noOfCattle).
     */
    private static void fillForm(CampaignPageActivity page) {
        type(page, R.id.campaignFarmerName, "Ravi Kumar");
        type(page, R.id.campaignPincode, "560001");
        type(page, R.id.campaignPhonenumber, "9876543210");
        type(page, R.id.campaignDistrict, "Mandya");
        type(page, R.id.campaignmilkproduction, "12");
        ((Spinner) page.findViewById(R.id.campaignCattleType)).setSelection(2);
    }

    /**
     * Reads the whole collection on each call, so it always reflects the leads written so far.
     */
    private static List<DocumentSnapshot> leads() {
        return FirebaseFirestore.getInstance().collection("Files/Campaign/campaign1").get().getResult().getDocuments();
    }

    @Test
    public void campaignLeadWithPhotoAndPopup() throws Exception {
        HomeScreenActivity home = AppRun.home();
        // The home banner image opens the campaign page; AppRun.next waits up to 3 s for that
        // start.
        home.findViewById(R.id.imageViewHomePage).performClick();
        CampaignPageActivity page = (CampaignPageActivity) AppRun.next(home, 3000);
        // The page needs its location before a lead is built; latitude stays empty until a fix
        // arrives.
        AppRun.waitFor(() -> !page.latitude.isEmpty(), 3000);

        cameraPhoto(page);
        // photoPath is a static field that is set once the upload finishes.
        AppRun.waitFor(() -> !CampaignPageActivity.photoPath.isEmpty(), 3000);
        // Keeps the camera photo's URL so the lead's photo can later be shown to be the gallery
        // one.
        String cameraUrl = CampaignPageActivity.photoPath;
        assertTrue(new File(Uri.parse(cameraUrl).getPath()).isFile());
        galleryPhoto(page);
        assertTrue(AppRun.waitFor(() -> !CampaignPageActivity.photoPath.isEmpty(), 3000));
        assertNotNull(((ImageView) page.findViewById(R.id.campaigncameraBackground)).getDrawable());
        // The upload dialog must be closed once the gallery photo has gone up.
        assertFalse(page.uploadProgressDialog.isShowing());

        fillForm(page);
        // A short pause so the form edits and spinner selection settle on the main looper before
        // submit.
        AppRun.waitFor(() -> false, 200);
        page.findViewById(R.id.campaignsubmit).performClick();
        // The popup appears only after the lead has been written, so the collection can be read
        // right after.
        assertTrue(AppRun.waitFor(() -> page.popupDialog.isShowing(), 3000));
        Map<String, Object> lead = leads().get(0).getData();
        assertEquals("Ravi Kumar", lead.get("farmerName"));
        // Spinner position 2 is stored as the range "2-5".
        assertEquals("2-5", lead.get("noOfCattle"));
        // deviceId is the ANDROID_ID that freshDevice set.
        assertEquals(AppRun.DEVICE_ID, lead.get("deviceId"));
        String photo = (String) lead.get("photo");
        // The stored photo must be a real file and not the camera's, so the later gallery photo
        // replaced it.
        assertTrue(photo, !photo.equals(cameraUrl) && new File(Uri.parse(photo).getPath()).isFile());

        // "No" goes back to Home; "Yes" opens the campaign page on the backend and finishes this
        // screen.
        page.popupDialog.findViewById(R.id.campaignNo).performClick();
        Intent backHome = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), backHome.getComponent().getClassName());
        page.popupDialog.findViewById(R.id.campaignYes).performClick();
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link is the api_base_url string followed by static/campaign.html.
        assertEquals(AppRun.context().getString(R.string.api_base_url) + "static/campaign.html", link.getDataString());
        assertTrue(page.isFinishing());
    }

    /** The form is checked field by field; a photo counts once uploaded (a refused upload leaves only a preview). */
    @Test
    public void formCheckedFieldByFieldAndPhotoMustBeUploaded() throws Exception {
        // The error text the page shows for blank or badly formed fields.
        String refused = "Please fill this in correctly";
        // Built without an intent, straight onto the page, with no need for Home.
        CampaignPageActivity page = Robolectric.buildActivity(CampaignPageActivity.class).setup().get();
        AppRun.waitFor(() -> !page.latitude.isEmpty(), 3000);
        fillForm(page);
        View submit = page.findViewById(R.id.campaignsubmit);
        // Each step breaks one field, submits, checks that field's error, then puts a valid value
        // back before the next field.
        type(page, R.id.campaignFarmerName, "");
        submit.performClick();
        assertEquals(refused, error(page, R.id.campaignFarmerName));
        // A hyphen or digit in the name counts as a special character.
        type(page, R.id.campaignFarmerName, "Ravi-1");
        submit.performClick();
        assertEquals("Special characters not allowed", error(page, R.id.campaignFarmerName));
        type(page, R.id.campaignFarmerName, "Ravi Kumar");
        // Five digits is refused; the pincode needs six.
        type(page, R.id.campaignPincode, "56000");
        submit.performClick();
        assertEquals(refused, error(page, R.id.campaignPincode));
        type(page, R.id.campaignPincode, "560001");
        // A letter inside the ten-digit number is refused.
        type(page, R.id.campaignPhonenumber, "98765x3210");
        submit.performClick();
        assertEquals(refused, error(page, R.id.campaignPhonenumber));
        type(page, R.id.campaignPhonenumber, "9876543210");
        submit.performClick();
        // Every text field passes but no photo was uploaded, so the page asks for one.
        assertEquals("please take Image", ShadowToast.getTextOfLatestToast());

        // The storage refuses the upload (its folder can't be made): the preview shows, the lead is still refused.
        File bucket = new File(AppRun.context().getFilesDir(), "firebase-storage");
        // A plain file where the storage folder would go stops the folder from being made, so the
        // upload fails.
        assertTrue(bucket.createNewFile());
        cameraPhoto(page);
        AppRun.waitFor(() -> !page.uploadProgressDialog.isShowing(), 3000);
        assertNotNull(((ImageView) page.findViewById(R.id.campaigncameraBackground)).getDrawable());
        submit.performClick();
        // Only a preview was set, so the submit writes no lead.
        assertTrue(leads().isEmpty());

        // Removing the file lets the next upload succeed.
        assertTrue(bucket.delete());
        cameraPhoto(page);
        AppRun.waitFor(() -> !TextUtils.isEmpty(CampaignPageActivity.photoPath), 3000);
        type(page, R.id.campaignDistrict, "Mandya-1");
        submit.performClick();
        assertEquals("Special characters not allowed", error(page, R.id.campaignDistrict));
        type(page, R.id.campaignDistrict, "Mandya");
        type(page, R.id.campaignmilkproduction, "");
        submit.performClick();
        // This error is set on the milk field's layout, not on the field itself; String.valueOf
        // turns a missing error into "null" so a failure reads clearly.
        assertEquals(refused, String.valueOf(page.milkProductionLayout.getError()));
        type(page, R.id.campaignmilkproduction, "12");
        ((Spinner) page.findViewById(R.id.campaignCattleType)).setSelection(0);
        AppRun.waitFor(() -> false, 200);
        submit.performClick();
        assertEquals("Thank you, we will call you soon", ShadowToast.getTextOfLatestToast());
        assertTrue(leads().isEmpty());

        ((Spinner) page.findViewById(R.id.campaignCattleType)).setSelection(4);
        AppRun.waitFor(() -> false, 200);
        submit.performClick();
        AppRun.waitFor(() -> !leads().isEmpty(), 3000);
        assertEquals("10+", leads().get(0).getData().get("noOfCattle"));
    }

    /** The lead keeps the pincode the user typed. */
    @Test
    public void leadKeepsTheTypedPincode() throws Exception {
        CampaignPageActivity page = Robolectric.buildActivity(CampaignPageActivity.class).setup().get();
        AppRun.waitFor(() -> !page.latitude.isEmpty(), 3000);
        cameraPhoto(page);
        AppRun.waitFor(() -> !TextUtils.isEmpty(CampaignPageActivity.photoPath), 3000);
        fillForm(page);
        AppRun.waitFor(() -> false, 200);
        page.findViewById(R.id.campaignsubmit).performClick();
        assertTrue(AppRun.waitFor(() -> !leads().isEmpty(), 3000));
        // The pincode is stored exactly as typed in fillForm.
        assertEquals("560001", leads().get(0).getData().get("pincode"));
    }
}
