/*
 * Collects a farmer's lead in a form, proves the mobile number with an SMS OTP, then stores the
 * lead and asks for a credit score. onCreate starts a location request and reserves leadId.
 * uploadDsLead checks the form, and sendOtp keeps the server's sessionId and opens the OTP dialog.
 * verifyOtp then sends the code and sessionId back. Once the number is verified, fetchCibilScore
 * starts saveLead and the score request side by side, and a stored lead opens the shop popup. The
 * location fields, sessionId and leadId are state that these steps read in turn.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiService;
import app.callbacks.DsLeadCibilCallback;
import app.callbacks.DsLeadDismissListener;
import app.callbacks.DsLeadOpenLinkListener;
import app.callbacks.DsLeadOtpCallback;
import app.callbacks.LeadCloseClickListener;
import app.callbacks.LocationUpdateListener;
import app.cattle.ui.EncryptedPrefsHelper;
import app.location.DateUtil;
import app.location.LocationService;
import app.platform.services.common.util.StringUtils;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The DS lead form (opened from the home screen's insurance card with extra dsLoad). Submit checks
 * the fields and sends an OTP to the typed mobile number; once the server accepts the code, the
 * lead is stored under Files/data/dsLead, the farmer's CIBIL score is shown, and a popup offers
 * the shop link.
 */
public class DsLeadActivity extends DsiBaseActivity {
    public final Context context = this;
    public TextInputEditText farmerNameInput, phoneInput, districtInput, pincodeInput, milkProductionInput;
    public TextInputLayout farmerNameLayout, phoneLayout, districtLayout, pincodeLayout, milkProductionLayout;
    public Spinner cattleTypeSpinner;
    public Dialog otpDialog;
    public TextInputEditText otpInput;
    /**
     * Empty strings rather than null, so the isEmpty checks and the map values in saveLead work
     * before anything is set; the spinner fills noOfCattle and cattleSelection, and sendOtp fills
     * sessionId.
     */
    public String sessionId = "", leadId = "", dsLoad = "", noOfCattle = "", cattleSelection = "";
    public LocationService locationService;
    public Geocoder geocoder;
    public List<Address> addresses;
    /**
     * These hold empty strings until a location arrives; saveLead writes whatever they hold at
     * that moment.
     */
    public String latitude = "", longitude = "", village = "", district = "", state = "", pincode = "";
    public FirebaseAnalytics firebaseAnalytics;
    public AppEventsLogger analyticsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ds_lead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Screen texts come by index from the language controller's list for this screen, so every
        // index used below must exist in that list.
        getSupportActionBar().setTitle(languageController.getDsLeadActivity().get(6));
        dsLoad = getIntent().getStringExtra("dsLoad");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        analyticsHelper = AppEventsLogger.newLogger(this);
        Bundle bundle = new Bundle();
        bundle.putString("DsLeadActivity", "DsLeadActivity_Landing");
        firebaseAnalytics.logEvent("DsLeadActivity", bundle);
        // The landing is logged to both analytics loggers, to Firebase under the event
        // DsLeadActivity.
        analyticsHelper.logEvent("DsLeadActivity_Landing");

        locationService = new LocationService(this, new LocationUpdateListener(this));
        locationService.requestLocation();
        // push() makes a unique key on the device and writes nothing here; saveLead uses the key
        // as the document id, so repeated saves from one visit land on the same document.
        leadId = FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId").push().getKey();

        farmerNameInput = findViewById(R.id.FarmerName);
        phoneInput = findViewById(R.id.Phonenumber);
        districtInput = findViewById(R.id.District);
        pincodeInput = findViewById(R.id.Pincode);
        milkProductionInput = findViewById(R.id.milkproduction);
        farmerNameLayout = findViewById(R.id.FarmerNameTextHeading);
        phoneLayout = findViewById(R.id.PhonenumberTextHeading);
        districtLayout = findViewById(R.id.DistrictTextHeading);
        pincodeLayout = findViewById(R.id.PincodeTextHeading);
        milkProductionLayout = findViewById(R.id.milkProductionText);
        cattleTypeSpinner = findViewById(R.id.CattleType);
        Button submitButton = findViewById(R.id.submit);

