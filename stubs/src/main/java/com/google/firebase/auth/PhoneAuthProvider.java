/* Stand-in for Firebase Auth (com.google.firebase:firebase-auth, an AAR not served here): phone sign-in whose codes are logged. */
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Sends a 6-digit code for a phone number: the code is logged (tag "FirebaseAuthStandIn") instead of
 * being sent by SMS, and onCodeSent is called on the main looper. No code is read automatically.
 */
public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";
    public static final String PHONE_SIGN_IN_METHOD = "phone";

    private static final String TAG = "FirebaseAuthStandIn";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Verification id to the number it was sent to and the code sent. */
    private static final Map<String, String[]> SENT = new HashMap<>();
    private static volatile String lastSentCode;

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /** There is one FirebaseAuth, so every provider is the same. */
    public static PhoneAuthProvider getInstance(FirebaseAuth auth) {
        return INSTANCE;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        Handler main = new Handler(Looper.getMainLooper());
        String number = phoneNumber == null ? "" : phoneNumber.replaceAll("[\\s-]", "");
        if (!number.matches("\\+?[0-9]{7,15}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        synchronized (SENT) {
            SENT.put(verificationId, new String[]{number, code});
        }
        lastSentCode = code;
        Log.i(TAG, "verification code for " + number + ": " + code);
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /** Throws IllegalArgumentException without a verification id or code, as the real one does. */
    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || verificationId.isEmpty() || smsCode == null) {
            throw new IllegalArgumentException("Cannot create PhoneAuthCredential without verificationId and smsCode");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** Stand-in only: the last code sent (and logged), for tests playing the user's part. */
    public static String lastSentCodeForTests() {
        return lastSentCode;
    }

    /** The number the credential's code was sent to, or null when the code is not the one sent. */
    static String verifiedNumber(PhoneAuthCredential credential) {
        String[] sent;
        synchronized (SENT) {
            sent = SENT.get(credential.verificationId);
        }
        return sent != null && sent[1].equals(credential.getSmsCode()) ? sent[0] : null;
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);
    }

    /** Passed back to verifyPhoneNumber to resend a code. */
    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
