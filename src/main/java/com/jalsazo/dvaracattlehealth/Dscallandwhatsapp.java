/*
 * Collects a farmer lead for a call or WhatsApp follow-up and stores it in Firestore. onCreate
 * reads the intent extras, shows a verification dialog when asked to and starts a location
 * request. It also binds the form, reserves a lead id and fills the cattle spinner, whose listener
 * keeps cattleSelection and noOfCattle current. uploadLeadcallwhatsup waits for coordinates and
 * validates the form. It then writes one document keyed by that id and hands the outcome, with the
 * progress dialog, to the success and failure listeners. showCallPopup, showWhatsupLanding and
 * sendWhatsup are the public steps for the follow-up dialogs and the WhatsApp hand-off.
 */
package com.jalsazo.dvaracattlehealth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.cattle.ui.CallButtonClickListener;
import app.cattle.ui.CancelButtonListener;
import app.cattle.ui.CattleScreenClickListener;
import app.cattle.ui.CloseIconClickListener;
import app.cattle.ui.ContactPopupSuccessListener;
import app.cattle.ui.EncryptedPrefsHelper;
import app.cattle.ui.LocationUpdateListener;
import app.cattle.ui.ProgressDismissFailureListener;
import app.cattle.ui.WhatsAppSendClickListener;
import app.location.DateUtil;
import app.location.LocationService;
import app.platform.services.common.util.StringUtils;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Dscallandwhatsapp extends DsiBaseActivity {
    /**
     * Holds the activity itself, so dialogs and helpers built here can take a Context without a
     * qualified this.
     */
    public final Context context = this;

    public TextInputEditText milkProductionInput,farmerNameInput, phoneInput, districtInput, pincodeInput;
    public FirebaseFirestore firestore;
    public String dsCheckExtra;
    public TextInputLayout farmerNameLayout, phoneLayout, districtLayout, pincodeLayout, milkProductionLayout;
    public Spinner cattleTypeSpinner;
    public List<String> cattleOptions;
    public Button submitButton;
    /**
     * Replaced in onCreate by a database push key, which then names the Firestore lead document.
     */
    public String leadId = "";
    public String verifyExtra;
    public String dataExtra;
    public LocationService locationService;
    /**
     * Empty strings mean "not yet known". uploadLeadcallwhatsup tests latitude and longitude
     * against "" before it validates, and all of these values go into the lead unchanged.
     */
    public String latitude = "", longitude = "", state = "", pincode = "", village = "", pincodeText = "";
    /**
     * These hold the form values copied from the inputs at submit time, plus noOfCattle and
     * cattleSelection, which the spinner listener sets.
     */
    public String phoneText = "", farmerNameText = "", districtText = "", noOfCattle = "", cattleSelection = "", milkProductionText = "";
    public Geocoder geocoder;
    public List<Address> addresses;
    public FirebaseAnalytics mFirebaseAnalytics;
    public AppEventsLogger appAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dscallandwhatsapp);
        verifyExtra = getIntent().getStringExtra("verifyUserCattle");
        dataExtra = getIntent().getStringExtra("isData");
        dsCheckExtra = getIntent().getStringExtra("isDsCheck");
        String whatsAppNumber = getIntent().getStringExtra("getwhatno");
        // The null test comes first, so a missing extra skips the dialog. The dialog text is
        // cattle-screen entry 35 when isData is "call" and entry 34 for any other value.
        if (verifyExtra != null && verifyExtra.equals("verify")) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.activity_popup_homepage);
            // With both cancel flags off, back presses and outside touches leave the dialog open,
            // so closing it is left to the listener on OK.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // A transparent window background lets the layout's own shape show. The width is
            // stretched to the screen while the height wraps the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView verificationTextView = dialog.findViewById(R.id.verificationDailog);
            if (dataExtra.equals("call")) {
                verificationTextView.setText(languageController.getCattleScreen().get(35));
            } else {
                verificationTextView.setText(languageController.getCattleScreen().get(34));
            }
        // Get a reference to the OK button
            Button okButton = dialog.findViewById(R.id.buttonOk);
        // Set a click listener on the OK button
            okButton.setOnClickListener(new CattleScreenClickListener(this, verificationTextView,dialog));

        dialog.show();
        }
        // Location is requested as soon as the screen opens, so coordinates can be in place by the
        // time the user submits.
        locationService = new LocationService(this, new LocationUpdateListener(this));
        locationService.requestLocation(); // location fetching
        // milk production text view
        milkProductionInput=findViewById(R.id.milkproduction);
        // Phone text view
        phoneInput = findViewById(R.id.Phonenumber);
        // Farmer name text view
        farmerNameInput = findViewById(R.id.FarmerName);
        // pin code text view
        pincodeInput = findViewById(R.id.Pincode);
        // District text view
        districtInput = findViewById(R.id.District);
        ProgressDialog progressDialog = new ProgressDialog(this);
        // Text input layouts
        farmerNameLayout = findViewById(R.id.FarmerNameTextHeading);
        phoneLayout = findViewById(R.id.PhonenumberTextHeading);
        districtLayout = findViewById(R.id.DistrictTextHeading);
        pincodeLayout = findViewById(R.id.PincodeTextHeading);
        milkProductionLayout=findViewById(R.id.milkProductionText);
        // spinner
        cattleTypeSpinner = findViewById(R.id.CattleType);
        // submit button
        submitButton = findViewById(R.id.submit);
        // send otp button
        Button sendOtpBtn=findViewById(R.id.generateOtp);
        // A new push key is used as the lead id
        leadId= FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId").push().getKey();

        //Getting values from language folder
        cattleOptions = new ArrayList<>();
        // Order matters here: index 0 is the prompt entry, and indexes 1 to 4 are the choices the
        // selection listener maps.
        cattleOptions.add(languageController.getDsLeadActivity().get(2));
        cattleOptions.add(languageController.getDsLeadActivity().get(19));
        cattleOptions.add(languageController.getDsLeadActivity().get(9));
        cattleOptions.add(languageController.getDsLeadActivity().get(10));
        cattleOptions.add(languageController.getDsLeadActivity().get(11));

        submitButton.setText(languageController.getPhotoScreen().get(3));
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appAnalytics = AppEventsLogger.newLogger(Dscallandwhatsapp.this);
        farmerNameLayout.setHint(languageController.getDsLeadActivity().get(0));
        phoneLayout.setHint(languageController.getDsLeadActivity().get(1));
        districtLayout.setHint(languageController.getDsLeadActivity().get(3));
        pincodeLayout.setHint(languageController.getDsLeadActivity().get(4));
        milkProductionLayout.setHint(languageController.getDsLeadActivity().get(23));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cattleOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cattleTypeSpinner.setAdapter(adapter);
        // Position 0 clears cattleSelection, so validation rejects the form. Positions 1 to 4
        // store the shown label in cattleSelection and a separate text in noOfCattle, entries 19,
        // 13, 14 and 15 in turn. For example, picking position 3 shows entry 10 but stores entry
        // 14 as noOfCattle.
        cattleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Handle spinner item selection
                if (position == 0) {
                    cattleSelection = "";
                } else {
                    if (position == 1) {
                        noOfCattle=languageController.getDsLeadActivity().get(19);
                    }
                    if(position==2){
                        noOfCattle=languageController.getDsLeadActivity().get(13);
                    }
                    else if(position==3){
                        noOfCattle=languageController.getDsLeadActivity().get(14);
                    }
                    else if(position==4){
                        noOfCattle=languageController.getDsLeadActivity().get(15);
                    }
                    cattleSelection = String.valueOf(item);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    /**
     * Validates the form and stores the lead; the View argument is not read.
     */
    public void uploadLeadcallwhatsup(View view) {
        boolean isAllFieldsChecked = false;
        // When both coordinates are still empty, location is asked for again and the tap ends with
        // no validation and no message. The user must submit again once a value is set.
        if (latitude.equals("") && longitude.equals("")) {
            locationService.requestLocation();
        } else {
            phoneText = phoneInput.getText().toString();
            farmerNameText = farmerNameInput.getText().toString();
            pincodeText = pincodeInput.getText().toString();
            districtText = districtInput.getText().toString();
            milkProductionText=milkProductionInput.getText().toString();
            // Check fields
            if (farmerNameText.isEmpty()) {
                farmerNameInput.setError(languageController.getDsLeadActivity().get(12));
                farmerNameInput.requestFocus();
            } else if (StringUtils.containsSpecialCharacters(farmerNameText)) {
                farmerNameInput.setError("Special characters not allowed");
                farmerNameInput.requestFocus();
            } else if (pincodeText.isEmpty() || !TextUtils.isDigitsOnly(pincodeText) || pincodeText.length() < 6) {
                pincodeInput.setError(languageController.getDsLeadActivity().get(12));
                pincodeInput.requestFocus();
            } else if (phoneText.isEmpty() || !TextUtils.isDigitsOnly(phoneText) || phoneText.length() < 10) {
                phoneInput.setError(languageController.getDsLeadActivity().get(12));
                phoneInput.requestFocus();
            }
            else if(milkProductionText.isEmpty()){
                // Unlike the other fields, this error is set on the milk layout, not on its input.
                milkProductionLayout.setError(languageController.getDsLeadActivity().get(12));
                milkProductionLayout.requestFocus();
            }
            else if (cattleSelection.compareTo("No of cattle options") == 0 || cattleSelection.isEmpty()) {
                // if item is not selected
                Toast.makeText(this, languageController.getDsLeadActivity().get(16), Toast.LENGTH_SHORT).show();
            } else {
                isAllFieldsChecked = true;
            }
            if (isAllFieldsChecked) {
                // The dialog cannot be cancelled, so it stays up until the success or failure
                // listener it is handed deals with it.
                final ProgressDialog uploadDialog = new ProgressDialog(this);
                uploadDialog.setTitle("Uploading...");
                // Set cancelable property to false and canceled touch outside to false
                uploadDialog.setCancelable(false);
                uploadDialog.setCanceledOnTouchOutside(false);
                uploadDialog.show();
                EncryptedPrefsHelper helper = new EncryptedPrefsHelper();
                try {
                    HashMap<String, String> data = new HashMap<>();
                    // interestedProduct is the isDsCheck extra as received and may be null. The
                    // timestamp is stored twice: as DateUtil text and as epoch milliseconds.
                    data.put("interestedProduct",dsCheckExtra);
                    data.put("language", helper.readValue("language",context));
                    data.put("leadId", leadId);
                    data.put("farmerName", farmerNameText);
                    data.put("district", districtText);
                    data.put("deviceId", StringUtils.getDeviceId(getContentResolver()));
                    data.put("mobileNumber", phoneText);
                    data.put("dailyMilkProduction",milkProductionText);
                    data.put("noOfCattle", noOfCattle);
                    data.put("pincode", pincodeText);
                    data.put("timeStamp", DateUtil.getTimestamp());
                    data.put("source", "ds_app");
                    data.put("latitude", latitude);
                    data.put("longitude", longitude);
                    data.put("village",village);
                    data.put("state", state);
                    data.put("timestampinmillisec",String.valueOf(System.currentTimeMillis()));
                    firestore=FirebaseFirestore.getInstance();
                    // The lead goes to Files/data/dsLead/{leadId}, and set() replaces the whole
                    // document. Both listeners run on the main thread, so they can touch the
                    // dialog and the views.
                    Task<Void> leadWrite= firestore.collection("Files").document("data").collection("dsLead").document(leadId).set(data);
                            leadWrite
                            .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ContactPopupSuccessListener(this,uploadDialog))
                            .addOnFailureListener(TaskExecutors.MAIN_THREAD,new ProgressDismissFailureListener(this,uploadDialog));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The call popup shown once a call lead is stored: the helpline texts, a close icon and the
     * call button.
     */
    public void showCallPopup() {
        // Inflating with a null parent drops the root layout params; the AlertDialog supplies the
        // frame.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        TextView title = popupView.findViewById(R.id.popuptitle);
        TextView callText = popupView.findViewById(R.id.calltext);
        TextView callNumber = popupView.findViewById(R.id.tvCall);
        title.setText(languageController.getMain_activity().get(7));
        callText.setText(languageController.getMain_activity().get(8));
        callNumber.setText(languageController.getMain_activity().get(9));
        // The dialog cannot be cancelled, so back presses don't close it; the close-icon and
        // call-button listeners are each given the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(popupView).setCancelable(false).create();
        dialog.show();
        // Listeners are attached after show(), which works because the views already exist once
        // the layout is inflated.
        popupView.findViewById(R.id.closeicon).setOnClickListener(new CloseIconClickListener(this, dialog));
        popupView.findViewById(R.id.callbutton).setOnClickListener(new CallButtonClickListener(this, dialog));
    }

    /**
     * The message dialog shown once a WhatsApp lead is stored; send passes the typed text to
     * sendWhatsup.
     */
    public void showWhatsupLanding() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.activity_whatup_dailog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView typeMessage = dialog.findViewById(R.id.texttypemessage);
        // In this layout the message EditText and the send and cancel buttons carry the ids
        // language_list, language_submit and language_cancel.
        EditText messageInput = dialog.findViewById(R.id.language_list);
        Button send = dialog.findViewById(R.id.language_submit);
        Button cancel = dialog.findViewById(R.id.language_cancel);
        typeMessage.setText(languageController.getHomeScreen().get(20));
        send.setText(languageController.getHomeScreen().get(22));
        cancel.setText(languageController.getHomeScreen().get(21));
        // The send listener gets both the input and the dialog, so it can read the typed text when
        // clicked.
        send.setOnClickListener(new WhatsAppSendClickListener(this, messageInput, dialog));
        cancel.setOnClickListener(new CancelButtonListener(this, dialog));
        dialog.show();
    }

    /**
     * Opens a WhatsApp chat with the number in home-screen text 13 and the message filled in, or
     * the store page when WhatsApp is not installed.
     */
    public void sendWhatsup(String text) {
        Intent intent;
        try {
            // getPackageInfo throws NameNotFoundException when no package named com.whatsapp is
            // installed, and the catch then picks the store intent.
            getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            String phone = languageController.getHomeScreen().get(13);
            // The number is inserted as it stands, while the message goes through Uri.encode, so
            // "hi there" becomes "hi%20there".
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.whatsapp.com/send?phone=" + phone + "&text=" + Uri.encode(text)));
        } catch (PackageManager.NameNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
        // Whichever intent was chosen is started; the toast appears only on the store path.
        startActivity(intent);
    }
}
