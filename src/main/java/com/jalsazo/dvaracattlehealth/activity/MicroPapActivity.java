/*
 * Runs a cattle photo-capture screen with two flows, chosen by the "isCheck" extra. In the feed
 * flow the user enters a name and a bovine type, then takes four photos. The breed flow gets its
 * details from intent extras and goes straight to two photos. For each photo the user picks a
 * slot, which sets the static photoLabel and requestCode; CameraOverlayActivity then writes to a
 * cache file, and CropImage crops the result. The cropped URI is previewed and kept in feedPhotos
 * or breedPhotos, one entry per label. Submission needs latitude or longitude to hold a value and
 * the photo count to match; it then writes a MicroPapFeed or MicroPapBreed record to Firestore
 * under the push key cattleId, and callback objects react on the main thread.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cattle.ui.EncryptedPrefsHelper;
import app.location.DateUtil;
import app.location.LocationService;
import app.callbacks.BreedUploadSuccessListener;
import app.callbacks.MicroPapFailureHandler;
import app.callbacks.MicroPapLocationListener;
import app.callbacks.MicroPapSuccessListener;
import app.callbacks.MicroPapFailureLogger;
import app.callbacks.FeedUploadSuccessListener;

import app.platform.services.common.util.StringUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.StorageReference;
import com.theartofdev.edmodo.cropper.CropImage;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.MicroPapBreed;
import com.jalsazo.dvaracattlehealth.models.settergetters.MicroPapFeed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every localized string comes from languageController, inherited from DsiBaseActivity, and is
 * read by fixed index. Changing the order of those string lists therefore changes labels, hints
 * and spinner entries here.
 */
public class MicroPapActivity extends DsiBaseActivity {


    /**
     * Set by launchCamera to the file URI of the current capture file, then read back in
     * onActivityResult as the input to cropping. Launching another capture overwrites it, so only
     * the most recent slot can be cropped.
     */
    public Uri photoUri;
    /**
     * A value from 9 to 14 chosen per slot in showImagePreview, then used by launchCamera as the
     * startActivityForResult code. Because it is static, every instance of this activity shares
     * it.
     */
    public static int requestCode;

    /**
     * Holds the feed form with the name field and bovine type spinner; contiuneScreen hides it
     * once the form passes validation.
     */
    public ConstraintLayout feedFlowLayout;
    /**
     * Holds the two breed photo slots; onCreate shows it at once for any checkType other than
     * "feed".
     */
    public ConstraintLayout breedFlowImageLayout;
    /**
     * Holds the four feed photo slots; contiuneScreen shows it after the feed form validates.
     */
    public  ConstraintLayout feedFlowImageLayout;
    /**
     * Holds the breed form; it is hidden in both branches of onCreate.
     */
    public ConstraintLayout breedFlowLayout;

    /**
     * Built once in onCreate and reused by showPopup, which replaces its content view each time it
     * runs.
     */
    public Dialog popupDialog;
    public FirebaseAnalytics analytics;
    public AppEventsLogger analyticsHelper;
    public TextInputLayout cattleNameLayout;
    public Button breedButton,feedButton;
    public Button imageScreenButton;

    /**
     * Names the slot being captured; showImagePreview sets it. It becomes the capture file name in
     * launchCamera, the preview key in loadPhotoPreview and the Photo label stored after cropping.
     * Being static, it outlives the camera and crop round trips.
     */
    public static String photoLabel = "";

    /**
     * Equal to "feed" selects the feed flow and the feed photo list. "breedpap" also makes the
     * breed button visible. Any other value, including null, takes the breed path.
     */
    public String checkType;
    /**
     * Created in onCreate with a MicroPapLocationListener bound to this activity; requestLocation
     * is called again on each resume and whenever a submit finds no coordinates.
     */
    public LocationService locationService;



    /**
     * Builds the capture file path as cacheDir/DIRECTORY/PAP/<cattleId>/<photoLabel>.jpg. For
     * example, cattleId "abc" and label "Back_View" give .../DIRECTORY/PAP/abc/Back_View.jpg.
     * Retaking a slot therefore reuses the same path. showImagePreview must set photoLabel and
     * requestCode before this runs.
     */
    public void launchCamera() {
        //create a file to write bitmap data

        File folder = new File(getCacheDir(), "DIRECTORY/PAP/" + cattleId);
        File file = null;
        // mkdirs creates every missing parent directory, so the first capture for a new cattleId
        // creates the whole folder chain.
        if (folder.exists() || folder.mkdirs()) {
            file = new File(folder.getPath() + File.separator + photoLabel + ".jpg");
        }
        // An existing file from an earlier capture of the same slot is kept; createNewFile runs
        // only when the file is absent.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The camera screen receives a plain path string in the "fileUrl" extra, while photoUri
        // keeps the file URI for the crop step.
        photoUri = Uri.fromFile(file);
        Intent intent = new Intent(this, CameraOverlayActivity.class);
        intent.putExtra("fileUrl", photoUri.getPath());
        // The result comes back to onActivityResult under the slot's code, 9 to 14.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the flow settings from the intent, builds the views and spinners, picks which layout
     * starts visible and wires each thumbnail to its guide dialog. A location request starts
     * before any view is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micropap);

