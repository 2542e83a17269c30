/*
 * Shared setup for the finance-related tests. registered grants location, picks English and stores
 * the user number in encrypted preferences. tapCard finds a home card by its label text. signIn
 * runs a phone sign-in, using the code the test build exposes.
 */
package com.jalsazo.dvaracattlehealth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cattle.ui.EncryptedPrefsHelper;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;


/** Test helper for the loan, insurance, settings and request screens: a registered device at home. */
final class FinanceRun {
    static final String WITH_LOAN = "9876543210";
    static final String WITHOUT_LOAN = "9123456789";

    /**
     * Static helpers only; the private constructor blocks instances.
     */
    private FinanceRun() {
    }

    /** A device registered in English under this number, with location granted. */
    static void registered(String number) throws Exception {
        shadowOf((Application) AppRun.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AppRun.chooseLanguage("english");
        new EncryptedPrefsHelper().writeValue("userNumber", number, AppRun.context());
    }

    /** Taps the home card whose label is this string (the cards use android:onClick). */
    static void tapCard(HomeScreenActivity home, int labelId) {
        // The search starts at the decor view so it covers the whole window.
        find(home.getWindow().getDecorView(), home.getString(labelId)).performClick();
    }

    private static View find(View view, String label) {
        // Returns the label's parent, since the card's click handler sits on the layout around the
        // text; contentEquals compares with the CharSequence as it is.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return (View) view.getParent();
        // A view that is neither the label nor a group ends this branch.
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            // Depth-first, so the first match in child order wins.
            if (found != null) return found;
        }
        return null;
    }

    /** Phone sign-in of the number, the user typing the code that was sent. */
    static void signIn(android.app.Activity activity, String number) throws Exception {
        // A one-element array lets the anonymous callback hand the verification id back.
        String[] id = new String[1];
        // Prefixes +91 to the bare ten-digit number.
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + number, 60, TimeUnit.SECONDS, activity,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        id[0] = verificationId;
                    }

                    @Override
                    public void onVerificationCompleted(com.google.firebase.auth.PhoneAuthCredential credential) {
                    }

                    @Override
                    public void onVerificationFailed(com.google.firebase.FirebaseException exception) {
                    }
                });
        // Waits up to 2 s for onCodeSent; if it never fires, id[0] stays null.
        AppRun.waitFor(() -> id[0] != null, 2000);
        // lastSentCodeForTests supplies the code a user would type; the sign-in is not awaited
        // here, so callers check the current user themselves.
        FirebaseAuth.getInstance().signInWithCredential(
                PhoneAuthProvider.getCredential(id[0], PhoneAuthProvider.lastSentCodeForTests()));
    }
}
