/*
 * Verifies a phone number by SMS code with Firebase Auth. onCreate reads the "phoneNumber" extra,
 * requests a code, starts an OtpCountdownTimer and saves the number in encrypted prefs. The
 * callbacks either sign in at once when Firebase completes verification itself, or keep
 * verificationId for a code typed by the user. signInWithCode builds the credential from
 * verificationId and the code, and both sign-in paths report to OtpVerificationListener. Resend
 * repeats sendOtp and starts a new timer with the same values.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.cattle.ui.EncryptedPrefsHelper;
import app.callbacks.OtpCountdownTimer;
import app.callbacks.OtpVerificationListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.jalsazo.dvaracattlehealth.R;

import java.util.concurrent.TimeUnit;

public class VerificationCodeActivity extends AppCompatActivity {

    public String verificationId;

    public FirebaseAuth auth;

    public ProgressBar progressBar;
    public TextInputEditText codeInput;
    public Button signInButton;
    public TextView timerText;
    public Button resendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);

        auth = FirebaseAuth.getInstance();
        setTitle("");

        progressBar = findViewById(R.id.progressbar);
        codeInput = findViewById(R.id.editTextCode);
        signInButton = findViewById(R.id.buttonSignIn);
        timerText = findViewById(R.id.second);
        resendButton = findViewById(R.id.buttonResend);

        Intent intent = getIntent();
        String phoneNumber = intent.getStringExtra("phoneNumber");
        // The number is used as given; a missing extra passes null to Firebase and to prefs.
        sendOtp(phoneNumber);
        // The timer receives 60000 and 1000; the resend handler restarts it with the same values.
        OtpCountdownTimer otpTimer = new OtpCountdownTimer(VerificationCodeActivity.this, 60000L, 1000L);
        otpTimer.start();

        EncryptedPrefsHelper prefs = new EncryptedPrefsHelper();
        prefs.writeValue("phoneNumber", phoneNumber, VerificationCodeActivity.this);

        signInButton.setOnClickListener(v -> {
            String code = codeInput.getText().toString();
            // Codes shorter than six characters are rejected, e.g. "12345" shows the error, while
            // longer ones go to Firebase unchanged.
            if (code.isEmpty() || code.length() < 6) {
                codeInput.setError("Enter code...");
                codeInput.requestFocus();
                return;
            }
            signInWithCode(VerificationCodeActivity.this, code);
        });

        resendButton.setOnClickListener(v -> {
            resendCode(VerificationCodeActivity.this, phoneNumber);
            // After a resend, sign-in becomes available and the resend button is hidden.
            signInButton.setVisibility(View.VISIBLE);
            resendButton.setVisibility(View.GONE);
            new OtpCountdownTimer(VerificationCodeActivity.this, 60000L, 1000L).start();
        });
    }

    /**
     * verifyPhoneNumber returns at once and results arrive later through callbacks, so the
     * progress bar is only visible while this call runs.
     */
    public final void sendOtp(String phoneNumber) {
        progressBar.setVisibility(View.VISIBLE);
        // The code request times out after 30 seconds, and the activity is passed so callback
        // delivery follows its lifecycle.
        PhoneAuthProvider.getInstance(FirebaseAuth.getInstance(FirebaseApp.getInstance())).verifyPhoneNumber(
            phoneNumber,
            30L,
            TimeUnit.SECONDS,
            VerificationCodeActivity.this,
            callbacks
        );
        progressBar.setVisibility(View.GONE);
    }

    public static void resendCode(
        VerificationCodeActivity activity,
        String phoneNumber
    ) {
        activity.sendOtp(phoneNumber);
    }

    /**
     * Initialized with the instance, before onCreate runs, so the field is already set when
     * onCreate calls sendOtp.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(id, forceResendingToken);
            // verificationId is set only here. Signing in before a code was sent passes null to
            // getCredential, and the resulting exception is shown as the code field's error.
            verificationId = id;
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            // The SMS code is null when Firebase verifies the number without an SMS; then the
            // credential is used directly.
            String code = phoneAuthCredential.getSmsCode();
            if (code != null) {
                // An auto-read code is shown in the field and signed in through the same path as a
                // typed one.
                codeInput.setText(code);
                signInWithCode(VerificationCodeActivity.this, code);
            } else {
                auth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(new OtpVerificationListener(VerificationCodeActivity.this));
            }
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // The user is shown why no code will come, and the progress bar is hidden.
            String errorMessage = e.getMessage();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(VerificationCodeActivity.this, errorMessage, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Static helper; any exception while building or starting sign-in is shown as the code field's
     * error, not thrown.
     */
    public static void signInWithCode(
        VerificationCodeActivity activity,
        String code
    ) {
        try {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(activity.verificationId, code);
            activity.auth.signInWithCredential(credential).addOnCompleteListener(new OtpVerificationListener(activity));
        } catch (Exception e) {
            activity.codeInput.setError(e.getMessage());

        }
    }
}