        // getStringExtra returns null for any missing extra, so these fields lose their ""
        // defaults when the caller omits a key.
        checkType = getIntent().getStringExtra("isCheck");
        breedBovineType = getIntent().getStringExtra("type");
        daysSinceCalving = getIntent().getStringExtra("calving");
        pregnancyStatus = getIntent().getStringExtra("preg");
        breedCattleName = getIntent().getStringExtra("cattleName");
        monthsPregnant = getIntent().getStringExtra("month");
        whatsAppNumber = getIntent().getStringExtra("getwhatno");
        isBuffalo = getIntent().getStringExtra("isBuffalo");
        // Created here but shown only during an upload; showPopup dismisses it.
        uploadProgressDialog = new ProgressDialog(MicroPapActivity.this);

        spinnerOptions = new ArrayList<>();

        locationService = new LocationService(this, new MicroPapLocationListener(this));
        // Asked for a location at once so that coordinates can be filled in before submission,
        // which refuses to upload while both are still "".
        locationService.requestLocation();
        feedFlowLayout = findViewById(R.id.feedFlow);
        breedFlowImageLayout = findViewById(R.id.breedFlowImage);
        feedFlowImageLayout = findViewById(R.id.feedFlowImage);
        breedFlowLayout = findViewById(R.id.breedFlow);
        // Taken once per screen, so both record types carry the time the screen opened, while
        // timeMillis records the moment of submission.
        timestamp = DateUtil.getTimestamp();
        // context is this activity: field initializers run at construction, before onCreate.
        popupDialog = new Dialog(context);
        feedBovineTypeSpinner = findViewById(R.id.feedBovineType);
        breedBovineTypeSpinner = findViewById(R.id.BovineTypeSpinnerbreedFlow);
        pregnancyStatusSpinner = findViewById(R.id.pregnencystatusSpinnerbreedFlow);
        monthsSpinner = findViewById(R.id.noofMonthsSpinnerbreedFlow);
        cattleNameLayout = findViewById(R.id.cattleNameTextHeading);
        cattleNameFeed = findViewById(R.id.CattleNameFeed);

        TextInputEditText breedCattleNameText = findViewById(R.id.CattleNamebreedFlow);
        breedButton = findViewById(R.id.microPapBreed);
        feedButton = findViewById(R.id.btnFeed);
        imageScreenButton = findViewById(R.id.getimagescreen);
        fullSideBreedImage = findViewById(R.id.fullSideViewbreed);
        backViewBreedImage = findViewById(R.id.backViewViewbreed);
        breedPhotoBuffer = new ArrayList<>();
        fullViewImage = findViewById(R.id.fullSideView);
        leftUdderImage = findViewById(R.id.leftUdderView);
        rightUdderImage = findViewById(R.id.rightUdderView);
        backViewImage = findViewById(R.id.backViewView);

        fullSideBreedText = findViewById(R.id.fullSideViewbreedText);
        backViewBreedText = findViewById(R.id.backViewViewbreedText);
        addImageBreedText = findViewById(R.id.addCattleImageTextViewBreed);

        addImageText = findViewById(R.id.addCattleImageTextView);
        leftUdderText = findViewById(R.id.leftUdderViewtext);
        rightUdderText = findViewById(R.id.rightUdderViewtext);
        backViewText = findViewById(R.id.backViewViewtext);
        fullSideText = findViewById(R.id.fullSideViewtext);
        TextInputEditText lastCalvingInput = findViewById(R.id.last_calvingedit_text);

