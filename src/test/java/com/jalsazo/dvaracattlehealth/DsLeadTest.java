/*
 * Drives the insurance lead screen end to end against a local stub server, with each test starting
 * from a fresh, registered device and a form filled by a shared helper. enterCode submits only
 * when no OTP dialog is showing, so a second call reuses the open dialog. A null code means the
 * one the stub server last issued for the farmer's number. Results are checked in the dialogs, the
 * toasts and the Firestore document keyed by the activity's lead id. The server field is cleared
 * when a test stops the server itself, so the teardown does not stop it a second time.
 */
package com.jalsazo.dvaracattlehealth;

import static com.jalsazo.dvaracattlehealth.PapLeadsRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.activity.DsLeadActivity;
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

/** The DS lead (insurance card): form, OTP checked by the server, CIBIL score, shop link. */
@RunWith(RobolectricTestRunner.class)
public class DsLeadTest {
    /**
     * The farmer's mobile number typed into the form; the stub server is also asked by this number
     * for the code it sent.
     */
    private static final String FARMER = "9123456789";
    private StubServer server;

    @Before
    public void device() throws Exception {
        // freshDevice has to run before registeredDevice, which works on the device it has just
        // set up.
        server = AppRun.freshDevice();
        PapLeadsRun.registeredDevice();
    }

    @After
    public void stop() {
        // Null when wrongOtpIsRefused has already stopped the server and cleared this field.
        if (server != null) server.stop();
    }

    /**
     * Fills every text field the form uses, then picks the second entry of the cattle type
     * spinner.
     */
    private static void fillForm(DsLeadActivity lead) throws Exception {
        type(lead, R.id.FarmerName, "Ravi Kumar");
        type(lead, R.id.Pincode, "560001");
        type(lead, R.id.Phonenumber, FARMER);
        type(lead, R.id.District, "Mandya");
        type(lead, R.id.milkproduction, "12");
        ((Spinner) lead.findViewById(R.id.CattleType)).setSelection(1);
        // The condition never holds, so this only lets 200 ms pass for the spinner's selection to
        // reach its listener.
        AppRun.waitFor(() -> false, 200);
    }

    private static Map<String, Object> stored(DsLeadActivity lead) {
        // Reads the lead document synchronously through getResult; the refusal test expects null
        // data when nothing was stored.
        return FirebaseFirestore.getInstance().document("Files/data/dsLead/" + lead.leadId).get().getResult().getData();
    }

    /** Submits the form and enters the code in the OTP dialog the server's SMS led to. */
    private Dialog enterCode(DsLeadActivity lead, String code) throws Exception {
        // Submitting while the dialog is already up would start another request, so the click
        // happens only when no dialog is showing yet.
        if (lead.otpDialog == null || !lead.otpDialog.isShowing()) {
            lead.findViewById(R.id.submit).performClick();
            assertTrue(AppRun.waitFor(() -> lead.otpDialog != null && lead.otpDialog.isShowing(), 5000));
        }
        ((EditText) lead.otpDialog.findViewById(R.id.otpInput)).setText(code == null ? server.lastCode(FARMER) : code);
        // Returns the same dialog instance, so callers can check whether it closed or stayed open
        // after the server answered.
        lead.otpDialog.findViewById(R.id.verifyOtp).performClick();
        return lead.otpDialog;
    }

    @Test
    public void leadVerifiedByOtpShowsScoreAndShop() throws Exception {
        HomeScreenActivity home = AppRun.home();
        PapLeadsRun.tapCardLabelled(home, home.getString(R.string.insurance_lead));
        // Tapping the card starts the lead screen; next waits up to 3 s for it.
        DsLeadActivity lead = (DsLeadActivity) AppRun.next(home, 3000);
        // The form needs a location, and latitude stays empty until the device's location arrives.
        AppRun.waitFor(() -> !lead.latitude.isEmpty(), 3000);
        fillForm(lead);

        // A null code uses the one the stub server sent to FARMER, so verification is expected to
        // succeed.
        Dialog otp = enterCode(lead, null);
        // A successful check shows the shop dialog, which is recognised by its OK button.
        assertTrue(AppRun.waitFor(() -> PapLeadsRun.shownDialogWith(R.id.dsbuttonOk) != null, 5000));
        assertFalse(otp.isShowing());
        assertTrue(AppRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Your Cibil Score is "), 5000));
        // The progress dialog shown during verification must have closed by the time the score
        // toast appears.
        assertFalse(lead.progressDialog.isShowing());
        Map<String, Object> stored = stored(lead);
        assertEquals("insurance", stored.get("interestedProduct"));
        assertEquals(FARMER, stored.get("mobileNumber"));
        // The cattle spinner was set to position 1 in fillForm, and the stored count is expected
        // as the string "1".
        assertEquals("1", stored.get("noOfCattle"));
        assertEquals("12.97", stored.get("latitude"));

        Dialog shop = PapLeadsRun.shownDialogWith(R.id.dsbuttonOk);
        shop.findViewById(R.id.dsbuttonOk).performClick();
        // The shadow records the started intent instead of launching it, so the link can be read
        // back.
        Intent link = shadowOf(lead).getNextStartedActivity();
        assertEquals(AppRun.context().getString(R.string.api_base_url) + "static/shop.html", link.getDataString());
        shop.findViewById(R.id.closebtnDslead).performClick();
        assertFalse(shop.isShowing());
    }

    /**
     * A wrong code is refused by the server ("Invalid OTP") and nothing is stored; closing the dialog
     * keeps the form; with the server unreachable the progress closes on "Failure".
     */
    @Test
    public void wrongOtpIsRefused() throws Exception {
        // Starts the screen directly with the extra the card would pass, which skips the home
        // screen.
        Intent intent = new Intent(AppRun.context(), DsLeadActivity.class).putExtra("dsLoad", "insurance");
        DsLeadActivity lead = Robolectric.buildActivity(DsLeadActivity.class, intent).setup().get();
        AppRun.waitFor(() -> !lead.latitude.isEmpty(), 3000);
        fillForm(lead);
        // The check right after the click has no wait, so the empty code is expected to be flagged
        // at once.
        Dialog otp = enterCode(lead, "");
        assertEquals("Invalid OTP", String.valueOf(lead.otpInput.getError()));
        // Chooses a six-digit code that cannot match the one the server sent.
        String wrong = server.lastCode(FARMER).equals("000000") ? "111111" : "000000";
        enterCode(lead, wrong);
        // Clearing the error lets the wait below see only the server's answer, not the message
        // left over from the empty code.
        lead.otpInput.setError(null);
        assertTrue(AppRun.waitFor(() -> lead.otpInput.getError() != null, 5000));
        assertEquals("Invalid OTP", lead.otpInput.getError().toString());
        assertTrue(otp.isShowing());
        assertFalse(lead.progressDialog.isShowing());
        // A refused code leaves no lead document behind.
        assertNull(stored(lead));
        otp.findViewById(R.id.otpClose).performClick();
        assertFalse(otp.isShowing());
        assertFalse(lead.isFinishing());

        // From here the submission has no server to reach; nulling the field keeps the teardown
        // from stopping the server twice.
        server.stop();
        server = null;
        lead.findViewById(R.id.submit).performClick();
        // Calling "Failure".equals on the toast text stays false while no toast exists yet,
        // instead of throwing on null.
        assertTrue(AppRun.waitFor(() -> "Failure".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(lead.progressDialog.isShowing());
    }
}
