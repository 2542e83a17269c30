/*
 * Robolectric tests of registration with a code sent by the stub server over SMS or WhatsApp, of
 * Firebase phone sign-in with its countdown and resend, and of the referral-source screen. The
 * @Before method sets up a fresh device with the English bundle, seeded prefs and a device record.
 * form() fills every registration field with valid values; tests then break one field or press a
 * channel button. server.lastCode(NUMBER) reads the code the stub issued for the number, and is
 * null while none has been sent.
 */
package com.jalsazo.dvaracattlehealth;

import static com.jalsazo.dvaracattlehealth.StartHomeRun.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.jalsazo.dvaracattlehealth.activity.*;
import com.jalsazo.dvaracattlehealth.models.settergetters.LanguageController;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Registration with an SMS or WhatsApp code, phone sign-in, the referral source. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Used both to fill the form and to look up the stub's codes.
     */
    static final String NUMBER = "9123456789";
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
        AppRun.chooseLanguage("english");
        // These prefs are copied into the profile: deviceId becomes tokenId. userNumber starts
        // empty, so a later value proves that registration wrote it.
        setPref("installDate", "01-02-2025");
        setPref("deviceId", "fcm-token-1");
        setPref("userNumber", "");
        deviceDoc().set(Map.of("userLanguage", "English"));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Registration by SMS: the code the gateway sent verifies; the profile lands in Firestore and prefs; home opens. */
    @Test
    public void smsCodeRegistersAndOpensHome() throws Exception {
        RegistrationActivity registration = form();
        click(registration, R.id.viaSms);
        // Waits up to 3000 ms until the stub holds a code and the screen has a session id; both
        // are needed to verify.
        AppRun.waitFor(() -> server.lastCode(NUMBER) != null && !registration.sessionId.isEmpty(), 3000);
        assertTrue(shown(registration.checkVerifyLayout));
        // Types exactly the code the stub sent.
        registration.otpInput.setText(server.lastCode(NUMBER));
        click(registration, R.id.verifyBtn);
        Intent home = started(registration, 5000);
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Google", home.getStringExtra("referBy"));
        assertEquals(NUMBER, pref("userNumber"));
        Map<String, Object> doc = deviceData();
        assertEquals(NUMBER, doc.get("mobileNo"));
        assertEquals("fcm-token-1", doc.get("tokenId"));
        Map<?, ?> details = (Map<?, ?>) doc.get("userDetails");
        assertEquals("Ravi", details.get("name"));
        assertEquals("Dairy society", details.get("whereMilkPoured"));
        Map<?, ?> personal = (Map<?, ?>) details.get("personal_details");
        assertEquals("Male", personal.get("gender"));
        // The stored age is item 1 of the bundle's ageType list, matching the age spinner's
        // selection 1 in form().
        assertEquals(bundle("english").getAgeType().get(1), personal.get("age"));
    }

    /** Each invalid field shows its error (or toast) and sends no code; a short code is refused before the server. */
    @Test
    public void invalidFieldsShowTheirErrors() throws Exception {
        LanguageController texts = bundle("english");
        // Index 12 of dsLeadActivity is the "required" message used by several fields.
        String required = texts.getDsLeadActivity().get(12);
        RegistrationActivity r = form();
        // Each step breaks one field, and assertError presses SMS and checks its error. The field
        // is then put right before the next one is broken.
        r.nameInput.setText("");
        assertError(r, r.nameError, required);
        r.nameInput.setText("Ravi@1");
        assertError(r, r.nameError, "Special characters not allowed");
        r.nameInput.setText("Ravi");
        // Five digits is not a valid number.
        r.mobileNoInput.setText("98765");
        assertError(r, r.mobileNoError, required);
        r.mobileNoInput.setText(NUMBER);
        // A four-digit pincode is refused.
        r.pincodeInput.setText("5600");
        assertError(r, r.pincodeError, required);
        r.pincodeInput.setText("560001");
        // Herd item 0 is refused; the pauses let spinner and radio listeners run before the press.
        r.herdSizeSpinner.setSelection(0);
        AppRun.waitFor(() -> false, 100);
        assertError(r, r.herdSizeError, required);
        r.herdSizeSpinner.setSelection(2);
        // With male unchecked no gender is chosen, and WhatsApp toasts instead of setting an
        // error.
        r.maleRadio.setChecked(false);
        AppRun.waitFor(() -> false, 100);
        click(r, R.id.viawhatsapp);
        assertEquals("Please select gender", ShadowToast.getTextOfLatestToast());
        r.femaleRadio.setChecked(true);
        // Age item 0 makes WhatsApp toast profileScreen item 9.
        r.ageSpinner.setSelection(0);
        AppRun.waitFor(() -> false, 100);
        click(r, R.id.viawhatsapp);
        assertEquals(texts.getProfileScreen().get(9), ShadowToast.getTextOfLatestToast());
        r.ageSpinner.setSelection(2);
        r.whereIsMilkPourInput.setText("");
        AppRun.waitFor(() -> false, 100);
        assertError(r, r.whereIsMilkPourError, "Empty");
        // No code was issued for any refused form.
        assertNull(server.lastCode(NUMBER));
        // A three-digit code is refused on the screen, with homeScreen item 63, before any server
        // call.
        r.otpInput.setText("123");
        click(r, R.id.verifyBtn);
        assertTrue(shown(r.otpError));
        assertEquals(texts.getHomeScreen().get(63), r.otpError.getText().toString());
    }

    /** A wrong SMS code is refused, the spinner closes and the screen stays usable; the WhatsApp code then verifies. */
    @Test
    public void aWrongSmsCodeIsRefusedThenWhatsappVerifies() throws Exception {
        RegistrationActivity r = form();
        click(r, R.id.viaSms);
        AppRun.waitFor(() -> !r.sessionId.isEmpty(), 3000);
        String sent = server.lastCode(NUMBER);
        // Picks a code that differs from the one sent, whatever that was.
        r.otpInput.setText(sent.equals("000000") ? "111111" : "000000");
        click(r, R.id.verifyBtn);
        AppRun.waitFor(() -> shown(r.otpError), 3000);
        // The extra 200 ms pause lets the spinner close after the error appears.
        AppRun.waitFor(() -> false, 200);
        // A refused code shows homeScreen item 60.
        assertEquals(bundle("english").getHomeScreen().get(60), r.otpError.getText().toString());
        assertFalse(r.progressDialog.isShowing());
        assertTrue(shown(r.checkOtpLayout));
        // A 100 ms wait that yields null means no screen was started.
        assertNull(started(r, 100));

        click(r, R.id.viawhatsapp);
        // The WhatsApp path keeps its code in otp; the wait ends when it equals the stub's newest
        // code.
        AppRun.waitFor(() -> r.otp.equals(server.lastCode(NUMBER)), 3000);
        r.otpInput.setText(server.lastCode(NUMBER));
        click(r, R.id.verifyBtn);
        Intent home = started(r, 5000);
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(NUMBER, deviceData().get("mobileNo"));
    }

    /** Phone sign-in: a code is sent, the countdown runs, a wrong code fails, resend sends another that signs in. */
    @Test
    public void phoneSignInCountsDownResendsAndSignsIn() throws Exception {
        // Signing out first lets the null current user below prove that the wrong code did not
        // sign in.
        FirebaseAuth.getInstance().signOut();
        VerificationCodeActivity v = open(VerificationCodeActivity.class, "phoneNumber", "+91" + NUMBER);
        AppRun.waitFor(() -> v.verificationId != null, 1000);
        // Two seconds in, the countdown reads 57s or 58s, depending on where its ticks fall.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(v.timerText.getText().toString().matches("5[78]s"));
        // Reads the code the phone auth stub last sent, so a wrong one can be chosen.
        String sent = PhoneAuthProvider.lastSentCodeForTests();
        v.codeInput.setText(sent.equals("000000") ? "111111" : "000000");
        click(v, R.id.buttonSignIn);
        AppRun.waitFor(() -> v.codeInput.getError() != null, 1000);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Running out the countdown swaps Sign in for Resend.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(shown(v.resendButton));
        assertFalse(shown(v.signInButton));
        // The first verification id is kept so the resend can be detected by a new id.
        String firstId = v.verificationId;
        click(v, R.id.buttonResend);
        AppRun.waitFor(() -> !firstId.equals(v.verificationId), 1000);
        assertTrue(shown(v.signInButton));
        v.codeInput.setText(PhoneAuthProvider.lastSentCodeForTests());
        click(v, R.id.buttonSignIn);
        Intent home = started(v, 2000);
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("+91" + NUMBER, FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        // Signing out keeps the signed-in user from leaking into other tests.
        FirebaseAuth.getInstance().signOut();
    }

    /** Referral: a picked source, or a Mitra code of ten characters, goes home with it; Skip goes on without one. */
    @Test
    public void referralSourceOrMitraCodeGoesHome() throws Exception {
        ReferralCodeActivity referral = open(ReferralCodeActivity.class);
        // Pressing select with no option chosen only toasts.
        click(referral, R.id.button_select);
        assertEquals("Please select only one option or skip to continue", ShadowToast.getTextOfLatestToast());
        click(referral, R.id.friends_select);
        click(referral, R.id.button_select);
        // Going home after a picked source carries that source as referBy, with isShowSpotlight
        // "no".
        Intent home = started(referral, 500);
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("friends", home.getStringExtra("referBy"));
        assertEquals("no", home.getStringExtra("isShowSpotlight"));

        referral = open(ReferralCodeActivity.class);
        // The Mitra option shows the code box. Five characters get the mobile-number toast, and
        // ten are sent on as referBy.
        click(referral, R.id.mitrarefer_select);
        assertTrue(shown(referral.referBox));
        referral.referCodeInput.setText("98765");
        click(referral, R.id.button_select);
        assertEquals("Enter valid mobile number", ShadowToast.getTextOfLatestToast());
        referral.referCodeInput.setText("9876543210");
        click(referral, R.id.button_select);
        assertEquals("9876543210", started(referral, 500).getStringExtra("referBy"));

        referral = open(ReferralCodeActivity.class);
        // Skip goes home with an empty referBy.
        click(referral, R.id.button_skip);
        assertEquals("", started(referral, 500).getStringExtra("referBy"));
    }

    /**
     * Pressing SMS runs the form checks; the given error view must be shown with exactly the given
     * text.
     */
    static void assertError(RegistrationActivity r, TextView error, String text) {
        click(r, R.id.viaSms);
        assertTrue(shown(error));
        assertEquals(text, error.getText().toString());
    }

    /** The registration form filled in by the user, ready to ask for a code. */
    static RegistrationActivity form() throws Exception {
        // The referBy extra "Google" is what home receives after registration.
        RegistrationActivity registration = open(RegistrationActivity.class, "referBy", "Google");
        // Waits up to 1000 ms for herdSize, which the herd spinner needs before a selection is
        // made.
        AppRun.waitFor(() -> registration.herdSize != null, 1000);
        registration.nameInput.setText("Ravi");
        registration.mobileNoInput.setText(NUMBER);
        registration.pincodeInput.setText("560001");
        registration.milkPouredInput.setText("12");
        registration.herdSizeSpinner.setSelection(2);
        registration.maleRadio.setChecked(true);
        registration.ageSpinner.setSelection(1);
        registration.whereIsMilkPourInput.setText("Dairy society");
        // A pause so the spinner and radio listeners record the choices.
        AppRun.waitFor(() -> false, 200);
        return registration;
    }

    /** A refused form starts no code and leaves the number editable, on either channel. */
    @Test
    public void aRefusedFormLeavesTheNumberEditable() throws Exception {
        RegistrationActivity r = form();
        r.nameInput.setText("");
        // The same blank name is refused on both channels, and after each press the number field
        // stays enabled.
        for (int button : new int[]{R.id.viaSms, R.id.viawhatsapp}) {
            click(r, button);
            assertTrue(shown(r.nameError));
            assertTrue(r.mobileNoInput.isEnabled());
        }
    }

    /** Phone sign-in tells the user when no code can be sent to the number. */
    @Test
    public void phoneSignInSaysWhyNoCodeComes() throws Exception {
        // "12" cannot be a phone number, and the toast carries the auth error's message.
        open(VerificationCodeActivity.class, "phoneNumber", "12");
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 1000);
        assertEquals("The format of the phone number provided is incorrect.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVerifyReplyWithoutAStatusIsARefusal() throws Exception {
        // A one-element array lets the lambda record what the callback reports.
        Boolean[] verified = new Boolean[1];
        // The callback gets a successful response whose body has a msg but no status, and it must
        // report false.
        new app.callbacks.RegistrationCallback(form(), ok -> verified[0] = ok).onResponse(null, retrofit2.Response.success(
                com.google.gson.JsonParser.parseString("{\"msg\":\"OTP Matched\"}").getAsJsonObject()));
        assertEquals(Boolean.FALSE, verified[0]);
    }
}