        feedPhotoBuffer = new ArrayList<>();
        // Index 0 of each list is a placeholder entry that the user is expected to move past.
        String[] pregnancySpinnerlist = {"Select Pregnency Status", "Yes", "No"};
        String[] monthsList = {"No of months", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

        // push().getKey() makes a unique key on the device without writing anything. The key is
        // both the cache folder name and the Firestore document id for this screen's upload.
        cattleId = FirebaseDatabase.getInstance().getReference("Files").child("userDetails").push().getKey();
        feedPhotos = new ArrayList<>();
        breedPhotos = new ArrayList<>();

        feedRecord = new MicroPapFeed();
        breedRecord = new MicroPapBreed();

        cattleNameLayout.setHintAnimationEnabled(false);
        // Hint animation is off, so the localized hint stays fixed in place instead of floating
        // when the field takes focus.
        cattleNameLayout.setHint(languageController.getHomeScreen().get(18));

        analytics = FirebaseAnalytics.getInstance(this);
        analyticsHelper = AppEventsLogger.newLogger(this);
        // The order of these entries matters: the spinner listener treats position 0 as no choice
        // and position 2 as buffalo, so the third entry must be the buffalo label.
        spinnerOptions.add(languageController.getCattleScreen().get(32));
        spinnerOptions.add(languageController.getCattleScreen().get(7));
        spinnerOptions.add(languageController.getCattleScreen().get(30));
        imageScreenButton.setText(languageController.getProfileScreen().get(19));

        breedButton.setText(languageController.getProfileScreen().get(16));
        feedButton.setText(languageController.getProfileScreen().get(16));

        fullSideBreedText.setText(languageController.getHomeScreen().get(40));
        backViewBreedText.setText(languageController.getHomeScreen().get(41));
        addImageBreedText.setText(languageController.getHomeScreen().get(39));

        fullSideText.setText(languageController.getHomeScreen().get(40));
        backViewText.setText(languageController.getHomeScreen().get(41));

        rightUdderText.setText(languageController.getHomeScreen().get(42));
        leftUdderText.setText(languageController.getHomeScreen().get(43));
        addImageText.setText(languageController.getHomeScreen().get(39));


        // The breed submit button is visible only for "breedpap"; every other check type starts
        // with it hidden.
        if (checkType != null && checkType.equals("breedpap")) {
            breedButton.setVisibility(View.VISIBLE);

        } else {
            breedButton.setVisibility(View.GONE);


        }

        // The feed flow starts on its form. Both flows log a layout event to Firebase Analytics
        // and to the Facebook AppEventsLogger.
        if (checkType != null && checkType.equals("feed")) {

            Bundle bundle=new Bundle();
            bundle.putString("feedlayoutselect","layoutfeed");
            analytics.logEvent("feedlayoutselect",bundle);

            analyticsHelper.logEvent("feedlayoutselect", null);
            feedFlowLayout.setVisibility(View.VISIBLE);
            breedFlowLayout.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(languageController.getHomeScreen().get(44));

        }
        else {

            Bundle bundle=new Bundle();
            bundle.putString("breedlayoutselect","layoutbreed");
            analytics.logEvent("breedlayoutselect",bundle);

            analyticsHelper.logEvent("breedlayoutselect", null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(languageController.getHomeScreen().get(45));
            // The breed flow skips its form and opens the photo layout directly, because its
            // details come from intent extras.
            breedFlowLayout.setVisibility(View.GONE);
            imageScreenButton.setVisibility(View.GONE);
            breedFlowImageLayout.setVisibility(View.VISIBLE);
        }


        // The feed and breed bovine spinners share the same spinnerOptions list as their backing
        // data.
        ArrayAdapter<String> feedTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerOptions);
        feedTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        feedBovineTypeSpinner.setAdapter(feedTypeAdapter);

        ArrayAdapter<String> breedTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerOptions);
        breedTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        breedBovineTypeSpinner.setAdapter(breedTypeAdapter);

