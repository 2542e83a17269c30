/*
 * Runs the first screen: the user must tick the privacy checkbox and may pick how they heard of
 * the app, then the Continue button checks six runtime permissions, asks for any missing ones with
 * request code 1, and starts the location flow. openReferralCode builds a LocationService whose
 * callback is sendLocationData; a usable fix is written with device details into the metaData
 * field of the Firestore document keyed by the device id, and only a successful write opens
 * DvaraViewPager. saveUserDetails writes device id, install date, token and referral to that same
 * document, from onCreate and from each spinner choice.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.cattle.ui.EncryptedPrefsHelper;
import app.location.DeviceInfo;
import app.location.LocationService;
import app.location.NetworkChecker;
import app.platform.services.common.util.StringUtils;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.DvaraViewPager;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.UserDetails;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends DsiBaseActivity, which supplies the languageController used for the on-screen labels.
 */
public class LoginScreenActivity extends DsiBaseActivity {

    public Spinner referSpinner;
    public CheckBox privacyCheckBox, referCodeCheckBox;
    public AppCompatButton buttonContinue;
    public TextView privacyTextView;
    public FirebaseAnalytics analytics;
    public AppEventsLogger eventTracker;
    public FirebaseFirestore firestore;
    public List<String> referOptions;
    /**
     * Empty until the user picks a spinner entry other than Select; passed to the next screen as
     * the referBy extra.
     */
    public String selectedReferBy = "";
    /**
     * Filled in onCreate from the deviceId preference key and sent as tokenId.
     */
    public String tokenId = "";
    public String deviceId = "";

    public DeviceInfo deviceInfo = new DeviceInfo();

