/*
 * Collects a farmer's registration details, verifies the mobile number with a one-time code sent
 * by SMS or WhatsApp, and then writes the user record to Firestore. onCreate binds the views and
 * fills the herd-size and age spinners from localized lists held by languageController. It also
 * attaches listeners that keep herdSize, gender, ageType and ageIndex in fields. Either send
 * button runs validateForm, starts a 50-second countdown and records otpChannel. The verify button
 * then uses otpChannel to choose between comparing against the locally stored otp and asking the
 * server through verifyOtp. Only a successful check reaches saveUserDetails, whose Firestore task
 * hands off to separate success and failure listener objects.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.platform.services.common.util.StringUtils;
import com.google.firebase.firestore.SetOptions;
import app.cattle.ui.EncryptedPrefsHelper;
import app.callbacks.RegistrationResponseCallback;
import app.callbacks.RegistrationCallback;
import app.callbacks.RegistrationSaveCallback;
import app.callbacks.RegistrationSaveFailureListener;
import app.callbacks.RegistrationDataUploader;
import app.api.ApiService;
import app.api.BooleanCallback;
import app.location.NetworkChecker;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields are public and the static methods validateForm and saveUserDetails take the activity as a
 * parameter, so form and code state are read through that reference; the callback objects are also
 * given this activity.
 */
public class RegistrationActivity extends DsiBaseActivity {
    public TextInputEditText nameInput, mobileNoInput, otpInput, milkPouredInput, pincodeInput,whereIsMilkPourInput;
    public Spinner herdSizeSpinner, ageSpinner;
    /**
     * herdSize is "" for the placeholder row or a localized label otherwise; ageIndex is the age
     * spinner position as text and ageType the matching entry of the age-type list; gender is set
     * only by the radio listener.
     */
    public String herdSize, referBy = "",gender="",ageIndex,ageType="";
    public TextView nameHeader, nameError, mobileNoHeader, mobileNoError, herdSizeHeader, herdSizeError, milkPouredHeader, milkPouredError, otpHeader, otpError,
            headingText, remainingSecondsText ,genderLabel,ageHeader,whereIsMilkPourError,whereIsMilkPourHeader;
    public Button viaSmsButton, viaWhatsappButton, verifyButton;
    public RadioButton femaleRadio,maleRadio;
    public RadioGroup genderRadioGroup;
    public TextView pincodeError, pincodeHeader;
    public final Context context = this;
    /**
     * Holds the countdown for the current send; each send cancels and replaces it, and onDestroy
     * cancels it.
     */
    public CountDownTimer countDownTimer = null;
    /**
     * otp holds the WhatsApp code generated on the device; sessionId is passed to verifyOtp for
     * the SMS channel; otpChannel is "sms", "whatsapp" or "" and picks the verify path.
     */
    public String otp = "", sessionId = "", otpChannel = "";
    public LinearLayout checkOtpLayout, checkVerifyLayout;
    public FirebaseAnalytics analytics;
    public AppEventsLogger appAnalytics;
    public List<String> herdSizeOptions,ageOptions;
    public Boolean verified;
    public FirebaseFirestore firestore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // getStringExtra returns null when the intent has no "referBy" extra, so the "" default is
        // replaced and null is what saveUserDetails stores.
        referBy = getIntent().getStringExtra("referBy");
        nameInput = findViewById(R.id.nameEditTxt);
        mobileNoInput = findViewById(R.id.mobileNoEditTxt);
        pincodeInput = findViewById(R.id.pincodeEditTxt);
        milkPouredInput = findViewById(R.id.milkPouredEditTxt);
        otpInput = findViewById(R.id.otpEditTxtHeadder);
        headingText = findViewById(R.id.heading);
        herdSizeSpinner = findViewById(R.id.herdSize);
        viaSmsButton = findViewById(R.id.viaSms);
        viaWhatsappButton = findViewById(R.id.viawhatsapp);
        verifyButton = findViewById(R.id.verifyBtn);