        List<String> texts = languageController.getDsLeadActivity();
        farmerNameLayout.setHint(texts.get(0));
        phoneLayout.setHint(texts.get(1));
        districtLayout.setHint(texts.get(3));
        pincodeLayout.setHint(texts.get(4));
        milkProductionLayout.setHint(texts.get(23));
        submitButton.setText(languageController.getPhotoScreen().get(3));

        // Position 0 is the placeholder; positions 1 to 4 store the counts 19, 13, 14 and 15.
        List<String> cattleOptions = new ArrayList<>();
        cattleOptions.add(texts.get(2));
        cattleOptions.add(texts.get(19));
        cattleOptions.add(texts.get(9));
        cattleOptions.add(texts.get(10));
        cattleOptions.add(texts.get(11));
        final int[] counts = {0, 19, 13, 14, 15};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cattleOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cattleTypeSpinner.setAdapter(adapter);
        cattleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: position 3 shows text 10 and stores it as cattleSelection, while
                // noOfCattle becomes text 14; position 0 clears both, which later stops submit
                // with a toast.
                cattleSelection = position == 0 ? "" : String.valueOf(parent.getItemAtPosition(position));
                noOfCattle = position == 0 ? "" : texts.get(counts[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public String getPhoneNumber() {
        // Trimmed, so spaces around the number affect neither the length check, the OTP request
        // nor the stored lead.
        return phoneInput.getText().toString().trim();
    }

    /** The submit button (layout onClick): without a location fix yet, it asks for one again. */
    public void uploadDsLead(View view) {
        // Both coordinates must be empty to stop here; the tap only asks for a location again, and
        // the user has to press submit once more after it arrives.
        if (latitude.isEmpty() && longitude.isEmpty()) {
            locationService.requestLocation();
            return;
        }
        String error = languageController.getDsLeadActivity().get(12);
        String farmerName = farmerNameInput.getText().toString();
        String pincodeText = pincodeInput.getText().toString();
        String phone = getPhoneNumber();
        // The checks run in this order and stop at the first failure, so only one field shows an
        // error at a time and the OTP goes out only when all of them pass.
        if (farmerName.isEmpty()) {
            farmerNameInput.setError(error);
            farmerNameInput.requestFocus();
        } else if (StringUtils.containsSpecialCharacters(farmerName)) {
            farmerNameInput.setError("Special characters not allowed");
            farmerNameInput.requestFocus();
        } else if (pincodeText.length() < 6 || !TextUtils.isDigitsOnly(pincodeText)) {
            pincodeInput.setError(error);
            pincodeInput.requestFocus();
        } else if (phone.length() < 10 || !TextUtils.isDigitsOnly(phone)) {
            phoneInput.setError(error);
            phoneInput.requestFocus();
        } else if (milkProductionInput.getText().toString().isEmpty()) {
            // This error goes on the layout, not on the input as it does for the other fields.
            milkProductionLayout.setError(error);
            milkProductionLayout.requestFocus();
        } else if (cattleSelection.isEmpty()) {
            Toast.makeText(this, languageController.getDsLeadActivity().get(16), Toast.LENGTH_SHORT).show();
        } else {
            sendOtp();
        }
    }

    /** Has the server send an OTP by SMS to the typed number, then asks for it. */
    public void sendOtp() {
        showProgressDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("mobileNumber", getPhoneNumber());
        StringUtils.getSmsClient(this).create(ApiService.class).sendSmsOtp(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgressDialog();
                JsonObject body = response.body();
                // A null body counts as a refusal and ends in the phone error; the sessionId taken
                // from msg.Details is what verifyOtp later sends with the code.
                if (body != null && "success".equalsIgnoreCase(body.get("status").getAsString())) {
                    sessionId = body.getAsJsonObject("msg").get("Details").getAsString();
                    showOtpDialog();
                } else {
                    phoneInput.setError(languageController.getDsLeadActivity().get(12));
                    phoneInput.requestFocus();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideProgressDialog();
                Toast.makeText(DsLeadActivity.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showOtpDialog() {
        otpDialog = new Dialog(context);
        otpDialog.setContentView(R.layout.activity_dslead_otp);
        // Back and taps outside leave the dialog open; the close icon has its own listener.
        otpDialog.setCancelable(false);
        otpDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each new dialog replaces otpInput, so verifyOtp always reads the box of the latest
        // dialog.
        otpInput = otpDialog.findViewById(R.id.otpInput);
        otpDialog.findViewById(R.id.otpClose).setOnClickListener(new DsLeadDismissListener(this));
        otpDialog.findViewById(R.id.verifyOtp).setOnClickListener(view -> verifyOtp());
        otpDialog.show();
    }

    /** The server checks the code against its session; DsLeadOtpCallback takes the answer. */
    public void verifyOtp() {
        String otp = otpInput.getText().toString().trim();
        if (otp.isEmpty()) {
            otpInput.setError("Invalid OTP");
            otpInput.requestFocus();
            return;
        }
        showProgressDialog();
        HashMap<String, String> query = new HashMap<>();
        query.put("sessionId", sessionId);
        query.put("otp", otp);
        // The first argument goes as null; the session and the code travel only in the query map.
        StringUtils.getSmsClient(this).create(ApiService.class).verifySms(null, query).enqueue(new DsLeadOtpCallback(this));
    }

    /** The number is verified: stores the lead and asks the CIBIL score of the number. */
    public static void fetchCibilScore(DsLeadActivity activity, String phone) {
        // saveLead only starts an asynchronous write, so the score request runs alongside it, and
        // the shop popup and the score answer can come in either order.
        activity.saveLead();
        activity.showProgressDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("mobileNumber", phone);
        StringUtils.getLoanClient(activity).create(ApiService.class).checkCibilScore(params).enqueue(new DsLeadCibilCallback(activity));
    }

    /** Writes the lead under Files/data/dsLead/{leadId}; once stored, the shop popup opens. */
    public void saveLead() {
        String typedDistrict = districtInput.getText().toString();
        HashMap<String, String> data = new HashMap<>();
        data.put("interestedProduct", dsLoad);
        data.put("language", new EncryptedPrefsHelper().readValue("language", this));
        data.put("leadId", leadId);
        data.put("farmerName", farmerNameInput.getText().toString());
        // A typed district wins; when the box is empty, the district field is used, whether it has
        // been filled or is still empty.
        data.put("district", typedDistrict.isEmpty() ? district : typedDistrict);
        data.put("deviceId", StringUtils.getDeviceId(getContentResolver()));
        data.put("mobileNumber", getPhoneNumber());
        data.put("dailyMilkProduction", milkProductionInput.getText().toString());
        data.put("noOfCattle", noOfCattle);
        data.put("pincode", pincodeInput.getText().toString());
        // Both a formatted timestamp and the epoch milliseconds are stored.
        data.put("timeStamp", DateUtil.getTimestamp());
        data.put("source", "ds_app");
        data.put("latitude", latitude);
        data.put("longitude", longitude);
        data.put("village", village);
        data.put("state", state);
        data.put("timestampinmillisec", String.valueOf(System.currentTimeMillis()));
        // set writes the whole map as the document, so a second save with the same leadId replaces
        // the first.
        db.collection("Files").document("data").collection("dsLead").document(leadId).set(data)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, unused -> {
                    saveLeadData(String.valueOf(System.currentTimeMillis()), leadId);
                    showShopPopup();
                });
    }

    /** Thanks the farmer; continue opens the shop link (lead text 22), the icon closes. */
    public void showShopPopup() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.activity_popup_dslead);
        dialog.setCancelable(false);
        // The transparent window background lets the popup layout's own shape show, and since the
        // popup cannot be cancelled it stays until one of its listeners acts.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView text = dialog.findViewById(R.id.dsTextDailog);
        text.setText(languageController.getDsLeadActivity().get(16));
        Button continueButton = dialog.findViewById(R.id.dsbuttonOk);
        continueButton.setText(languageController.getDsLeadActivity().get(21));
        continueButton.setOnClickListener(new DsLeadOpenLinkListener(this));
        dialog.findViewById(R.id.closebtnDslead).setOnClickListener(new LeadCloseClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes the screen directly instead of going through back.
        finish();
        return true;
    }
}
