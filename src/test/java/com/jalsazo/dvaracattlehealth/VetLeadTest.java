/*
 * Exercises the Dscallandwhatsapp lead form, with a fresh stub server and a device registered by
 * PapLeadsRun. fromMenu opens the form from a home toolbar item and waits for a location, fillForm
 * enters valid values, and stored reads the lead's Firestore document by leadId. The tests cover
 * the call route (the stored lead, the device's leadId map and the dial intent), the WhatsApp
 * route (message check, store fallback and chat link), field-by-field validation and the stored
 * pincode.
 */
package com.jalsazo.dvaracattlehealth;

import static com.jalsazo.dvaracattlehealth.PapLeadsRun.error;
import static com.jalsazo.dvaracattlehealth.PapLeadsRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The vet call / WhatsApp lead from the home toolbar. */
@RunWith(RobolectricTestRunner.class)
public class VetLeadTest {
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
        PapLeadsRun.registeredDevice();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Opens home, taps the given toolbar item and returns the form it starts; the call test later
     * expects the stored coordinates 12.97 and 77.59.
     */
    private static Dscallandwhatsapp fromMenu(int itemId) throws Exception {
        HomeScreenActivity home = AppRun.home();
        shadowOf(home).clickMenuItem(itemId);
        Dscallandwhatsapp lead = (Dscallandwhatsapp) AppRun.next(home, 3000);
        // Waits up to 3000 ms for a non-empty latitude, so that a submitted lead carries
        // coordinates.
        AppRun.waitFor(() -> !lead.latitude.isEmpty(), 3000);
        return lead;
    }

    /**
     * Valid values for every checked field: a name without special characters, a six-digit
     * pincode, a ten-digit phone number and a milk figure.
     */
    private static void fillForm(Dscallandwhatsapp lead) throws Exception {
        type(lead, R.id.FarmerName, "Ravi Kumar");
        type(lead, R.id.Pincode, "560001");
        type(lead, R.id.Phonenumber, "9876543210");
        type(lead, R.id.District, "Mandya");
        type(lead, R.id.milkproduction, "12");
        ((Spinner) lead.findViewById(R.id.CattleType)).setSelection(3);
        // After cattle index 3 is picked (stored as 6-10 in the call test), a 200 ms pause runs
        // before the caller submits.
        AppRun.waitFor(() -> false, 200);
    }

    /**
     * Reads Files/data/dsLead/{leadId}; the data is null when no document exists, which the
     * validation test relies on.
     */
    private static Map<String, Object> stored(Dscallandwhatsapp lead) {
        return FirebaseFirestore.getInstance().document("Files/data/dsLead/" + lead.leadId).get().getResult().getData();
    }

    @Test
    public void callLeadFromTheToolbar() throws Exception {
        // The call button later starts ACTION_CALL, so CALL_PHONE is granted before the form
        // opens.
        shadowOf((Application) AppRun.context()).grantPermissions(Manifest.permission.CALL_PHONE);
        Dscallandwhatsapp lead = fromMenu(R.id.call_User);
        // The form first shows a verification dialog, which is dismissed with OK before the fields
        // are filled.
        Dialog verify = PapLeadsRun.shownDialogWith(R.id.verificationDailog);
        assertEquals("Our vet will call you soon", ((TextView) verify.findViewById(R.id.verificationDailog)).getText().toString());
        verify.findViewById(R.id.buttonOk).performClick();
        assertFalse(verify.isShowing());

        fillForm(lead);
        lead.findViewById(R.id.submit).performClick();
        // A successful submit stores the lead and then shows the dialog holding the call button;
        // the test waits up to 3000 ms for it.
        assertTrue(AppRun.waitFor(() -> PapLeadsRun.shownDialogWith(R.id.callbutton) != null, 3000));
        Map<String, Object> stored = stored(lead);
        assertEquals("ds_vetcall", stored.get("interestedProduct"));
        assertEquals("12.97", stored.get("latitude"));
        assertEquals("77.59", stored.get("longitude"));
        assertEquals("6-10", stored.get("noOfCattle"));
        // The device document keeps a leadId map whose values must include this lead's id.
        Map<String, Object> device = FirebaseFirestore.getInstance().document("Files/data/userDeviceId/" + AppRun.DEVICE_ID)
                .get().getResult().getData();
        assertTrue(((Map<?, ?>) device.get("leadId")).containsValue(lead.leadId));

        AlertDialog call = (AlertDialog) PapLeadsRun.shownDialogWith(R.id.callbutton);
        call.findViewById(R.id.callbutton).performClick();
        Intent dial = shadowOf(lead).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The dial goes to the fixed number and uses ACTION_CALL, not a dial-pad intent.
        assertEquals("tel:18001234567", dial.getDataString());
        assertFalse(call.isShowing());
    }

