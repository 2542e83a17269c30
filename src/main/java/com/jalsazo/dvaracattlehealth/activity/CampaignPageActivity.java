/*
 * Collects a farmer lead for one campaign and stores it in Firebase. onCreate loads the labels,
 * the campaign id and the spinner options from languageController, builds the dialogs, and asks
 * LocationService for a position. A camera or gallery image comes back through onActivityResult to
 * uploadPhoto, which puts it in Firebase Storage and passes its download URL to
 * CampaignUrlSuccessListener. uploadCampaign checks the location and the form, then hands a map to
 * submitCampaign. submitCampaign writes the lead to Firestore, then calls saveDeviceCampaign and
 * shows a follow-up popup. The callback classes reach the public fields, so order matters:
 * submitCampaign assigns firestore before saveDeviceCampaign reads it.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.cattle.ui.EncryptedPrefsHelper;
import app.callbacks.CampaignHomeClickListener;
import app.callbacks.CampaignLocationFailureListener;
import app.callbacks.CampaignLocationListener;
import app.callbacks.CampaignOpenLinkClickListener;
import app.callbacks.CampaignPageClickListener;
import app.callbacks.CampaignSuccessListener;
import app.callbacks.CampaignUrlSuccessListener;
import app.location.DateUtil;
import app.location.LocationService;
import app.platform.services.common.util.StringUtils;

import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampaignPageActivity extends DsiBaseActivity {

    //variable declaration
    public TextInputEditText farmerNameInput, phoneInput, districtInput,milkProductionInput, pincodeInput;
    public TextInputLayout farmerNameLayout, phoneLayout, districtLayout, pincodeLayout,milkProductionLayout;
    public ProgressDialog uploadProgressDialog;
    public FirebaseFirestore firestore;
    public Dialog chooserDialog, popupDialog;
    public FirebaseAnalytics analytics;
    public AppEventsLogger eventLogger;
    public StorageReference storageReference;
    public ImageView cameraBackground, homeImage;
    public LinearLayout chooserLayout;
    public TextView chooserText;
    public Spinner cattleTypeSpinner;
    /**
     * This class only reads latitude, longitude, state and village; it never assigns them. leadId
     * gets a push key once in onCreate, and the spinner listener sets cattleType and noOfCattle.
     */
    public String leadId = "", latitude = "", longitude = "", state = "", pincode = "",
            village = "", pincodeText = "",
            mobileNumber="", farmerName="", district="", noOfCattle="", cattleType="", dailyMilkProduction="";
    public Button submitButton;
    public List<String> cattleTypeOptions;
    /**
     * Static, so it is shared by every instance of this screen. onCreate and uploadPhoto reset it
     * to "", and a failed upload sets it to null. uploadCampaign uses TextUtils.isEmpty, which
     * treats both "" and null as "no photo".
     */
    public static String photoPath = "";
    public List<Address> addresses;
    public Geocoder geocoder;
    public LocationService locationChecker;
    /**
     * Assigned when the object is constructed, so it is the activity itself. It is used to build
     * the dialogs and to read the encrypted preferences.
     */
    public final Context context = this;
    /**
     * Filled in onCreate from entry 0 of getCampaignPage. It names both the Firestore
     * subcollection in submitCampaign and the Storage folder in uploadPhoto, so it must be set
     * before either runs.
     */
    public String campaignId ="";

    /**
     * Gallery path. The wait dialog stays up until onActivityResult closes it on a non-OK result,
     * or until the upload callbacks close it.
     */
    public void UploadImage(View view) {

        //closing the chooser dialogue box
        chooserDialog.dismiss();

        //showing progress dialogue until camera get opened
        uploadProgressDialog.setTitle("Please wait...");
        uploadProgressDialog.setCancelable(false);
        uploadProgressDialog.setCanceledOnTouchOutside(false);
        uploadProgressDialog.show();

        Bundle eventParams = new Bundle();
        eventParams.putString("CampaignUploadImage", "CampaignUploadImage");
        // Each user action is logged under the same name both to Firebase Analytics and to the
        // Facebook event logger.
        analytics.logEvent("CampaignUploadImage", eventParams);
        eventLogger.logEvent("CampaignUploadImage", null);

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 200 selects the gallery branch in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 200);
    }

    /**
     * Writes one document per submission at Files/Campaign/<campaignId>/<key>. The key comes from
     * a Realtime Database push, which is generated on the device, so a retry after a failure
     * writes a new document rather than overwriting the old one.
     */
    public final void submitCampaign(HashMap<String, Object> submitCampaignMap) {

        Bundle eventParams = new Bundle();
        eventParams.putString("CampaigncampaignSubmit", "CampaigncampaignSubmit");
        analytics.logEvent("CampaigncampaignSubmit", eventParams);
        eventLogger.logEvent("CampaigncampaignSubmit", null);

        // saveDeviceCampaign reads this field through the activity, so it must be assigned here
        // before the success callback can run.
        firestore = FirebaseFirestore.getInstance();
        final String userDeviceId = FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId")
                .push().getKey();
        Task<Void> submitCampaignTask = firestore
                .collection("Files")
                .document("Campaign")
                .collection(campaignId)
                .document(userDeviceId)
                .set(submitCampaignMap);
        submitCampaignTask
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        //this code is executed after completion of task
                        saveDeviceCampaign(CampaignPageActivity.this, String.valueOf(System.currentTimeMillis()), userDeviceId);
                        uploadProgressDialog.dismiss();
                        // popupDialog is created once in onCreate, and its content is set again on
                        // every successful submit.
                        popupDialog.setContentView(R.layout.activity_campaign_popup);
                        Window popupWindow = popupDialog.getWindow();
                        popupDialog.setCancelable(false);
                        popupDialog.setCanceledOnTouchOutside(false);
                        popupWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView capaignTitle = popupDialog.findViewById(R.id.capaignTitle);
                        TextView campaigndesc = popupDialog.findViewById(R.id.campaigndesc);
                        ImageView capaignImage = popupDialog.findViewById(R.id.capaignImage);
                        // The popup's image URL and its two button labels come from entries 6, 4
                        // and 5 of getCampaignPage.
                        String imageUrl = languageController.getCampaignPage().get(6);
                        Glide.with(getApplicationContext())
                                .load(imageUrl)
                                .into(capaignImage);
                        Button campaignYes = popupDialog.findViewById(R.id.campaignYes);
                        Button campaignNo = popupDialog.findViewById(R.id.campaignNo);
                        campaignYes.setText(languageController.getCampaignPage().get(4));
                        campaignNo.setText(languageController.getCampaignPage().get(5));
                        // Both buttons hand this activity to listener classes that decide what
                        // happens next.
                        campaignYes.setOnClickListener(new CampaignOpenLinkClickListener(CampaignPageActivity.this));
                        campaignNo.setOnClickListener(new CampaignHomeClickListener(CampaignPageActivity.this));

                        popupDialog.show();

                    }


                })
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {

                    @Override
                    public void onFailure(@NonNull Exception e) {

                        // On failure only the wait dialog closes. The form keeps its values, so
                        // pressing submit again rebuilds the map and writes it under a new key.
                        uploadProgressDialog.dismiss();


                    }
                });
    }

    /**
     * The caller passes a millisecond timestamp as userId. The stored entry maps that timestamp to
     * userDeviceId under "campaignId", e.g. {"1700000000000": id}. It lives in the document named
     * by the same device id (StringUtils.getDeviceId) that the lead stores as "deviceId".
     */
    public static void saveDeviceCampaign(CampaignPageActivity activity, String userId, String userDeviceId) {
        Map<String, Object> userDetailsCampaignMap = new HashMap<>();
        // The device id here matches the "deviceId" field that uploadCampaign stores with the
        // lead.
        String deviceId = StringUtils.getDeviceId(activity.getContentResolver());
        FirebaseDatabase.getInstance();
        Map<String, Object> campaignMap = new HashMap<>();
        campaignMap.put(userId, userDeviceId);
        // The result is a nested map, for example {"campaignId": {"1700000000000": "<key>"}}.
        userDetailsCampaignMap.put("campaignId", campaignMap);
        // Needs firestore to be set already. submitCampaign assigns it before this is reached.
        Task<Void> saveCampaignTask = activity.firestore
                .collection("Files")
                .document("data")
                .collection("userDeviceId")
                .document(StringUtils.getDeviceId(activity.getContentResolver()))
                .set(userDetailsCampaignMap, SetOptions.merge());
        // Both listener classes receive the activity, so they can reach its fields and dialogs.
        saveCampaignTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new CampaignSuccessListener(activity));
        saveCampaignTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new CampaignLocationFailureListener(activity));
    }

    //take normal photo from mobile using camera
    public void takeNormalPhoto(View view) {

        // Camera path. The wait dialog stays up through the permission prompt as well as the
        // camera.
        chooserDialog.dismiss();

        //showing progress dialogue until camera get opened
        uploadProgressDialog.setTitle("Please wait...");
        uploadProgressDialog.setCancelable(false);
        uploadProgressDialog.setCanceledOnTouchOutside(false);
        uploadProgressDialog.show();

        Bundle eventParams = new Bundle();
        eventParams.putString("CampaigntakeNormalPhoto", "CampaigntakeNormalPhoto");
        analytics.logEvent("CampaigntakeNormalPhoto", eventParams);
        eventLogger.logEvent("CampaigntakeNormalPhoto", null);

        // Request code 100 is answered in onRequestPermissionsResult, which opens the camera
        // itself when the user grants access.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{
                    Manifest.permission.CAMERA
            }, 100);
        else {
            // No output URI is given, so the camera returns only a thumbnail Bitmap in the "data"
            // extra. That thumbnail is what onActivityResult saves under request code 1888.
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, 1888);
        }

    }

    @Override
    public boolean onSupportNavigateUp() { // for the back button in the action bar, on top ,need to handle it differently
        onBackPressed();
        return true;
    }

    public void uploadCampaign(View view){
        // Only when both coordinates are empty is location requested, and then nothing is
        // validated or submitted; the user has to press submit again. If just one coordinate is
        // empty, the check passes.
        if(latitude.equals("") &&longitude.equals("")){
            locationChecker.requestLocation();
        }else {
            Bundle eventParams = new Bundle();
            eventParams.putString("dsuploadLeadclick", "dsuploadLead");
            analytics.logEvent("dsuploadLeadclick", eventParams);
            eventLogger.logEvent("dsuploadLeadclick", null);

            //get values from edittext
            mobileNumber = phoneInput.getText().toString();
            farmerName = farmerNameInput.getText().toString();
            pincodeText = pincodeInput.getText().toString();
            district = districtInput.getText().toString();
            dailyMilkProduction = milkProductionInput.getText().toString();

            //checking the validation
            boolean valid = true;

            // The checks form an else-if chain, so only the first failing field gets an error. The
            // order is name, pincode, phone, photo, district, milk production, then cattle type.
            // For example, an empty name together with a five-digit phone flags only the name.
            if (farmerName.isEmpty()) {
                farmerNameInput.setError(languageController.getDsLeadActivity().get(12));
                farmerNameInput.requestFocus();
                valid = false;
            } else if (StringUtils.containsSpecialCharacters(farmerName)) { // for Special characters
                farmerNameInput.setError("Special characters not allowed");
                farmerNameInput.requestFocus();
                valid = false;
            } else if (pincodeText.isEmpty() || !TextUtils.isDigitsOnly(pincodeText) || (pincodeText.length() < 6)) {
                pincodeInput.setError(languageController.getDsLeadActivity().get(12));
                pincodeInput.requestFocus();
                valid = false;
            } else if (mobileNumber.isEmpty() || !TextUtils.isDigitsOnly(mobileNumber) || (mobileNumber.length() < 10)) {
                phoneInput.setError(languageController.getDsLeadActivity().get(12));
                phoneInput.requestFocus();
                valid= false;
            } else if (TextUtils.isEmpty(photoPath)) {
                Toast.makeText(CampaignPageActivity.this, "please take Image", Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (StringUtils.containsSpecialCharacters(district)) {
                districtInput.setError("Special characters not allowed");
                districtInput.requestFocus();
                valid = false;
            } else if (dailyMilkProduction.isEmpty()) {
                // Unlike the other fields, the error and focus are set on the TextInputLayout
                // rather than on the edit text.
                milkProductionLayout.setError(languageController.getDsLeadActivity().get(12));
                milkProductionLayout.requestFocus();
                valid = false;
            } else if ((cattleType.compareTo("No of cattle options") == 0) || cattleType.isEmpty()) {
                Toast.makeText(CampaignPageActivity.this, languageController.getDsLeadActivity().get(16), Toast.LENGTH_SHORT).show();
                valid = false;
            }
            if (valid) {

                //showing progress dialogue until it get submitted
                uploadProgressDialog.show();
                EncryptedPrefsHelper prefsHelper = new EncryptedPrefsHelper();
                //creating a map of values
                try {

                    HashMap<String, Object> campaignLeadMap = new HashMap<>();
                    campaignLeadMap.put("language", prefsHelper.readValue("language", context));
                    // leadId is generated once per activity instance, so repeated submits from the
                    // same screen share it. The Firestore document id differs each time.
                    campaignLeadMap.put("leadId", leadId);
                    campaignLeadMap.put("photo", photoPath);
                    campaignLeadMap.put("farmerName", farmerName);
                    campaignLeadMap.put("district", district);
                    campaignLeadMap.put("deviceId", StringUtils.getDeviceId(getContentResolver()));
                    campaignLeadMap.put("mobileNumber", mobileNumber);
                    campaignLeadMap.put("dailyMilkProduction", dailyMilkProduction);
                    campaignLeadMap.put("noOfCattle", noOfCattle);
                    // The pincode the user typed, checked above.
                    campaignLeadMap.put("pincode", pincodeText);
                    // Two timestamps are kept: one formatted by DateUtil and one in raw
                    // milliseconds stored as a string.
                    campaignLeadMap.put("timeStamp", DateUtil.getTimestamp());
                    campaignLeadMap.put("latitude", latitude);
                    campaignLeadMap.put("longitude", longitude);
                    campaignLeadMap.put("village", village);
                    campaignLeadMap.put("state", state);
                    campaignLeadMap.put("timestampinmillisec",
                            String.valueOf(System.currentTimeMillis()));
                    submitCampaign(campaignLeadMap);
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_page);
        // Enables the action bar up arrow, which onSupportNavigateUp() handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //setting the chooser
        chooserLayout = (LinearLayout) findViewById(R.id.layoutShowChooser);
        // Taps on the photo area are handled by CampaignPageClickListener, which gets this
        // activity.
        chooserLayout.setOnClickListener(new CampaignPageClickListener(CampaignPageActivity.this));

        //setting up alert dialogue box
        chooserDialog = new Dialog(context);
        chooserDialog.setContentView(R.layout.camera_chooser);
        Window chooserWindow = chooserDialog.getWindow();
        chooserDialog.setCancelable(false);
        chooserDialog.setCanceledOnTouchOutside(false);
        chooserWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        chooserWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnSelfi = (Button) chooserDialog.findViewById(R.id.btnTakeSelfi);
        Button btnSelect = (Button) chooserDialog.findViewById(R.id.btnUploadImage);
        // The two chooser button labels come from entries 2 and 1 of getCampaignPage.
        btnSelfi.setText(languageController.getCampaignPage().get(2));
        btnSelect.setText(languageController.getCampaignPage().get(1));


        //firebase analytics
        analytics = FirebaseAnalytics.getInstance(this);
        eventLogger = AppEventsLogger.newLogger(this);
        //checking the location
        locationChecker = new LocationService(this,
                new CampaignLocationListener(this));
        // Location is requested here and again in onResume. Since onResume follows onCreate, a
        // fresh screen asks twice.
        locationChecker.requestLocation();
        //setting up text views and buttons
        popupDialog = new Dialog(context);
        milkProductionInput = (TextInputEditText) findViewById(R.id.campaignmilkproduction);
        phoneInput = (TextInputEditText) findViewById(R.id.campaignPhonenumber);
        farmerNameInput = (TextInputEditText) findViewById(R.id.campaignFarmerName);
        pincodeInput = (TextInputEditText) findViewById(R.id.campaignPincode);
        districtInput = (TextInputEditText) findViewById(R.id.campaignDistrict);
        // This one progress dialog serves the photo, permission and submit flows. The photo paths
        // change its title to "Please wait...", and the title stays that way afterwards.
        uploadProgressDialog = new ProgressDialog(this);
        uploadProgressDialog.setTitle("Uploading...");
        uploadProgressDialog.setCancelable(false);
        uploadProgressDialog.setCanceledOnTouchOutside(false);
        farmerNameLayout = (TextInputLayout) findViewById(R.id.campaignFarmerNameTextHeading);
        phoneLayout = (TextInputLayout) findViewById(R.id.campaignPhonenumberTextHeading);
        districtLayout = (TextInputLayout) findViewById(R.id.campaignDistrictTextHeading);
        pincodeLayout = (TextInputLayout) findViewById(R.id.campaignPincodeTextHeading);
        milkProductionLayout = (TextInputLayout) findViewById(R.id.campaignmilkProductionText);
        chooserText = (TextView) findViewById(R.id.layoutShowChooserText);
        homeImage =  findViewById(R.id.imageViewHomePage);
        cattleTypeSpinner = findViewById(R.id.campaignCattleType);
        submitButton = findViewById(R.id.campaignsubmit);
        cameraBackground = findViewById(R.id.campaigncameraBackground);
        campaignId = languageController.getCampaignPage().get(0);
        farmerNameLayout.setHint(languageController.getDsLeadActivity().get(0));
        phoneLayout.setHint(languageController.getDsLeadActivity().get(1));
        districtLayout.setHint(languageController.getDsLeadActivity().get(3));
        pincodeLayout.setHint(languageController.getDsLeadActivity().get(4));
        milkProductionLayout.setHint(languageController.getDsLeadActivity().get(23));
        // chooserText is a plain TextView, so the prompt is shown as hint text until something
        // else sets its text.
        chooserText.setHint(languageController.getCampaignPage().get(3));
        String imageUrl = languageController.getHomeScreen().get(52);
        Glide.with(getApplicationContext())
                .load(imageUrl)
                .into(homeImage);
        Bundle eventParams = new Bundle();
        eventParams.putString("CampaignPagelanding", "CampaignPagelanding");
        analytics.logEvent("CampaignPagelanding", eventParams);
        eventLogger.logEvent("CampaignPagelanding", null);


        // The spinner shows five labels. Position 0 is treated as "not chosen" by the listener
        // below.
        cattleTypeOptions = new ArrayList<>();
        cattleTypeOptions.add(languageController.getDsLeadActivity().get(2));
        cattleTypeOptions.add(languageController.getDsLeadActivity().get(19));
        cattleTypeOptions.add(languageController.getDsLeadActivity().get(9));
        cattleTypeOptions.add(languageController.getDsLeadActivity().get(10));
        cattleTypeOptions.add(languageController.getDsLeadActivity().get(11));

        submitButton.setText(languageController.getPhotoScreen().get(3));

        // Reset so a photo left in the static field from an earlier screen cannot satisfy the
        // photo check.
        photoPath = "";
        leadId = FirebaseDatabase.getInstance().getReference("Files").child("userDetails")
                .push().getKey();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cattleTypeOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cattleTypeSpinner.setAdapter(dataAdapter);
        cattleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                Object selectedItemText = adapterView.getItemAtPosition(position);
                // Choosing position 0 clears cattleType but leaves noOfCattle at its last value.
                if (position == 0) {
                    cattleType = "";
                } else {
                    // Positions 1 to 4 map to entries 19, 13, 14 and 15 of getDsLeadActivity for
                    // noOfCattle. Only positions 1 and 2 also make the submit button visible.
                    // cattleType becomes the displayed label, which is what uploadCampaign checks.
                    if (position == 1) {
                        submitButton.setVisibility(View.VISIBLE);
                        noOfCattle = languageController.getDsLeadActivity().get(19);
                    } else if (position == 2) {
                        submitButton.setVisibility(View.VISIBLE);
                        noOfCattle = languageController.getDsLeadActivity().get(13);
                    } else if (position == 3) {
                        noOfCattle = languageController.getDsLeadActivity().get(14);
                    } else if (position == 4) {
                        noOfCattle = languageController.getDsLeadActivity().get(15);
                    }
                    cattleType = String.valueOf(selectedItemText);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
    }



    public final void uploadPhoto(String photoToUpload) {

        // Cleared first, so uploadCampaign refuses to submit while an upload is in progress, until
        // photoPath is set again.
        photoPath = "";
        storageReference = FirebaseStorage.getInstance().getReference();
        if(photoToUpload != null)
        {
            // The object path is built from the campaign id and the current time. For example,
            // campaignId "abc" at 1700000000000 gives "Campaign//abc/1700000000000.jpg", so each
            // upload gets its own name.
            final StorageReference ref = storageReference
                    .child(
                            "Campaign//" + campaignId
                                    + "/" + System.currentTimeMillis()
                                    + ".jpg");
            // The string is a file: URI from the camera branch or a content URI from the gallery
            // branch.
            UploadTask uploadTask = ref.putFile(Uri.parse(photoToUpload));
            // Inside this anonymous PhotoUploadCallback, `this` is the callback itself.
            // CampaignUrlSuccessListener therefore receives the callback and reaches the activity
            // through its outer field.
            uploadTask.addOnSuccessListener(new PhotoUploadCallback() {
                @Override
                public void onSuccess(@NonNull UploadTask.TaskSnapshot taskSnapshot)
                        {
                    // The download URL can only be requested after the upload has succeeded, which
                    // is why it is a second asynchronous step.
                    Task<Uri> downloadUrl = ref
                            .getDownloadUrl();
                    downloadUrl
                            .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new CampaignUrlSuccessListener(this));
                }
            });
            uploadTask.addOnFailureListener(new OnFailureListener() {

                @Override
                public void onFailure(@NonNull Exception exception) {

                    // Setting null rather than "" still counts as "no photo" in uploadCampaign,
                    // because TextUtils.isEmpty(null) is true.
                    photoPath = null;
                    uploadProgressDialog.cancel();
                    uploadProgressDialog.dismiss();
                }
            });
        }else{
            photoToUpload.toString();
            photoPath = null;

            //dismissing the progress dialogue
            uploadProgressDialog.cancel();
            uploadProgressDialog.dismiss();

        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes the wait dialog, whatever the request code. This
        // covers the user backing out of the camera or the gallery.
        if(resultCode == RESULT_OK ){

            //for Capture photo from camera
            if (requestCode == 1888) {

                //code for getting photo from camera
                try{
                    // A camera app that answers without its thumbnail leaves the photo as it was.
                    if (data == null || data.getExtras() == null || data.getExtras().get("data") == null) {
                        return;
                    }
                    // This is the thumbnail Bitmap that a capture without an output URI returns.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    File outputDir = getApplicationContext().getCacheDir();

                    if (!outputDir.exists()) {
                        outputDir.mkdirs();

                    }
                    // createTempFile adds a generated part to the name, so repeated captures do
                    // not overwrite each other in the cache directory.
                    File photoFile = File.createTempFile("temp", ".jpg",
                            outputDir);

                    OutputStream outStream = new FileOutputStream(photoFile);
                    // The bitmap is written as PNG into a file named .jpg. PNG is lossless, so the
                    // quality value 85 has no effect.
                    photo.compress(Bitmap.CompressFormat.PNG, 85, outStream);
                    outStream.close();

                    //showing progress dialogue until upload to firebase
                    uploadProgressDialog.setTitle("Please wait...");
                    uploadProgressDialog.setCancelable(false);
                    uploadProgressDialog.setCanceledOnTouchOutside(false);
                    uploadProgressDialog.show();

                    // The upload starts from the saved cache file, and the preview shows that same
                    // file.
                    uploadPhoto(String.valueOf(Uri.fromFile(photoFile)));
                    cameraBackground.setImageURI(Uri.fromFile(photoFile));

                } catch (IOException e) {
                    e.printStackTrace();
                }

                //for upload image from Gallery
            }
            else if (requestCode == 200) {
                try {
                    // A null data Intent makes this line throw, and the catch below prints the
                    // trace.
                    Uri pickedImage = data.getData();
                    //Picture Selected
                    if (data.getData() != null) {

                        //showing progress dialogue on the screen until its loaded to firebase
                        uploadProgressDialog.setTitle("Please wait...");
                        uploadProgressDialog.setCancelable(false);
                        uploadProgressDialog.setCanceledOnTouchOutside(false);
                        uploadProgressDialog.show();
                        uploadPhoto(pickedImage.toString());
                        cameraBackground.setImageURI(pickedImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else{

            //otherwise, if photo is not selected, it means that the dialogue box is closed, so dismissing the progress dialogue box
            uploadProgressDialog.cancel();
            uploadProgressDialog.dismiss();

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Code 100 is the camera permission request from takeNormalPhoto.
        if (requestCode==100) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // treated like a denial.
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
            {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, 1888);
            } else {
                //the camera will not open, so the waiting dialogue is closed
                uploadProgressDialog.dismiss();
                Toast.makeText(this,"camera permission denied",Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after the camera, the gallery or the permission prompt returns, so
        // location is requested again each time.
        locationChecker.requestLocation();

    }

    /** The photo upload's success step; CampaignUrlSuccessListener reaches the screen through outer. */
    public abstract class PhotoUploadCallback implements OnSuccessListener<UploadTask.TaskSnapshot> {
        public final CampaignPageActivity outer = CampaignPageActivity.this;
    }

}
