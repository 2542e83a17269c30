/*
 * Tests drive the WhatsApp number screen, GetWhatupNumber, under Robolectric in each mode that its
 * "isData" extra selects, and one test reaches the screen from a cattle result instead. Each test
 * gets a fresh device and stub server from AppRun, and stop() shuts that server down afterwards.
 * Each test also resets the device's Firestore document to hold only the language. stored() reads
 * that document back, so a test can check the number the screen saved. The modes covered are call,
 * breedpap, feed and the default, which stores the number and runs a skip countdown.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.cattle.ui.EncryptedPrefsHelper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.activity.CattleDetailsActivity;
import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;
import com.jalsazo.dvaracattlehealth.activity.ResponseScreenActivity;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The WhatsApp number screen in each of its modes. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppNumberTest {
    private StubServer server;
    /**
     * The Firestore document for this test device under Files/data/userDeviceId, written in setup
     * and read by stored().
     */
    private DocumentReference device;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
        AppRun.chooseLanguage("english");
        device = FirebaseFirestore.getInstance().collection("Files").document("data").collection("userDeviceId")
                .document(AppRun.DEVICE_ID);
        // set() without merge replaces the whole document, so any "whatsApp" value that stored()
        // finds later was written during this test.
        device.set(Collections.singletonMap("userLanguage", "English"));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Waits, within AppRun's 2000 limit, for the read to complete, then returns the "whatsApp"
     * field, which Firestore gives as null when the field is absent.
     */
    private String stored() throws Exception {
        Task<DocumentSnapshot> read = device.get();
        AppRun.waitFor(read::isComplete, 2000);
        return read.getResult().getString("whatsApp");
    }

    private static GetWhatupNumber open(Intent extras) {
        Intent intent = new Intent(AppRun.context(), GetWhatupNumber.class).putExtras(extras);
        // setup() takes the activity through create, start, resume and visible, so its views and
        // buttons are ready to click.
        return Robolectric.buildActivity(GetWhatupNumber.class, intent).setup().get();
    }

    @Test
    public void resultWithNoKnownNumberAsksForItAndOpensWhatsApp() throws Exception {
        ResponseScreenActivity result = CattleResultTest.amberCow();
        // Asks the amber result screen for WhatsApp, and AppRun.next returns the activity it
        // starts.
        result.ResponceScreenwhatapp(null);
        GetWhatupNumber number = (GetWhatupNumber) AppRun.next(result, 3000);
        // With no number known yet, the screen shows the chat button and hides continue.
        assertEquals(View.VISIBLE, number.chatButton.getVisibility());
        assertEquals(View.GONE, number.continueButton.getVisibility());
        number.phoneNo.setText("9123456789");
        number.chatButton.performClick();
        // The chat dialog reuses the ids language_list for its message field and language_submit
        // for its send button.
        Dialog chat = ShadowDialog.getLatestDialog();
        ((EditText) chat.findViewById(R.id.language_list)).setText("Need vet");
        chat.findViewById(R.id.language_submit).performClick();
        Intent whatsApp = shadowOf(number).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getComponent().getPackageName());
        // The shared text is the typed message followed by the enquiry and number lines, and the
        // enquiry line is empty here.
        assertEquals("Need vet\nEnquiry for:-\nWhatsapp Number:-9123456789", whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("9123456789", stored());
    }

    @Test
    public void eachModeLeadsOnAndAShortNumberIsRefused() throws Exception {
        GetWhatupNumber number = open(new Intent().putExtra("isData", "call"));
        number.phoneNo.setText("98765");
        number.callButton.performClick();
        // A five-digit number is refused with an error on the field, and no call dialog opens.
        assertEquals("Valid number is required", number.phoneNo.getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        number.phoneNo.setText("9123456789");
        number.callButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.callbutton).performClick();
        // The dialog dials the fixed 9000000000, not the number typed on the screen.
        assertEquals("tel:9000000000", shadowOf(number).getNextStartedActivity().getDataString());

        number = open(new Intent().putExtra("isData", "breedpap"));
        number.phoneNo.setText("9123456789");
        number.continueButton.performClick();
        Intent next = shadowOf(number).getNextStartedActivity();
        // Breedpap mode hands on to CattleDetailsActivity, keeping the mode under "isData" and
        // adding the number under "getwhatno".
        assertEquals(CattleDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("breedpap", next.getStringExtra("isData"));
        assertEquals("9123456789", next.getStringExtra("getwhatno"));

        number = open(new Intent().putExtra("isData", "feed"));
        number.phoneNo.setText("9012345678");
        number.continueButton.performClick();
        next = shadowOf(number).getNextStartedActivity();
        assertEquals(MicroPapActivity.class.getName(), next.getComponent().getClassName());
        // Feed mode passes its mode on to MicroPapActivity under "isCheck" rather than "isData".
        assertEquals("feed", next.getStringExtra("isCheck"));

        // The default mode (as the health check's verify flow opens it): store the number, or skip after the countdown.
        new EncryptedPrefsHelper().writeValue("whatupCounter", "5000", AppRun.context());
        number = open(new Intent().putExtra("isData", "ishealthIndex").putExtra("response", "green").putExtra("cattleId", "cow-2"));
        number.phoneNo.setText("9988776655");
        number.continueButton.performClick();
        assertEquals("9988776655", stored());
        assertEquals(View.GONE, number.skipButton.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, number.skipAdButton.getVisibility());
        assertTrue(number.skipAdButton.getText().toString().startsWith("Skip Ad("));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.GONE, number.skipAdButton.getVisibility());
        assertEquals(View.VISIBLE, number.skipButton.getVisibility());
        number.skipButton.performClick();
        // Skipping carries the response and cattle id on to ResponseScreenActivity and finishes
        // this screen.
        next = shadowOf(number).getNextStartedActivity();
        assertEquals(ResponseScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("green", next.getStringExtra("response"));
        assertEquals("cow-2", next.getStringExtra("cattleId"));
        assertTrue(number.isFinishing());
    }
}