        ArrayAdapter<String> pregnancyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, pregnancySpinnerlist);
        pregnancyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pregnancyStatusSpinner.setAdapter(pregnancyAdapter);

        ArrayAdapter<String> monthsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, monthsList);
        monthsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthsSpinner.setAdapter(monthsAdapter);

        String breedTypeValue = breedBovineTypeSpinner.getSelectedItem().toString();
        String pregnancyValue = pregnancyStatusSpinner.getSelectedItem().toString();
        String monthsValue = monthsSpinner.getSelectedItem().toString();


        // Only the feed spinner has a listener, so selectedBovineType and cattleType follow the
        // feed choice alone. Position 0 clears selectedBovineType. Position 2 sets isBuffalo to
        // "yes" and cattleType to getCattleType().get(3). Any other position sets "no" and get(2).
        feedBovineTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Object item = adapterView.getItemAtPosition(i);
                if (i == 0) {
                    selectedBovineType = "";

                } else {
                    // For example, picking the third entry (position 2) sets cattleType to the
                    // buffalo type string, and that string is written into the feed record at
                    // submit.
                    if (i == 2) {
                        cattleType = languageController.getCattleType().get(3);
                        isBuffalo = "yes";
                    } else {
                        isBuffalo = "no";
                        cattleType = languageController.getCattleType().get(2);
                    }
                    // Stores the shown text, so contiuneScreen's emptiness test is what rejects
                    // the placeholder.
                    selectedBovineType = String.valueOf(item);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each thumbnail passes its slot label to showImagePreview. These labels must exactly
        // match the strings that showImagePreview and loadPhotoPreview compare against.
        fullViewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePreview("Full_View");
            }
        });
        leftUdderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePreview("Left_Udder_View");
            }
        });
        rightUdderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePreview("Right_Udder_View");
            }
        });
        backViewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePreview("Back_View");
            }
        });
        fullSideBreedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePreview("full_View_breed");
            }
        });
        backViewBreedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePreview("Back_View_breed");
            }
        });

    }

    /**
     * Sends the action-bar up arrow through onBackPressed, so it logs the same event and finishes
     * the screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Validates the feed form in order: name present, then the special-character check, then bovine type. Only
     * when all pass does it switch to the photo layout. A failed check leaves the current layout
     * unchanged.
     */
    public void contiuneScreen(View view) {
        Bundle bundle=new Bundle();
        bundle.putString("sumbitbtnpapcontiuneScreen","sumbitbtnpapcontiuneScreen");
        analytics.logEvent("sumbitbtnpapcontiuneScreen",bundle);
        analyticsHelper.logEvent("sumbitbtnpapcontiuneScreen", null);
        // Only the final else-if of the chain sets this, so a name error and a bovine type error
        // are never reported together.
        boolean bovineIsSelected = false;
        // Trimmed only for validation; a name made only of spaces counts as empty.
        String cattlename = cattleNameFeed.getText().toString().trim();
        if (cattlename.isEmpty()) {
            cattleNameFeed.setError(languageController.getHomeScreen().get(19));
            cattleNameFeed.requestFocus();
        } else if (StringUtils.containsSpecialCharacters(cattlename)) {
            cattleNameFeed.setError("Special characters not allowed");
            cattleNameFeed.requestFocus();
        } else if (selectedBovineType.compareTo("Select Bovine Type") != 0 && !selectedBovineType.isEmpty()) {
            bovineIsSelected = true;
        } else {
            showToast(languageController.getCattleScreen().get(17));
        }
        if (bovineIsSelected) {
//           layout changes to screeen flow
            if (checkType != null && checkType.equals("feed")) {

                // Swaps the form for the photo slots and shows only the feed submit button.
                feedFlowImageLayout.setVisibility(View.VISIBLE);
                feedFlowLayout.setVisibility(View.GONE);
                imageScreenButton.setVisibility(View.GONE);

                feedButton.setVisibility(View.VISIBLE);
                breedButton.setVisibility(View.GONE);
            }
            else {
                // When checkType is not "feed", this branch shows the breed photo layout and its
                // own submit button.
                breedFlowLayout.setVisibility(View.GONE);
                imageScreenButton.setVisibility(View.GONE);
                breedFlowImageLayout.setVisibility(View.VISIBLE);

                breedButton.setVisibility(View.VISIBLE);
                feedButton.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so together with onCreate the first start
        // requests a location twice.
        locationService.requestLocation();
    }

    /**
     * Shows a non-cancellable message dialog whose button closes the screen. The upload progress
     * dialog is dismissed first so it is not left showing under the popup.
     */
    public void showPopup(String type) {
        uploadProgressDialog.dismiss();
        popupDialog.setContentView(R.layout.activity_pap_popup);
        Window window = popupDialog.getWindow();
        // With both cancel paths off, the button is the only way out of the popup.
        popupDialog.setCancelable(false);
        popupDialog.setCanceledOnTouchOutside(false);
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView name = popupDialog.findViewById(R.id.TextDailog);
        name.setText(type);
        Button btn = popupDialog.findViewById(R.id.buttonsubmit);
        btn.setText(languageController.getPhotoScreen().get(3));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() is called before the event is logged and the dialog cancelled; the
                // click handler still runs to its end.
                finish();
                Bundle bundle=new Bundle();
                bundle.putString("pappopupbtnclick","pappopupbtnclick");
                analytics.logEvent("pappopupbtnclick",bundle);
                analyticsHelper.logEvent("pappopupbtnclick", null);
                popupDialog.cancel();

            }
        });
        popupDialog.show();
    }

    /**
     * Opens a full-screen guide for one slot. The example picture depends on isBuffalo and
     * imageType. The OK button sets photoLabel and requestCode for that slot, then opens the
     * camera or asks for the camera permission.
     */
    public void showImagePreview(String imageType) {
        Dialog dialog = new Dialog(MicroPapActivity.this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.image_preview_dialogpap);
        Window window = dialog.getWindow();
        // The dialog can only be closed through its OK button, which always starts or requests a
        // capture.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        ImageView cattleImage = (ImageView) dialog.findViewById(R.id.cattleimage);

        TextView head = (TextView) dialog.findViewById(R.id.popUpHead);
        TextView line1Text = (TextView) dialog.findViewById(R.id.popUpline1);
        TextView line2Text = (TextView) dialog.findViewById(R.id.popUpline2);
        TextView line3Text = (TextView) dialog.findViewById(R.id.popUpline3);

        head.setText(languageController.getPhotoScreen().get(19));
        line1Text.setText(languageController.getPhotoScreen().get(20));
        line2Text.setText(languageController.getPhotoScreen().get(21));
        line3Text.setText(languageController.getPhotoScreen().get(18));

        // Exactly "yes" picks the buffalo pictures; any other non-null value picks the cattle
        // pictures. Full_View and full_View_breed share a picture, and so do the two back views.
        if (isBuffalo.equals("yes")) {
            if (imageType.equals("full_View_breed")) {
                Glide.with(getApplicationContext()).load(R.drawable.fullviewb).into(cattleImage);
            } else if (imageType.equals("Back_View_breed")) {
                Glide.with(getApplicationContext()).load(R.drawable.backviewb).into(cattleImage);
            } else if (imageType.equals("Full_View")) {
                Glide.with(getApplicationContext()).load(R.drawable.fullviewb).into(cattleImage);
            } else if (imageType.equals("Left_Udder_View")) {
                Glide.with(getApplicationContext()).load(R.drawable.leftsideuddeviewb).into(cattleImage);
            } else if (imageType.equals("Right_Udder_View")) {
                Glide.with(getApplicationContext()).load(R.drawable.rightsideudderb).into(cattleImage);
            } else {
                Glide.with(getApplicationContext()).load(R.drawable.backviewb).into(cattleImage);
            }


        } else {
            if (imageType.equals("full_View_breed")) {
                Glide.with(getApplicationContext()).load(R.drawable.fullview).into(cattleImage);
            } else if (imageType.equals("Back_View_breed")) {
                Glide.with(getApplicationContext()).load(R.drawable.backview).into(cattleImage);
            } else if (imageType.equals("Full_View")) {
                Glide.with(getApplicationContext()).load(R.drawable.fullview).into(cattleImage);
            } else if (imageType.equals("Left_Udder_View")) {
                Glide.with(getApplicationContext()).load(R.drawable.leftsideudder).into(cattleImage);
            } else if (imageType.equals("Right_Udder_View")) {
                Glide.with(getApplicationContext()).load(R.drawable.rightsideudder).into(cattleImage);
            } else {
                Glide.with(getApplicationContext()).load(R.drawable.backview).into(cattleImage);
            }
        }
        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        // Maps the slot to its request code: Full_View 9, Left_Udder_View 10, Right_Udder_View 11,
        // Back_View 12, full_View_breed 13, and any other label (Back_View_breed) 14.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageType.equals("Full_View")) {
                    photoLabel = "Full_View";
                    requestCode = 9;
                    try {
                        // Installing a VmPolicy built with no detections replaces whatever VM
                        // policy was active, so no VM-level StrictMode checks remain for the rest
                        // of the process.
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());

                        // Without the camera permission, this requests it under code 2 and does
                        // not launch the camera, so the user must tap a slot again after granting
                        // it.
                        if (ContextCompat.checkSelfPermission(MicroPapActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MicroPapActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
                        } else {
                            launchCamera();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (imageType.equals("Left_Udder_View")) {
                    photoLabel = "Left_Udder_View";
                    requestCode = 10;

                    try {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());

                        if (ContextCompat.checkSelfPermission(MicroPapActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MicroPapActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
                        } else {
                            launchCamera();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (imageType.equals("Right_Udder_View")) {
                    photoLabel = "Right_Udder_View";
                    requestCode = 11;
                    try {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());

                        if (ContextCompat.checkSelfPermission(MicroPapActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MicroPapActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
                        } else {
                            launchCamera();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (imageType.equals("Back_View")) {
                    photoLabel = "Back_View";
                    requestCode = 12;
                    try {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());

                        if (ContextCompat.checkSelfPermission(MicroPapActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MicroPapActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
                        } else {
                            launchCamera();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (imageType.equals("full_View_breed")) {
                    photoLabel = "full_View_breed";
                    requestCode = 13;
                    try {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());

                        if (ContextCompat.checkSelfPermission(MicroPapActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MicroPapActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
                        } else {
                            launchCamera();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    photoLabel = "Back_View_breed";
                    requestCode = 14;
                    try {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());

                        if (ContextCompat.checkSelfPermission(MicroPapActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MicroPapActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
                        } else {
                            launchCamera();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after every branch, so the guide closes whether the camera started or a
                // permission prompt appeared.
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Submits the feed flow. If latitude and longitude are both "", it only asks for a location
     * again and uploads nothing. Otherwise, with exactly four photos, it fills feedRecord and
     * writes it to Firestore behind a blocking progress dialog.
     */
    public void checkbtnFeed(View view) {
        Bundle bundle=new Bundle();
        bundle.putString("sumbitbtnFeed","sumbitbtnFeed");
        analytics.logEvent("sumbitbtnFeed",bundle);
        analyticsHelper.logEvent("sumbitbtnFeed", null);
        if (latitude.equals("") && longitude.equals("")) {
            locationService.requestLocation();
        } else {
            // feedPhotos keeps at most one entry per label, so a count of four means four distinct
            // slots have been captured.
            if (feedPhotos.size() == 4) {

                feedRecord.setWhatsAppNumber(whatsAppNumber);
                feedRecord.setBovineType(cattleType);
                // Reads the name field again at submit time, without trimming.
                feedRecord.setCattleName(cattleNameFeed.getText().toString());
                // Both coordinate strings must parse as doubles at this point.
                feedRecord.setLat(Double.parseDouble(latitude));
                feedRecord.setLng(Double.parseDouble(longitude));
                feedRecord.setState(state);
                feedRecord.setPincode(pincode);
                feedRecord.setVillage(village);
                feedRecord.setTimestamp(timestamp);
                feedRecord.setCattleId(cattleId);
                // Submission time in epoch milliseconds, as a string, next to the screen-open
                // timestamp.
                feedRecord.setTimeMillis(String.valueOf(System.currentTimeMillis()));
                feedRecord.setUserDeviceId(StringUtils.getDeviceId(getContentResolver()));

                // The stored photos list is always these four fixed labels with empty URLs;
                // feedPhotos only decides whether the upload may proceed.
                MicroPapFeed.Photo fullSideViewMTT = new MicroPapFeed.Photo();
                fullSideViewMTT.setLabel("Full_side_view_Muzzle_to_Tail");
                fullSideViewMTT.setUrl("");

                MicroPapFeed.Photo leftSideUdder = new MicroPapFeed.Photo();
                leftSideUdder.setLabel("Left_side_udder");
                leftSideUdder.setUrl("");

                MicroPapFeed.Photo rightSideUdder = new MicroPapFeed.Photo();
                rightSideUdder.setLabel("Right_side_udder");
                rightSideUdder.setUrl("");

                MicroPapFeed.Photo backSideView = new MicroPapFeed.Photo();
                backSideView.setLabel("Backside_view");
                backSideView.setUrl("");

                ArrayList<MicroPapFeed.Photo> micropaplist = new ArrayList<>();

                micropaplist.add(fullSideViewMTT);
                micropaplist.add(leftSideUdder);
                micropaplist.add(rightSideUdder);
                micropaplist.add(backSideView);
                feedRecord.setPhotos(micropaplist);

                MicroPapFeed finalFeedObject = feedRecord;
                // Not cancellable, so it stays until showPopup dismisses it.
                uploadProgressDialog.setTitle("Uploading...");
                uploadProgressDialog.setCancelable(false);
                uploadProgressDialog.setCanceledOnTouchOutside(false);
                uploadProgressDialog.show();
                feedPhotoBuffer.clear();
                // firestore is assigned only here and in checkmicroPapBreed. saveLeadId depends
                // on one of them having run first.
                firestore = FirebaseFirestore.getInstance();
                // Writes to Files/data/feedData/<cattleId>. A set without merge options replaces
                // any document already there, so a repeat submit overwrites the earlier one.
                Task<Void> uploadTask = firestore.collection("Files").document("data")
                        .collection("feedData")
                        .document(cattleId)
                        .set(finalFeedObject);
                // Both callbacks run on the main thread; the success listener is also given the
                // uploaded record.
                uploadTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new FeedUploadSuccessListener(this, finalFeedObject));
                uploadTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new MicroPapFailureLogger(this));
            } else {
                showToast("Please select all Image");
            }

        }
    }

    /**
     * Submits the breed flow. It uses the same location gate as checkbtnFeed and needs exactly two
     * breed photos. Every descriptive field comes from the intent extras read in onCreate, not
     * from the form widgets.
     */
    public void checkmicroPapBreed(View view) {
        Bundle bundle=new Bundle();
        bundle.putString("sumbitbtnbreed","sumbitbtnbreed");
        analytics.logEvent("sumbitbtnbreed",bundle);
        analyticsHelper.logEvent("sumbitbtnbreed", null);
        if (latitude.equals("") && longitude.equals("")) {

            locationService.requestLocation();

        } else {
            // Two distinct labels, full_View_breed and Back_View_breed, are needed to pass.
            if (breedPhotos.size() == 2) {

                breedRecord.setWhatsAppNumber(whatsAppNumber);
                breedRecord.setBovineType(breedBovineType);
                breedRecord.setCattleName(breedCattleName);
                breedRecord.setPregnancyStatus(pregnancyStatus);
                breedRecord.setNoOfMonthsIfPregnant(monthsPregnant);
                breedRecord.setDaysSinceLastCalving(daysSinceCalving);
                breedRecord.setLat(Double.parseDouble(latitude));
                breedRecord.setLng(Double.parseDouble(longitude));
                breedRecord.setState(state);
                breedRecord.setPincode(pincode);
                breedRecord.setVillage(village);
                breedRecord.setTimestamp(timestamp);
                breedRecord.setCattleId(cattleId);
                breedRecord.setTimeMillis(String.valueOf(System.currentTimeMillis()));
                breedRecord.setUserDeviceId(StringUtils.getDeviceId(getContentResolver()));


                // As in the feed flow, the record stores fixed labels with empty URLs rather than
                // the captured URIs.
                MicroPapBreed.Photo fullSideViewMTT = new MicroPapBreed.Photo();
                fullSideViewMTT.setLabel("Full_side_view_Muzzle_to_Tail");
                fullSideViewMTT.setUrl("");

                MicroPapBreed.Photo backSideView = new MicroPapBreed.Photo();
                backSideView.setLabel("Backside_view");
                backSideView.setUrl("");

                ArrayList<MicroPapBreed.Photo> micropaplist = new ArrayList<>();

                micropaplist.add(fullSideViewMTT);
                micropaplist.add(backSideView);

                breedRecord.setPhotos(micropaplist);

                MicroPapBreed finalbreedRecord = breedRecord;
                uploadProgressDialog.setTitle("Uploading...");
                uploadProgressDialog.setCancelable(false);
                uploadProgressDialog.setCanceledOnTouchOutside(false);
                uploadProgressDialog.show();
                breedPhotoBuffer.clear();
                firestore = FirebaseFirestore.getInstance();
                // Writes to Files/data/breedData/<cattleId> and, like the feed path, replaces any
                // existing document.
                Task<Void> uploadTask = firestore.collection("Files").document("data")
                        .collection("breedData")
                        .document(cattleId)
                        .set(finalbreedRecord);
                uploadTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new BreedUploadSuccessListener(this));
                uploadTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new MicroPapFailureHandler(this));
            } else {
                showToast("Please select all Image");
            }
        }
    }

    /**
     * Shows the cropped image in the thumbnail for label and loads it with Glide. The match is
     * exact and case-sensitive. Any unknown label hides all six thumbnails.
     */
    public final void loadPhotoPreview(String label, Uri imageUri) {
        if ((label.compareTo("full_View_breed") == 0)) {
            fullSideBreedImage.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> request = Glide.with(getApplicationContext()).asDrawable();
            request.load(imageUri);
            request.into(fullSideBreedImage);
        } else if ((label.compareTo("Back_View_breed") == 0)) {
            backViewBreedImage.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> request = Glide.with(getApplicationContext()).asDrawable();
            request.load(imageUri);
            request.into(backViewBreedImage);
        } else if ((label.compareTo("Full_View") == 0)) {
            fullViewImage.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> request = Glide.with(getApplicationContext()).asDrawable();
            request.load(imageUri);
            request.into(fullViewImage);
        } else if ((label.compareTo("Left_Udder_View") == 0)) {
            leftUdderImage.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> request = Glide.with(getApplicationContext()).asDrawable();
            request.load(imageUri);
            request.into(leftUdderImage);
        } else if ((label.compareTo("Right_Udder_View") == 0)) {
            rightUdderImage.setVisibility(View.VISIBLE);

            RequestBuilder<Drawable> request = Glide.with(getApplicationContext()).asDrawable();
            request.load(imageUri);
            request.into(rightUdderImage);
        } else if ((label.compareTo("Back_View") == 0)) {
            backViewImage.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> request = Glide.with(getApplicationContext()).asDrawable();
            request.load(imageUri);
            request.into(backViewImage);
        } else {
            fullSideBreedImage.setVisibility(View.GONE);
            backViewBreedImage.setVisibility(View.GONE);

            fullViewImage.setVisibility(View.GONE);
            leftUdderImage.setVisibility(View.GONE);
            rightUdderImage.setVisibility(View.GONE);
            backViewImage.setVisibility(View.GONE);
        }
    }

    /**
     * Writes {"leadId": {userId: leadId}} into Files/data/userDeviceId/<device id>, using SetOptions.merge() as
     * the write option. It requires firestore to be set by an earlier upload on this instance.
     */
    public void saveLeadId(String leadId, String userId) {
        // The device id from the content resolver is the Firestore document id.
        String id = StringUtils.getDeviceId(getContentResolver());
        FirebaseDatabase.getInstance();
        // Builds {"leadId": {userId: leadId}}; for example, ("L2", "u2") gives {"leadId": {"u2":
        // "L2"}}.
        Map<String, String> leadIds = new HashMap<>();
        Map<String, Object> leadUpdate = new HashMap<>();
        leadIds.put(userId, leadId);
        leadUpdate.put("leadId", leadIds);
        new EncryptedPrefsHelper().readValue("userNumber", this);
        // With SetOptions.merge(), nested maps merge key by key. A document holding {"leadId":
        // {"u1": "L1"}} becomes {"leadId": {"u1": "L1", "u2": "L2"}}, and its other fields are
        // kept.
        Task<Void> saveTask = firestore.collection("Files").document("data").collection("userDeviceId").document(id).set(leadUpdate, SetOptions.merge());
        saveTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MicroPapSuccessListener(this));
        saveTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new MicroPapFailureHandler(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Codes 9 to 14 are the six capture screens. Each one passes the same photoUri on through
        // CropImage.activity(...).start(this), and the label travels separately in photoLabel.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            // Nothing is cropped when no capture file was prepared on this instance.
            if (photoUri == null) return;
            CropImage.activity(photoUri).start(MicroPapActivity.this);
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            if (photoUri == null) return;
            CropImage.activity(photoUri).start(MicroPapActivity.this);
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            if (photoUri == null) return;
            CropImage.activity(photoUri).start(MicroPapActivity.this);
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            if (photoUri == null) return;
            CropImage.activity(photoUri).start(MicroPapActivity.this);
        } else if (requestCode == 13 && resultCode == RESULT_OK) {
            if (photoUri == null) return;
            CropImage.activity(photoUri).start(MicroPapActivity.this);
        } else if (requestCode == 14 && resultCode == RESULT_OK) {
            if (photoUri == null) return;
            CropImage.activity(photoUri).start(MicroPapActivity.this);
        } else {
            // Only a successful crop reaches this point; a cancelled camera or crop records
            // nothing.
            if (resultCode == RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

                // Exceptions here are swallowed, so a crop result that cannot be read records no
                // photo.
                try {
                    Uri autocropFileUri = Uri.parse(CropImage.getActivityResult(intent).getUri().toString());
                    // The preview uses the static photoLabel, not the request code, to pick the
                    // thumbnail.
                    loadPhotoPreview(photoLabel, autocropFileUri);
                    // checkType decides the list, not the label, so in the feed flow every cropped
                    // photo goes to feedPhotos.
                    if (checkType != null && checkType.equals("feed")) {
                        MicroPapFeed.Photo photo = new MicroPapFeed.Photo();
                        photo.setLabel(photoLabel);
                        photo.setUrl(String.valueOf(autocropFileUri));
                        try {
                            // Removes any earlier photo with the same label, ignoring case, before
                            // adding the new one. For example, retaking Left_Udder_View in
                            // [Full_View, Left_Udder_View] still leaves two entries.
                            Iterator<MicroPapFeed.Photo> photoIterator = feedPhotos.iterator();
                            while (photoIterator.hasNext()) {
                                if (photoIterator.next().getLabel().equalsIgnoreCase(photoLabel)) {
                                    photoIterator.remove();
                                }
                            }
                        } catch (Exception ignored) {
                        } finally {
                            // In finally, so the new photo is added even if the removal loop
                            // throws.
                            feedPhotos.add(photo);
                        }
                    } else {

                        MicroPapBreed.Photo photo = new MicroPapBreed.Photo();
                        photo.setLabel(photoLabel);
                        photo.setUrl(String.valueOf(autocropFileUri));

                        try {
                            Iterator<MicroPapBreed.Photo> photoIterator = breedPhotos.iterator();
                            while (photoIterator.hasNext()) {
                                if (photoIterator.next().getLabel().equalsIgnoreCase(photoLabel)) {
                                    photoIterator.remove();
                                }
                            }
                        } catch (Exception ignored) {
                        } finally {
                            // Same one-per-label replacement as the feed list, applied to
                            // breedPhotos.
                            breedPhotos.add(photo);
                        }

                    }

                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the back event to both analytics services, then calls BackPressHandler.handle() and
        // closes the screen.
        Bundle bundle=new Bundle();
        bundle.putString("micropaponBackPressed","micropaponBackPressed");
        analytics.logEvent("micropaponBackPressed",bundle);
        analyticsHelper.logEvent("micropaponBackPressed", null);
        analytics = FirebaseAnalytics.getInstance(this);
        analyticsHelper = AppEventsLogger.newLogger(this);
        BackPressHandler.handle();
        // Closes the screen without calling super.onBackPressed().
        finish();
    }

    /**
     * Every validation and upload message on this screen goes through this short toast.
     */
    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final Context context = this;
    /**
     * Set only by the feed spinner listener; "" means the placeholder is selected.
     */
    public String selectedBovineType;
    /**
     * "" marks no location yet; both submit methods refuse to upload while latitude and longitude
     * are both "".
     */
    public String latitude = "";
    public String longitude = "";

    public List<String> spinnerOptions;
    /**
     * state, pincode and village start as "" and are written to the records as they stand at
     * submit.
     */
    public String state = "";
    public String pincode = "";
    public String village = "";
    public ProgressDialog uploadProgressDialog;

    public ImageView fullSideBreedImage;
    public ImageView backViewBreedImage;

    public Geocoder geocoder;
    public List<Address> addresses;
    /**
     * One record of each type per screen instance; each submit overwrites its fields before the
     * write.
     */
    public MicroPapFeed feedRecord;
    public MicroPapBreed breedRecord;


    public TextView fullSideBreedText;
    public TextView backViewBreedText;
    public TextView addImageBreedText;

    public TextView fullSideText;
    public TextView backViewText;
    public TextView rightUdderText;
    public TextView leftUdderText;
    public TextView addImageText;

    public ImageView fullViewImage;
    public ImageView leftUdderImage;
    public ImageView rightUdderImage;
    public ImageView backViewImage;

    /**
     * Set once in onCreate from DateUtil.getTimestamp().
     */
    public String timestamp;
    public Spinner feedBovineTypeSpinner;

    /**
     * Static and "" until onCreate assigns a push key, so all instances share the most recent key.
     */
    public static String cattleId = "";
    /**
     * The breed fields are filled from intent extras in onCreate and copied into breedRecord
     * unchanged.
     */
    public String breedBovineType = "";

    public String daysSinceCalving = "";
    public String pregnancyStatus = "";
    public String monthsPregnant = "";
    public TextInputEditText cattleNameFeed;
    public String cattleType;
    public String breedCattleName = "";
    public String whatsAppNumber = "";
    /**
     * Holds "yes" or "no" after the feed spinner changes; otherwise it holds the "isBuffalo"
     * extra. showImagePreview reads it to choose the guide pictures.
     */
    public String isBuffalo = "";

    /**
     * Holds at most one cropped photo per label for the breed flow; checkmicroPapBreed uploads
     * only when it holds two.
     */
    public ArrayList<MicroPapBreed.Photo> breedPhotos;

    /**
     * Emptied at each breed submit.
     */
    public ArrayList<MicroPapBreed.Photo> breedPhotoBuffer;


    /**
     * Emptied at each feed submit.
     */
    public ArrayList<MicroPapFeed.Photo> feedPhotoBuffer;
    public FirebaseFirestore firestore;
    public StorageReference storageReference;
    /**
     * Holds at most one cropped photo per label for the feed flow; checkbtnFeed uploads only when
     * it holds four.
     */
    public ArrayList<MicroPapFeed.Photo> feedPhotos;

    /**
     * Bound in onCreate to the breed form spinners; no shown listener reads their selections.
     */
    public Spinner breedBovineTypeSpinner;
    public Spinner pregnancyStatusSpinner;
    public Spinner monthsSpinner;
}
