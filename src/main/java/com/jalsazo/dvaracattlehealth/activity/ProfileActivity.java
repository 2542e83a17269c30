/*
 * Checks a profile form, confirms the mobile number by phone sign-in when needed, and merges the
 * result into this device's document. submitProfile validates the form and builds the +91 number.
 * If the signed-in user already has that number, it calls saveProfile at once; otherwise it calls
 * sendOtp, shows the code layout and starts the countdown. The callbacks keep verificationId or
 * sign in directly, signInWithCode builds a credential from the typed code, and signIn leads to
 * saveProfile on success. saveProfile writes userNumber only after the server accepts the merge,
 * then calls openNextScreen. phoneNumber is shared between submit and resend, and the timer is
 * cancelled on save and on destroy.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.callbacks.CallClickListener;
import app.callbacks.DismissClickListener;
import app.callbacks.ProfileCountdownTimer;
import app.callbacks.ProfileSaveFailureListener;
import app.cattle.ui.EncryptedPrefsHelper;
import app.platform.services.common.util.StringUtils;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.SetOptions;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;
import com.jalsazo.dvaracattlehealth.models.PersonalDetails;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Profile completion: name, age, gender, where the milk is poured and the mobile number, which is
 * confirmed by phone sign-in (a code, a 60 second countdown, resend) unless the signed-in user
 * already has it. The details are merged into the device's userDetails, where the home screen's
 * profile check looks. Extra "first" is "yes" when opened from a screen to return to.
 */
public class ProfileActivity extends DsiBaseActivity {
    /**
     * The single auth instance, used by sendOtp, signIn and the already-signed-in check.
     */
    public FirebaseAuth auth;
    /**
     * Null until onCodeSent runs; signInWithCode does nothing while it is null.
     */
    public String verificationId;
    public String first;
    /**
     * "" until submitProfile passes validation; resend sends to whatever value it last held.
     */
    public String phoneNumber = "";

    public EditText nameInput, mobileInput, codeInput;
    public Spinner ageSpinner, genderSpinner, milkPlaceSpinner;
    public Button submitButton, signInButton, resendButton;
    public TextView secondText;
    public LinearLayout otpLayout;
    /**
     * At most one runs at a time, because startCountdown cancels the previous timer.
     */
    public ProfileCountdownTimer countdownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        auth = FirebaseAuth.getInstance();
        first = getIntent().getStringExtra("first");
        // The labels are read by position from this list, so its order must match the indexes used
        // below.
        List<String> texts = languageController.getProfileScreen();
        setTitle(texts.get(0));

        nameInput = findViewById(R.id.profileName);
        mobileInput = findViewById(R.id.profileMobile);
        ageSpinner = findViewById(R.id.profileAge);
        genderSpinner = findViewById(R.id.profileGender);
        milkPlaceSpinner = findViewById(R.id.profileMilkPlace);
        submitButton = findViewById(R.id.profileSubmit);
        otpLayout = findViewById(R.id.profileOtpLayout);
        codeInput = findViewById(R.id.profileCode);
        secondText = findViewById(R.id.second);
        signInButton = findViewById(R.id.buttonSignIn);
        resendButton = findViewById(R.id.buttonResend);

        nameInput.setHint(texts.get(5));
        mobileInput.setHint(texts.get(6));
        // Entry 0 of each list is its label and counts as no choice.
        setChoices(ageSpinner, texts.get(1), texts.get(2), texts.get(3), texts.get(4));
        // The gender labels are listed in the order 23, 25, 26, 24; only position 0 has a fixed
        // meaning.
        setChoices(genderSpinner, texts.get(23), texts.get(25), texts.get(26), texts.get(24));
        setChoices(milkPlaceSpinner, texts.get(37), texts.get(21), texts.get(22));
        submitButton.setText(texts.get(27));
        codeInput.setHint(languageController.getHomeScreen().get(59));
        signInButton.setText(texts.get(19));
        resendButton.setText(languageController.getHomeScreen().get(58));
        // Prefilled from the userNumber that saveProfile stores, so reopening shows the last saved
        // number.
        String userNumber = new EncryptedPrefsHelper().readValue("userNumber", this);
        mobileInput.setText(userNumber);