        nameHeader = findViewById(R.id.nameTxtHeader);
        nameError = findViewById(R.id.nameError);
        mobileNoHeader = findViewById(R.id.mobileNoTxtHeader);
        mobileNoError = findViewById(R.id.mobileNoError);
        pincodeHeader = findViewById(R.id.pincodeTxtHeader);
        pincodeError = findViewById(R.id.pincodeError);

        herdSizeHeader = findViewById(R.id.herdSizeTxtHeader);
        herdSizeError = findViewById(R.id.herdSizeError);
        milkPouredHeader = findViewById(R.id.milkPouredTxtHeader);
        milkPouredError = findViewById(R.id.milkPouredError);
        otpHeader = findViewById(R.id.otpTxtHeader);
        otpError = findViewById(R.id.otpError);
        whereIsMilkPourError = findViewById(R.id.WhereismilkPourError);

        genderLabel = findViewById(R.id.genderTextView);
        genderRadioGroup = findViewById(R.id.genderTypeRadio);
        maleRadio = findViewById(R.id.male);
        femaleRadio = findViewById(R.id.female);
        ageHeader = findViewById(R.id.ageHeadingId);
        ageSpinner = findViewById(R.id.ageText);
        whereIsMilkPourInput = findViewById(R.id.WhereismilkPourEditTxt);

        remainingSecondsText = findViewById(R.id.remainingSecondRegDailog);

        // Header texts come from fixed indexes into the localized lists, so those lists must keep
        // the same order in every language.
        nameHeader.setText(languageController.getDsLeadActivity().get(0));
        mobileNoHeader.setText(languageController.getDsLeadActivity().get(1));
        herdSizeHeader.setText(languageController.getDsLeadActivity().get(2));
        pincodeHeader.setText(languageController.getDsLeadActivity().get(4));
        milkPouredHeader.setText(languageController.getDsLeadActivity().get(23));
        ageHeader.setText(languageController.getProfileScreen().get(1));

        checkOtpLayout = findViewById(R.id.checkOtpLayout);
        checkVerifyLayout = findViewById(R.id.checkVerifyLayout);
        whereIsMilkPourHeader=findViewById(R.id.WhereismilkPourTxtHeader);

        analytics = FirebaseAnalytics.getInstance(this);
        appAnalytics = AppEventsLogger.newLogger(this);
        Bundle bundle = new Bundle();
        bundle.putString("registrationPageActivity", "registrationPageActivity");
        analytics.logEvent("registrationPageActivity", bundle);
        appAnalytics.logEvent("registrationPageActivity");
        firestore = FirebaseFirestore.getInstance();
        ageOptions = new ArrayList<>();
        headingText.setText("Registration");