    /**
     * Never assigned in this class, so onCreate passes an empty referral and saveUserDetails
     * leaves referBy out.
     */
    public String referCode = "";
    public String installDate;
    /**
     * Created in openReferralCode; sendLocationData uses it to request another fix when the
     * current one is rejected.
     */
    public LocationService locationService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        privacyCheckBox = findViewById(R.id.checkBoxPrivacyPolicy);
        referSpinner = findViewById(R.id.referList);
        referCodeCheckBox = findViewById(R.id.refercode);
        privacyTextView = findViewById(R.id.textPrivacy);
        setTitle("");
        buttonContinue = findViewById(R.id.buttonContinue);
        analytics = FirebaseAnalytics.getInstance(this);
        eventTracker = AppEventsLogger.newLogger(LoginScreenActivity.this);
        // logger
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "LoginScreenActivity");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "LoginScreenlanding");
        analytics.logEvent("LoginScreenActivity", bundle);
        eventTracker.logEvent("LoginScreenActivity", null);
        referOptions = new ArrayList<>();
        referOptions.add("Select");
        referOptions.add("Facebook");
        referOptions.add("Google");
        referOptions.add("Friends");
        referOptions.add("Others");
        firestore = FirebaseFirestore.getInstance();
        // The labels come from the inherited languageController lists, picked by index.
        privacyCheckBox.setText(languageController.getViewPage().get(3));
        referCodeCheckBox.setText(languageController.getViewPage().get(4));
        buttonContinue.setText(languageController.getProfileScreen().get(19));
        privacyTextView.setText(languageController.getViewPage().get(2));
        // The referral spinner is shown only while the referral checkbox is ticked.
        referCodeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> referSpinner.setVisibility(referCodeCheckBox.isChecked() ? View.VISIBLE : View.GONE));


        EncryptedPrefsHelper prefsHelper = new EncryptedPrefsHelper();
        SharedPreferences prefs = prefsHelper.getEncryptedPrefs(LoginScreenActivity.this);
        // The block below runs whenever this flag is false or missing; nothing in this class sets
        // it.
        boolean isFirstRun = prefs.getBoolean( "isfirsttimepopup",false /* Default value */ );
        if(!isFirstRun) {
            Date date = Calendar.getInstance().getTime();
            @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            String ansDate = dateFormat.format(date);
            // Stored as two-digit day, two-digit month and four-digit year with English digits,
            // then read back just after into installDate.
            prefsHelper.writeValue("installDate",ansDate,LoginScreenActivity.this); //install date
            //fetch tokenId from local storage
            tokenId = prefsHelper.readValue("deviceId",LoginScreenActivity.this);
            installDate =  prefsHelper.readValue("installDate", LoginScreenActivity.this);
            FirebaseDatabase.getInstance();
            //device id
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId");
            UserDetails userDetails = new UserDetails();
            userDetails.setDeviceId(deviceId);
            userDetails.setInstallDate(installDate);
            userDetails.setReferBy(referCode);
            userDetails.setTokenId(tokenId);
            // referCode is empty here, so only device id, install date and token, each if
            // non-empty, are written.
            saveUserDetails(userDetails);
        }

        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(privacyCheckBox.isChecked()) {

                    //Implement runtime permissions in Login Screen
                    String[] permissions = new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.POST_NOTIFICATIONS};

                    boolean allPermissionsGranted = false;
                    // All six must be granted to go straight on; a single missing one sends the
                    // user to the system permission dialog instead.
                    allPermissionsGranted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;

                    if (allPermissionsGranted) {
                        // Permission granted, proceed with your logic
                        //logger
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "LoginScreentoReferralCode");
                        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "login_screen");
                        analytics.logEvent("LoginScreentoReferralCode", bundle);
                        eventTracker.logEvent("LoginScreentoReferralCode", null);

                        // Open referral code screen
                        openReferralCode();
                    } else {
                        // Ask for the missing permissions
                        ActivityCompat.requestPermissions(LoginScreenActivity.this, permissions, 1);
                    }
                } else {
                    // The button does nothing else until the privacy checkbox is ticked.
                    Toast.makeText(getApplicationContext(), "Please Accept Privacy Policy ", Toast.LENGTH_LONG).show();
                }

            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, referOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        referSpinner.setAdapter(adapter);

        referSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object selectedItem = parent.getItemAtPosition(position);
                // Position 0 is the Select placeholder and only clears the choice; any other
                // entry, for example position 2 (Google), is saved at once as referBy with no
                // other fields.
                if (position != 0) {
                    selectedReferBy = String.valueOf(selectedItem);
                    UserDetails userDetails = new UserDetails();
                    userDetails.setReferBy(selectedReferBy);
                    saveUserDetails(userDetails);
                } else {
                    selectedReferBy = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Answers request code 1 with a non-empty result. Only the first five results are read, in the
     * order of the permissions array; the sixth, for notifications, is not checked. When all five
     * are granted and the device is offline it stops with a toast; in every other case, including
     * denials, it logs the event and calls openReferralCode.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1 && grantResults.length > 0) {
            boolean cameraGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean coarseLocationGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean fineLocationGranted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            boolean readExternalStorageGranted = grantResults[3] == PackageManager.PERMISSION_GRANTED;
            boolean writeExternalStorageGranted = grantResults[4] == PackageManager.PERMISSION_GRANTED;

            if (cameraGranted && coarseLocationGranted && fineLocationGranted && readExternalStorageGranted && writeExternalStorageGranted) {
                NetworkChecker.appContext = getApplicationContext();
                if (!NetworkChecker.instance.isOnline()) {
                    Toast.makeText(LoginScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "LoginScreentoReferralCode");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "login_screen");
            analytics.logEvent("LoginScreentoReferralCode", bundle);
            eventTracker.logEvent("LoginScreentoReferralCode", null);
            openReferralCode();
        }
    }

    /**
     * A fix is accepted only when both latitude and longitude are above zero: for example 12.97,
     * 77.59 is sent as the strings "12.97" and "77.59" under lat and lang, while a zero or
     * negative coordinate leads to another request. The accepted map also holds brand, model, OS
     * release, SDK and version values, and the current time in milliseconds as a string.
     */
    public void sendLocationData(Location currentLocation) {
        if (currentLocation != null && currentLocation.getLatitude() > 0 && currentLocation.getLongitude() > 0) {
            double latitude = currentLocation.getLatitude();
            double longitude = currentLocation.getLongitude();
            HashMap<String, Object> meta = new HashMap<>();
            meta.put("lat", String.valueOf(latitude));
            meta.put("lang", String.valueOf(longitude));
            // Each device value is also stored in DeviceInfo's static fields before it goes into
            // the map.
            DeviceInfo.brand = Build.BRAND;
            meta.put("brand", DeviceInfo.brand);

            DeviceInfo.modelName = Build.MODEL;
            meta.put("modelName", DeviceInfo.modelName);

            DeviceInfo.osVersion = Build.VERSION.RELEASE;
            meta.put("oSversion", DeviceInfo.osVersion);
            meta.put("sdkVersion", DeviceInfo.loadSdkVersion());
            meta.put("versionName", DeviceInfo.loadVersionCode());
            meta.put("timeStamp", String.valueOf(System.currentTimeMillis()));
            saveMetaData(meta);
        } else {
            // no location, or latitude or longitude not above 0: request the location again
            locationService.requestLocation();
        }
    }

    /**
     * Logs the view and shows the privacy_policy string in a dialog whose Ok button only closes
     * it.
     */
    public void viewPrivacyPolicy(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "viewPrivacyPolicy");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "view_PrivacyPolicy");
        analytics.logEvent("viewPrivacyPolicy", bundle);
        eventTracker.logEvent("viewPrivacyPolicy", null);
        DialogInterface.OnClickListener okButtonClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginScreenActivity.this);
        builder.setTitle("Privacy Policy");
        builder.setMessage(R.string.privacy_policy).setPositiveButton("Ok", okButtonClick).show();
    }

    /**
     * Each call makes a new LocationService bound to sendLocationData and asks for a location; the
     * screen changes only after that callback and saveMetaData both succeed.
     */
    public final void openReferralCode() {
        locationService = new LocationService(this, this::sendLocationData);
        locationService.requestLocation();
    }

    /**
     * Only non-empty fields go into the map, so a partial UserDetails such as a spinner choice
     * updates referBy alone and leaves the other stored fields as they are. A Firestore update
     * changes only the listed fields and fails when the document does not exist yet.
     */
    public final void saveUserDetails(UserDetails userInfo) {
        FirebaseDatabase.getInstance();
        FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId");
        Map<String, Object> userMap = new HashMap<>();
        if (!TextUtils.isEmpty(userInfo.getDeviceId()))
            userMap.put("deviceId", userInfo.getDeviceId());
        if (!TextUtils.isEmpty(userInfo.getReferBy()))
            userMap.put("referBy", userInfo.getReferBy());
        if (!TextUtils.isEmpty(userInfo.getTokenId()))
            userMap.put("tokenId", userInfo.getTokenId());
        if (!TextUtils.isEmpty(userInfo.getInstallDate()))
            userMap.put("installDate", userInfo.getInstallDate());
        // The path is Files/data/userDeviceId/<id from StringUtils.getDeviceId>.
        firestore.collection("Files").document("data").collection("userDeviceId").document(StringUtils.getDeviceId(getContentResolver())).update(userMap).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Handle successful change
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failure is ignored; the user gets no message.
            }
        });
    }

    /**
     * Replaces the whole metaData field with the given map, in the same device document that
     * saveUserDetails writes.
     */
    public final void saveMetaData(HashMap<String, Object> meta) {
        // The next screen opens only on success. On failure the user stays here and sees the error.
        firestore.collection("Files").document("data").collection("userDeviceId").document(StringUtils.getDeviceId(getContentResolver())).update("metaData", meta).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Handle successful change
                Intent intent = new Intent(LoginScreenActivity.this, DvaraViewPager.class);
                // selectedReferBy is empty unless a spinner entry other than Select was chosen.
                intent.putExtra("referBy", selectedReferBy);
                startActivity(intent);
                // Finishing removes the login screen, so back from the next screen does not return
                // here.
                finish();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // The exception's toString is shown as the message.
                Toast.makeText(LoginScreenActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