    /** The WhatsApp landing: an empty message is refused; send opens the chat, or the store without WhatsApp. */
    @Test
    public void whatsappLandingSendsTheMessage() throws Exception {
        Dscallandwhatsapp lead = fromMenu(R.id.whatsapppchat);
        // Dismisses the opening dialog with its OK button before the form is used.
        PapLeadsRun.shownDialogWith(R.id.buttonOk).findViewById(R.id.buttonOk).performClick();
        fillForm(lead);
        lead.findViewById(R.id.submit).performClick();
        // On this route, the landing dialog reuses the language_submit and language_list ids for
        // its send button and message field.
        assertTrue(AppRun.waitFor(() -> PapLeadsRun.shownDialogWith(R.id.language_submit) != null, 3000));
        assertEquals("ds_vetchat", stored(lead).get("interestedProduct"));
        Dialog landing = PapLeadsRun.shownDialogWith(R.id.language_submit);
        landing.findViewById(R.id.language_submit).performClick();
        assertEquals("Please type a message", ShadowToast.getTextOfLatestToast());
        assertTrue(landing.isShowing());

        ((EditText) landing.findViewById(R.id.language_list)).setText("My cow has fever & cough");
        // With a message but no WhatsApp package installed, send starts the store page for
        // com.whatsapp, shows a toast and closes the dialog.
        landing.findViewById(R.id.language_submit).performClick();
        assertEquals("market://details?id=com.whatsapp", shadowOf(lead).getNextStartedActivity().getDataString());
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertFalse(landing.isShowing());

        // Once com.whatsapp is registered with the package manager, sendWhatsup opens the chat
        // link, with the message URL-encoded: spaces as %20 and & as %26.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(AppRun.context().getPackageManager()).installPackage(whatsapp);
        lead.sendWhatsup("My cow has fever & cough");
        assertEquals("http://api.whatsapp.com/send?phone=919000000000&text=My%20cow%20has%20fever%20%26%20cough",
                shadowOf(lead).getNextStartedActivity().getDataString());
    }

    /** The form is checked field by field (first failing field only); nothing is stored until it passes. */
    @Test
    public void formCheckedFieldByField() throws Exception {
        // Opened directly with isDsCheck set to ds_vetcall, not through the toolbar.
        Intent intent = new Intent(AppRun.context(), Dscallandwhatsapp.class).putExtra("isDsCheck", "ds_vetcall");
        Dscallandwhatsapp lead = Robolectric.buildActivity(Dscallandwhatsapp.class, intent).setup().get();
        AppRun.waitFor(() -> !lead.latitude.isEmpty(), 3000);
        fillForm(lead);
        String refused = "Please fill this in correctly";
        // Each case gives a field, a bad value, the expected error and the value to restore.
        // Restoring after each case keeps exactly one field wrong, so each submit shows that
        // field's error.
        Object[][] cases = {{R.id.FarmerName, "", refused, "Ravi Kumar"},
            {R.id.FarmerName, "Ravi_K", "Special characters not allowed", "Ravi Kumar"},
            {R.id.Pincode, "5600a1", refused, "560001"}, {R.id.Phonenumber, "987654321", refused, "9876543210"}};
        for (Object[] c : cases) {
            type(lead, (Integer) c[0], (String) c[1]);
            lead.findViewById(R.id.submit).performClick();
            assertEquals(c[2], error(lead, (Integer) c[0]));
            type(lead, (Integer) c[0], (String) c[3]);
        }
        // The milk production error is read from milkProductionLayout instead of through error().
        type(lead, R.id.milkproduction, "");
        lead.findViewById(R.id.submit).performClick();
        assertEquals(refused, String.valueOf(lead.milkProductionLayout.getError()));
        type(lead, R.id.milkproduction, "12");
        ((Spinner) lead.findViewById(R.id.CattleType)).setSelection(0);
        AppRun.waitFor(() -> false, 200);
        lead.findViewById(R.id.submit).performClick();
        assertEquals("Thank you, we will call you soon", ShadowToast.getTextOfLatestToast());
        // No document exists under this leadId.
        assertNull(stored(lead));
    }

    /** The lead stores the pincode the farmer typed. */
    @Test
    public void theLeadStoresTheTypedPincode() throws Exception {
        Dscallandwhatsapp lead = fromMenu(R.id.whatsapppchat);
        fillForm(lead);
        lead.findViewById(R.id.submit).performClick();
        // Waits up to 3000 ms for the lead document to appear before reading its pincode.
        assertTrue(AppRun.waitFor(() -> stored(lead) != null, 3000));
        assertEquals("560001", stored(lead).get("pincode"));
    }
}