        herdSizeOptions = new ArrayList<>();
        // Row 0 repeats the herd size header text and acts as the placeholder that the listener
        // maps to "". Rows 2 to 4 display entries 9, 10 and 11, but the listener stores entries
        // 13, 14 and 15. For example, picking row 3 shows entry 10 while herdSize becomes entry
        // 14. Row 1 shows and stores entry 19.
        herdSizeOptions.add(languageController.getDsLeadActivity().get(2));
        herdSizeOptions.add(languageController.getDsLeadActivity().get(19));
        herdSizeOptions.add(languageController.getDsLeadActivity().get(9));
        herdSizeOptions.add(languageController.getDsLeadActivity().get(10));
        herdSizeOptions.add(languageController.getDsLeadActivity().get(11));
        // Row 0 is a placeholder taken from the cattle screen list and rows 1 to 3 come from
        // profile entries 2 to 4; the selected row number becomes ageIndex and also indexes
        // getAgeType.
        ageOptions.add(languageController.getCattleScreen().get(13));
        ageOptions.add(languageController.getProfileScreen().get(2));
        ageOptions.add(languageController.getProfileScreen().get(3));
        ageOptions.add(languageController.getProfileScreen().get(4));
        genderLabel.setText(languageController.getProfileScreen().get(23));
        whereIsMilkPourHeader.setText(languageController.getProfileScreen().get(37));
        maleRadio.setText(languageController.getProfileScreen().get(25));
        femaleRadio.setText(languageController.getProfileScreen().get(26));


        ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ageOptions);
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ageSpinner.setAdapter(ageAdapter);
        // Populate the spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, herdSizeOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        herdSizeSpinner.setAdapter(adapter);

        // Set listener for spinner item selection
        herdSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object selectedItem = parent.getItemAtPosition(position);
                // The placeholder row clears herdSize so validateForm rejects the form until a
                // real option is picked.
                if(position==0){
                    herdSize="";
                }
                else {
                    if(position==1){
                        herdSize=languageController.getDsLeadActivity().get(19);
                    }
                    else if(position==2){
                        herdSize=languageController.getDsLeadActivity().get(13);
                    }
                    else if(position==3){
                        herdSize=languageController.getDsLeadActivity().get(14);
                    }
                    else if(position==4){
                        herdSize=languageController.getDsLeadActivity().get(15);
                    }
                    else {
                        // Only reached for a row past 4; with the five rows built above this
                        // branch falls back to the displayed text.
                        herdSize=String.valueOf(selectedItem);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing here
            }
        });

        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores fixed English values whatever the display language; validateForm checks
                // the radio buttons themselves rather than this field.
                switch (checkedId){
                    case R.id.male:
                        gender="Male";
                        break;
                    case R.id.female:
                        gender="Female";
                        break;
                }

            }
        });



        viaSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrors();
                // The number field is locked only when the trimmed text is exactly 10 characters,
                // so the sent number cannot change while a code is pending; the else branch below
                // unlocks it again if validation fails.
                if (mobileNoInput.getText().toString().trim().length() == 10) {
                    mobileNoInput.setEnabled(false);
                }
                // validateForm shows the first problem it finds and returns 0; only a fully valid
                // form starts a countdown and a send.
                if (validateForm(RegistrationActivity.this) == 1) {
                    remainingSecondsText.setVisibility(View.VISIBLE);
                    // Cancelling the previous timer stops two countdowns from both writing the
                    // remaining-seconds text and both firing onFinish.
                    try {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    } catch (Exception e) {
                    }
                    // Runs 50000 ms with a tick every 1000 ms. The label is the localized prefix
                    // plus whole seconds, and integer division truncates, so 49800 ms shows as
                    // 49s.
                    countDownTimer = new CountDownTimer(50000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            remainingSecondsText.setText(languageController.getHomeScreen().get(64) + millisUntilFinished / 1000 + "s");
                        }

                        // On expiry the WhatsApp code is cleared so it can no longer match, the
                        // number becomes editable, and the send layout replaces the verify layout.
                        public void onFinish() {
                            otp = "";
                            enableMobileInput();
                            checkOtpLayout.setVisibility(View.VISIBLE);
                            checkVerifyLayout.setVisibility(View.GONE);
                        }
                    };
                    countDownTimer.start();
                    otpHeader.setVisibility(View.VISIBLE);
                    otpInput.setVisibility(View.VISIBLE);
                    pincodeError.setVisibility(View.GONE);
                    mobileNoError.setVisibility(View.GONE);
                    // Swaps the send buttons for the verify section while a code is pending.
                    checkOtpLayout.setVisibility(View.GONE);
                    checkVerifyLayout.setVisibility(View.VISIBLE);
                    // The channel must be set before the send so the verify button takes the
                    // server path for this code.
                    otpChannel = "sms";
                    sendSmsOtp(mobileNoInput.getText().toString().trim());
                } else {
                    enableMobileInput();
                }
            }
        });

        ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object selectedItem = parent.getItemAtPosition(position);
                // The age-type list is indexed by the same position, so it needs at least as many
                // entries as ageOptions, which has four.
                ageType=languageController.getAgeType().get(position);
                ageIndex=String.valueOf(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing here
            }
        });

        viaWhatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrors();
                if (mobileNoInput.getText().toString().trim().length() == 10) {
                    mobileNoInput.setEnabled(false);
                }
                if (validateForm(RegistrationActivity.this) == 1) {
                    remainingSecondsText.setVisibility(View.VISIBLE);
                    try {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    } catch (Exception e) {
                    }
                    // Same 50-second countdown and expiry handling as the SMS path.
                    countDownTimer = new CountDownTimer(50000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            remainingSecondsText.setText(languageController.getHomeScreen().get(64) + millisUntilFinished / 1000 + "s");
                        }

                        public void onFinish() {
                            otp = "";
                            enableMobileInput();
                            checkOtpLayout.setVisibility(View.VISIBLE);
                            checkVerifyLayout.setVisibility(View.GONE);
                        }
                    };
                    countDownTimer.start();
                    otpHeader.setVisibility(View.VISIBLE);
                    otpInput.setVisibility(View.VISIBLE);
                    pincodeError.setVisibility(View.GONE);
                    mobileNoError.setVisibility(View.GONE);
                    checkOtpLayout.setVisibility(View.GONE);
                    checkVerifyLayout.setVisibility(View.VISIBLE);
                    otpChannel = "whatsapp";
                    // The WhatsApp OTP is generated on the device and checked locally on verify
                    otp = StringUtils.generateOtp();
                    // Sends the number and the generated code together; the reply is handled by
                    // RegistrationSaveCallback with this activity.
                    sendWhatsappOtp(mobileNoInput.getText().toString().trim(), otp);
                } else {
                    enableMobileInput();
                }
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrors();
                // The dialog is shown before checking, so every failure branch below must hide it;
                // on success it stays up while saving.
                showProgressDialog();
                String enteredOtp = otpInput.getText().toString().trim();
                // Anything shorter than six characters is rejected before any comparison or
                // network call; longer input is passed on unchanged.
                if (enteredOtp.isEmpty() || enteredOtp.length() < 6) {
                    otpError.setVisibility(View.VISIBLE);
                    otpError.setText(languageController.getHomeScreen().get(63));
                    hideProgressDialog();
                } else {
                    if (otpChannel.equals("whatsapp")) {
                        checkOtpLayout.setVisibility(View.GONE);
                        // After the countdown ends otp is "", so any entry of six or more
                        // characters fails here and a new code must be requested.
                        if (otp.equals(otpInput.getText().toString().trim())) {
                            saveUserDetails(RegistrationActivity.this);
                        } else {
                            hideProgressDialog();
                            enableMobileInput();
                            // Only the typed text is cleared; otp and otpChannel are kept, so the
                            // same code can be retyped until the countdown ends.
                            otpInput.getText().clear();
                            otpError.setVisibility(View.VISIBLE);
                            otpError.setText(languageController.getHomeScreen().get(63));
                        }
                    } else {
                        // The server decides the result; RegistrationCallback wraps the
                        // BooleanCallback and delivers isVerified to the code below.
                        verifyOtp(sessionId, otpInput.getText().toString().trim(), new BooleanCallback() {
                            @Override
                            public void onBooleanResult(boolean isVerified) {
                                mobileNoError.setVisibility(View.GONE);
                                pincodeError.setVisibility(View.GONE);
                                checkOtpLayout.setVisibility(View.GONE);
                                if (isVerified) {
                                    saveUserDetails(RegistrationActivity.this);
                                    // Keeps the progress dialog up while the Firestore write
                                    // started by saveUserDetails runs.
                                    showProgressDialog();
                                } else {
                                    hideProgressDialog();
                                    enableMobileInput();
                                    checkOtpLayout.setVisibility(View.VISIBLE);
                                    checkVerifyLayout.setVisibility(View.GONE);
                                    otpError.setVisibility(View.VISIBLE);
                                    // A rejected code resets the session, code and channel, so the
                                    // user must send a new code before verifying again.
                                    sessionId = "";
                                    otp = "";
                                    otpChannel ="";
                                    otpError.setText(languageController.getHomeScreen().get(60));
                                }
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Sends the trimmed number to the SMS client; the response is handled asynchronously by
     * RegistrationResponseCallback, which receives this activity. The catch covers exceptions
     * thrown while building or enqueuing the request. When offline only a toast is shown, while
     * the countdown and verify layout started by the caller stay on screen.
     */
    private void sendSmsOtp(String mobileNumber) {
        if (NetworkChecker.getInstance(context).isOnline()) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("mobileNumber", mobileNumber);
            ApiService apiService = StringUtils.getSmsClient(context).create(ApiService.class);
            try {
                apiService.sendSmsOtp(params).enqueue(new RegistrationResponseCallback(this));
            } catch (Exception e) {
                hideProgressDialog();
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the number under "whatsappNumber" and the device-generated code under "OTP" through
     * the WhatsApp client, with the same online check and error toasts as the SMS send.
     */
    private void sendWhatsappOtp(String whatsappNumber, String whatsappOtp) {
        hideErrors();
        if (NetworkChecker.getInstance(context).isOnline()) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("whatsappNumber", whatsappNumber);
            params.put("OTP", whatsappOtp);
            ApiService apiService = StringUtils.getWhatsappClient(context).create(ApiService.class);
            try {
                apiService.sendWhatsappOtpSecondNumber(params).enqueue(new RegistrationSaveCallback(this));
            } catch (Exception e) {
                hideProgressDialog();
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the session id and the typed code for server-side checking. Unlike the send methods,
     * the offline branch hides the progress dialog, because the verify button showed it before
     * calling here.
     */
    private void verifyOtp(String otpSessionId, String enteredOtp, BooleanCallback callback) {
        hideErrors();
        if (NetworkChecker.getInstance(context).isOnline()) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("sessionId", otpSessionId);
            params.put("otp", enteredOtp);
            ApiService apiService = StringUtils.getSmsClient(context).create(ApiService.class);
            try {
                apiService.verifyOtp(params).enqueue(new RegistrationCallback(this, callback));
            } catch (Exception e) {
                hideProgressDialog();
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            hideProgressDialog();
            Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    // Returns 1 when every field is valid, otherwise shows the matching error and returns 0.
    public static int validateForm(RegistrationActivity activity) {
        // Checks run in a fixed order and the first failure returns, so one press shows at most
        // one error; callers run hideErrors first. The name is tested untrimmed for emptiness,
        // then for special characters via StringUtils.
        if (activity.nameInput.getText().toString().isEmpty()) {
            activity.nameError.setVisibility(View.VISIBLE);
            activity.nameError.setText(activity.languageController.getDsLeadActivity().get(12));
            return 0;
        } else if (StringUtils.containsSpecialCharacters(activity.nameInput.getText().toString())) {
            activity.nameError.setVisibility(View.VISIBLE);
            activity.nameError.setText("Special characters not allowed");
            return 0;
        } else if (activity.mobileNoInput.getText().toString().trim().isEmpty() || !TextUtils.isDigitsOnly(activity.mobileNoInput.getText().toString().trim()) || activity.mobileNoInput.getText().toString().trim().length() < 10) {
            activity.mobileNoError.setVisibility(View.VISIBLE);
            activity.mobileNoError.setText(activity.languageController.getDsLeadActivity().get(12));
            return 0;

        } else if (activity.mobileNoInput.getText().toString().trim().isEmpty() || !TextUtils.isDigitsOnly(activity.mobileNoInput.getText().toString().trim()) || activity.mobileNoInput.getText().toString().trim().length() < 10) {
            activity.mobileNoError.setVisibility(View.VISIBLE);
            activity.mobileNoError.setText("Empty");
            return 0;
        } else if (activity.pincodeInput.getText().toString().isEmpty() || !TextUtils.isDigitsOnly(activity.pincodeInput.getText().toString()) || activity.pincodeInput.getText().toString().length() < 6) {
            activity.pincodeError.setVisibility(View.VISIBLE);
            activity.pincodeError.setText(activity.languageController.getDsLeadActivity().get(12));
            return 0;
        } else if (activity.milkPouredInput.getText().toString().isEmpty()) {
            activity.milkPouredError.setVisibility(View.VISIBLE);
            activity.milkPouredError.setText(activity.languageController.getDsLeadActivity().get(12));
            return 0;
        } else if (activity.herdSize.compareTo("No of cattle options") == 0 || activity.herdSize.isEmpty()) {
            activity.herdSizeError.setVisibility(View.VISIBLE);
            activity.herdSizeError.setText(activity.languageController.getDsLeadActivity().get(12));
            return 0;
        }
        else if (!activity.maleRadio.isChecked()&&!activity.femaleRadio.isChecked()){
            Toast.makeText(activity, "Please select gender", Toast.LENGTH_SHORT).show();
            return 0;
        }
        else if (activity.ageIndex.contains("0")){
            Toast.makeText(activity, activity.languageController.getProfileScreen().get(9), Toast.LENGTH_SHORT).show();
            return 0;
        }
        else if (activity.whereIsMilkPourInput.getText().toString().isEmpty()) {
            activity.whereIsMilkPourError.setVisibility(View.VISIBLE);
            activity.whereIsMilkPourError.setText("Empty");
            return 0;
        }
        // Reached only when every check above has passed.
        return 1;
    }

    /**
     * Writes the user map to Files/data/userDeviceId/<device id> with SetOptions.merge, so fields
     * already in that document and absent from the map are kept. Nothing is written when the
     * mobile field is empty. The still-empty verified map and the android_id value go to
     * RegistrationDataUploader, which runs on success.
     */
    public static void saveUserDetails(RegistrationActivity registrationActivity) {
        HashMap<String, Object> verified = new HashMap<>();
        HashMap<String, Object> user = new HashMap<>();
        EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();
        // This android_id value is handed to the uploader, while the document id and the deviceId
        // field come from StringUtils.getDeviceId.
        String deviceId = Settings.Secure.getString(registrationActivity.getContentResolver(), "android_id");
        if (!android.text.TextUtils.isEmpty(registrationActivity.mobileNoInput.getText().toString())) {
            user.put("mobileNo", registrationActivity.mobileNoInput.getText().toString());
            user.put("deviceId", StringUtils.getDeviceId(registrationActivity.context.getContentResolver()));
            // installDate and tokenId are read from encrypted preferences; tokenId is stored from
            // the key "deviceId".
            user.put("installDate", encryptedPrefsHelper.readValue("installDate", registrationActivity));
            user.put("referBy", registrationActivity.referBy);
            user.put("tokenId", encryptedPrefsHelper.readValue("deviceId", registrationActivity));
            // The number is saved locally before the Firestore write completes, so it is kept even
            // if that write fails.
            encryptedPrefsHelper.writeValue("userNumber", registrationActivity.mobileNoInput.getText().toString(), registrationActivity);
            Task<Void> saveTask = registrationActivity.firestore.collection("Files").document("data").collection("userDeviceId").document(StringUtils.getDeviceId(registrationActivity.getContentResolver())).set(user,
                    SetOptions.merge());
            RegistrationDataUploader registrationDataUploader = new RegistrationDataUploader(registrationActivity, verified, deviceId);
            // Both listeners run on the main thread, so they may update views directly.
            saveTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, registrationDataUploader);
            RegistrationSaveFailureListener registrationFailureListener =
                    new RegistrationSaveFailureListener(registrationActivity);
            saveTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, registrationFailureListener);
        }
    }


    /**
     * Hides the seven error labels; gender and age problems are shown as toasts and have no label
     * to clear. Every button press calls this first, so only the newest error stays visible.
     */
    public void hideErrors() {
        nameError.setVisibility(View.GONE);
        herdSizeError.setVisibility(View.GONE);
        mobileNoError.setVisibility(View.GONE);
        milkPouredError.setVisibility(View.GONE);
        pincodeError.setVisibility(View.GONE);
        otpError.setVisibility(View.GONE);
        whereIsMilkPourError.setVisibility(View.GONE);
    }

    /**
     * Unlocks the number field after a failed validation, a rejected code or an expired countdown,
     * so the number can be corrected.
     */
    public void enableMobileInput() {
        mobileNoInput.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks and onFinish do not touch views of a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