        submitButton.setOnClickListener(v -> submitProfile());
        signInButton.setOnClickListener(v -> {
            String code = codeInput.getText().toString().trim();
            // Codes shorter than 6 characters are rejected locally; anything longer is left to the
            // server to check.
            if (code.length() < 6) {
                codeInput.setError(languageController.getHomeScreen().get(63));
                codeInput.requestFocus();
                return;
            }
            signInWithCode(code);
        });
        // Resend reuses phoneNumber from the last valid submit, brings the sign-in button back,
        // hides resend and restarts the 60 s countdown.
        resendButton.setOnClickListener(v -> {
            sendOtp(phoneNumber);
            signInButton.setVisibility(View.VISIBLE);
            resendButton.setVisibility(View.GONE);
            startCountdown();
        });
    }

    /**
     * Each spinner shows its arguments in order, so position 0 is the label.
     */
    public final void setChoices(Spinner spinner, String... choices) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                Arrays.asList(choices));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /** Checks the form, then saves at once for the signed-in owner of the number, else sends a code. */
    public final void submitProfile() {
        String name = nameInput.getText().toString().trim();
        String mobile = mobileInput.getText().toString().trim();
        // The name must be non-empty and pass the special-character check, and the mobile must be
        // exactly ten digits ("0123456789" passes, "+910123456789" fails). Each spinner must be
        // off position 0, and a single toast covers every failure.
        if (name.isEmpty() || StringUtils.containsSpecialCharacters(name) || !mobile.matches("[0-9]{10}")
                || ageSpinner.getSelectedItemPosition() == 0 || genderSpinner.getSelectedItemPosition() == 0
                || milkPlaceSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(this, languageController.getProfileScreen().get(11), Toast.LENGTH_SHORT).show();
            return;
        }
        // A fixed +91 prefix is added, so "0123456789" becomes "+910123456789". The comparison
        // below and any code request use this form.
        phoneNumber = "+91" + mobile;
        FirebaseUser user = auth.getCurrentUser();
        // A user already signed in with this exact number skips the code step.
        if (user != null && phoneNumber.equals(user.getPhoneNumber())) {
            saveProfile();
            return;
        }
        sendOtp(phoneNumber);
        otpLayout.setVisibility(View.VISIBLE);
        signInButton.setVisibility(View.VISIBLE);
        resendButton.setVisibility(View.GONE);
        startCountdown();
    }

    /** 60 seconds to enter the code; then only resend is offered. */
    public final void startCountdown() {
        // Cancelling first keeps two timers from ticking against the same views.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // 60000 ms in total, with a tick every 1000 ms.
        countdownTimer = new ProfileCountdownTimer(this, 60000L, 1000L);
        countdownTimer.start();
    }

    public final void sendOtp(String number) {
        // The 60-second timeout matches the countdown. Results come back through callbacks, bound
        // to this activity.
        PhoneAuthProvider.getInstance(auth).verifyPhoneNumber(number, 60L, TimeUnit.SECONDS, this, callbacks);
    }

    /**
     * Created when the activity is constructed, so it already exists when sendOtp first runs.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
            super.onCodeSent(id, token);
            verificationId = id;
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            // The number was confirmed without typing the code.
            showProgressDialog();
            // Auto-verification signs in straight away, even if the typed code is empty.
            signIn(credential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Hides any progress dialog left from an earlier step before the error toast.
            hideProgressDialog();
            Toast.makeText(ProfileActivity.this, languageController.getHomeScreen().get(61), Toast.LENGTH_SHORT).show();
        }
    };

    public final void signInWithCode(String code) {
        // Before the code was sent there is nothing to check it against.
        if (verificationId == null) {
            return;
        }
        showProgressDialog();
        signIn(PhoneAuthProvider.getCredential(verificationId, code));
    }

    public final void signIn(PhoneAuthCredential credential) {
        // On failure both listeners run: ProfileSaveFailureListener, and the error message on the
        // code field.
        auth.signInWithCredential(credential)
                .addOnSuccessListener(result -> saveProfile())
                .addOnFailureListener(new ProfileSaveFailureListener(this))
                .addOnFailureListener(e -> codeInput.setError(languageController.getHomeScreen().get(60)));
    }

    /** Merges the form into userDetails: name, whereMilkPoured and personal_details. */
    public final void saveProfile() {
        showProgressDialog();
        if (countdownTimer != null) {
            // Stops the countdown so it no longer changes the buttons once saving has begun.
            countdownTimer.cancel();
        }
        EncryptedPrefsHelper prefs = new EncryptedPrefsHelper();
        String name = nameInput.getText().toString().trim();
        // Read again from the field, so the ten digits without +91 go both to personal_details and
        // to prefs.
        String mobile = mobileInput.getText().toString().trim();
        PersonalDetails details = new PersonalDetails();
        details.setName(name);
        details.setMobileNumber(mobile);
        // Stores the label text of the chosen entry in the current language, not its position.
        details.setAge(ageSpinner.getSelectedItem().toString());
        details.setGender(genderSpinner.getSelectedItem().toString());
        details.setInstallDate(prefs.readValue("installDate", this));
        Map<String, Object> userDetails = new HashMap<>();
        userDetails.put("name", name);
        userDetails.put("whereMilkPoured", milkPlaceSpinner.getSelectedItem().toString());
        userDetails.put("personal_details", details);
        // Shaped as {userDetails: {name, whereMilkPoured, personal_details}}, which is the nesting
        // the merge writes.
        Map<String, Object> document = new HashMap<>();
        document.put("userDetails", userDetails);
        // SetOptions.merge changes only the fields given and keeps the rest of the device's
        // document.
        db.collection("Files").document("data").collection("userDeviceId")
                .document(StringUtils.getDeviceId(getContentResolver())).set(document, SetOptions.merge())
                .addOnSuccessListener(unused -> {
                    // userNumber is stored only after the write succeeds, so a failed save leaves
                    // the older number in prefs.
                    prefs.writeValue("userNumber", mobile, this);
                    hideProgressDialog();
                    Toast.makeText(this, languageController.getProfileScreen().get(10), Toast.LENGTH_SHORT).show();
                    openNextScreen();
                })
                .addOnFailureListener(new ProfileSaveFailureListener(this));
    }

    /** Back to the screen that asked ("first" = "yes"), otherwise home. */
    public final void openNextScreen() {
        // A null or missing extra counts as not "yes" and leads home; the comparison ignores case.
        if (!"yes".equalsIgnoreCase(first)) {
            Intent intent = new Intent(this, HomeScreenActivity.class);
            intent.putExtra("isShowSpotlight", "no");
            // CLEAR_TOP removes screens above an existing home instance instead of stacking a
            // second one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Runs on both paths, so the profile screen never stays in the back stack.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbarmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.call_User) {
            showCallDialog();
            // Returning true consumes the item, so super does not see the call item.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The customer-care dialog: call the helpline, or close. */
    public void showCallDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        ((TextView) view.findViewById(R.id.popuptitle)).setText(languageController.getMain_activity().get(7));
        ((TextView) view.findViewById(R.id.calltext)).setText(languageController.getMain_activity().get(8));
        ((TextView) view.findViewById(R.id.tvCall)).setText(languageController.getMain_activity().get(9));
        // Not cancelable, so only the two buttons, which are given the dialog, are meant to act on
        // it.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        dialog.show();
        view.findViewById(R.id.closeicon).setOnClickListener(new DismissClickListener(this, dialog));
        view.findViewById(R.id.callbutton).setOnClickListener(new CallClickListener(this, dialog));
    }

    @Override
    public void onDestroy() {
        // Cancelled here so ticks stop once the views are gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }
}
