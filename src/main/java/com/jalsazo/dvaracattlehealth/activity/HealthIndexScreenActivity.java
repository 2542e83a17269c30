/*
 * Captures a back-view photo of one animal through a camera overlay screen and uploads it, with
 * the animal's details, device data and location, as one multipart request, then routes on the
 * returned code. onCreate loads stored preferences, intent extras and device info into fields,
 * sets the localized labels and starts the location permission and reading flow, which fills
 * latitude and longitude through handleLocation. captureImage clears old photo files and opens the
 * overlay on a fresh empty file; an OK result from the overlay calls uploadPhoto, which reads all
 * of these shared fields at send time. A red, green or amber code moves on to the next screen and
 * closes this one, while an invalid code resets the screen for a retake.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.theartofdev.edmodo.cropper.CropImage;
import app.platform.services.common.util.StringUtils;
import app.location.NetworkChecker;
import app.location.DateUtil;
import app.callbacks.LocationCallbackListener;
import app.callbacks.HealthIndexFailureListener;
import app.callbacks.HealthIndexSuccessListener;
import app.cattle.ui.EncryptedPrefsHelper;
import app.api.ApiService;

import com.google.android.gms.location.LocationRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.GetWhatupNumber;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;
import com.jalsazo.dvaracattlehealth.models.Response.ResHealthIndexScore;
import com.jalsazo.dvaracattlehealth.models.settergetters.FirstApiData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request value lives in a mutable field, and uploadPhoto reads them only when it runs. So
 * whatever was stored last is what gets sent, such as coordinates that arrive late or a cropped
 * image URI.
 */
public class HealthIndexScreenActivity extends DsiBaseActivity{

    /**
     * Request code for the camera permission, kept apart from REQUEST_LOCATION_PERMISSION so that
     * onRequestPermissionsResult can tell the two answers apart and reopen the camera only for
     * this one.
     */
    private static final int PERMISSION_CODE = 100;

    public TextView heading;

    public FirebaseFirestore firestore;
    public TextView backText;
    public TextView capturedText;
    public LinearLayout capturedScreen;
    public ImageView introImage;
    public Button takePictureButton;
    public ImageView capturedImage;
    public Button uploadButton;
    public TextView popUpHead;
    public TextView popUpLine1;
    public TextView popUpLine2;
    public TextView popUpLine3;
    public Button okButton;

    // captured image
    public Uri imageUri = null;
    /**
     * Illustration that onCreate sets to the buffalo or the cow back-view drawable, chosen by the
     * isBuffalo extra.
     */
    public ImageView cattleImage;

    public FirebaseAnalytics analytics;
    public AppEventsLogger eventTracker;



    /**
     * Phone number read from encrypted preferences in onCreate, then copied into userNumber, which
     * is the value actually sent.
     */
    public String userNumberCopy="";

    /**
     * Formats the capture time sent as the Time part: month, day and year, then the time of day,
     * always with English digits whatever the device locale is.
     */
    public SimpleDateFormat dateFormat;


    /**
     * Each value here comes from an intent extra or is set in onCreate, and each becomes one text
     * part of the upload. Longitude and latitude stay empty strings until handleLocation accepts a
     * reading.
     */
    public String currentTime, cattleId, cattleType, calvingDays, milkStage, noOfMonths, pregnancyStatus, userNumber,
            longitude, latitude;




    /**
     * Device details gathered once in onCreate from preferences, Build and the package info, then
     * sent with every upload.
     */
    public String deviceId, installDate,appVersion,deviceBrand, androidVersion,
            deviceModel, sdkVersion;


    /**
     * isBuffalo equal to "yes" picks the buffalo drawables, and verifyUser equal to "verify" sends
     * a scored result to GetWhatupNumber instead of ResponseScreenActivity. uploadFlag is always
     * "1".
     */
    public String cattleName,isBuffalo="",verifyUser,isData,dsCheck,deviceUuid="",language="",uploadFlag="";




    /**
     * Request code for the location permission pair asked for in requestLocationPermission.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 101;

    /**
     * Created in requestLocation each time a location is requested.
     */
    public FusedLocationProviderClient locationClient;


    /**
     * Timestamps taken just before the request and when the response arrives. They are written to
     * Firestore for the animal, and an empty value is left out of that write.
     */
    public String apiStartTime = "", apiEndTime = "";

    /**
     * The intent extras must be read before the isBuffalo check at the end, since that check picks
     * the drawables. The location request can start earlier because it uses none of the extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_health_index_screen);

        analytics= FirebaseAnalytics.getInstance(this);
        heading=findViewById(R.id.heading);
        backText=findViewById(R.id.back);
        capturedText=findViewById(R.id.capturedText);
        eventTracker=AppEventsLogger.newLogger(this);
        capturedImage=findViewById(R.id.capturedImage);
        cattleImage=findViewById(R.id.cattleimage);
        capturedScreen=findViewById(R.id.capturedScreen);
        introImage=findViewById(R.id.imageIntro);
        takePictureButton =findViewById(R.id.TakePicture);
        uploadButton =findViewById(R.id.upload);
        popUpHead=findViewById(R.id.popUpHead);
        popUpLine1=findViewById(R.id.popUpline1);
        popUpLine2=findViewById(R.id.popUpline2);
        popUpLine3=findViewById(R.id.popUpline3);
        okButton=findViewById(R.id.okButton);



        // One helper reads every stored value below: device id, install date and phone number. The
        // language is read through a second helper instance.
        EncryptedPrefsHelper prefs = new EncryptedPrefsHelper();

        deviceId = prefs.readValue("deviceId",HealthIndexScreenActivity.this);
        installDate = prefs.readValue("installDate", HealthIndexScreenActivity.this);
        deviceBrand = Build.BRAND;
        androidVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MODEL ;
        sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        // The flag sent with every upload; nothing else in the code changes it.
        uploadFlag = String.valueOf(1);
        // Without a fix yet (none with positive coordinates), the photo is sent with an empty location.
        longitude = latitude = "";

        // Logs the screen opening to both Firebase Analytics and the Facebook event logger, using
        // the same event name in each.
        Bundle bundle=new Bundle();
        bundle.putString("HealthIndexScreenActivity","HealthIndexScreenActivity");
        analytics.logEvent("HealthIndexScreenActivity",bundle);
        eventTracker.logEvent("HealthIndexScreenActivity", null);
        firestore = FirebaseFirestore.getInstance();

        // If the package lookup fails, appVersion stays null.
        try {

            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        // When no photo-screen labels are loaded, finish() only schedules the close, so the rest
        // of onCreate still runs. Otherwise the location flow starts and every label is taken from
        // the language lists by position.
        if(languageController.getPhotoScreen()==null){
            finish();
        }else {
            requestLocationPermission();
            heading.setText(languageController.getPhotoScreen().get(0));
            backText.setText(languageController.getPhotoScreen().get(1));
            capturedText.setText(languageController.getPhotoScreen().get(12));
            takePictureButton.setText(languageController.getPhotoScreen().get(2));
            uploadButton.setText(languageController.getPhotoScreen().get(3));
            popUpHead.setText(languageController.getPhotoScreen().get(15));
            popUpLine1.setText(languageController.getPhotoScreen().get(16));
            popUpLine2.setText(languageController.getPhotoScreen().get(33));
            popUpLine3.setText(languageController.getPhotoScreen().get(18));
            okButton.setText(languageController.getProfileScreen().get(19));

        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        takePictureButton = findViewById(R.id.TakePicture);
        // This format is used for the Time part. openCamera uses its own local format for a
        // different purpose.
        dateFormat =
                new SimpleDateFormat("MM:dd:yyyy_HH:mm:ss", Locale.ENGLISH);

        // Android device id read through StringUtils from the content resolver and sent as the
        // DeviceUuid part.
        deviceUuid = StringUtils.getDeviceId(getContentResolver());

        language =  new EncryptedPrefsHelper().readValue("language", HealthIndexScreenActivity.this);

        userNumberCopy = prefs.readValue("userNumber", HealthIndexScreenActivity.this);
        userNumber=userNumberCopy;

        // An extra that was not passed comes back as null.
        Intent intent=getIntent();
        cattleId = intent.getStringExtra("Id");
        cattleType = intent.getStringExtra("type");
        calvingDays = intent.getStringExtra("calving");
        milkStage = intent.getStringExtra("milk");
        noOfMonths = intent.getStringExtra("month");
        pregnancyStatus = intent.getStringExtra("preg");
        cattleName = intent.getStringExtra("cattleName");
        isBuffalo = intent.getStringExtra("isBuffalo");
        verifyUser = intent.getStringExtra("VerifyUser");
        isData=intent.getStringExtra("isData");
        dsCheck= intent.getStringExtra("isDsCheck");


        // Both branches set the same two views, one to the buffalo drawable and one to the cow
        // drawable, based on the "yes" value.
        if(isBuffalo.equals("yes")) {
            cattleImage.setImageResource(R.drawable.backviewb);
            introImage.setImageResource(R.drawable.backviewb);

        } else {
            cattleImage.setImageResource(R.drawable.backview);
            introImage.setImageResource(R.drawable.backview);

        }


    }

    /**
     * Static entry point that hands a location to the given activity's handleLocation, so code
     * holding only the activity can deliver a reading.
     */
    public static void onLocationResult(HealthIndexScreenActivity activity, Location location) {


        activity.handleLocation(location);

    }

    /**
     * Up navigation goes through onBackPressed, so the back event is logged the same way as the
     * hardware back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Takes a View so it can serve as a click handler. It closes the screen without logging the
     * back event.
     */
    public void Home(View v) {
        finish();
    }


    /**
     * The dialog is shown only when neither fine nor coarse location is granted, because either
     * one is enough. With at least one granted, the method goes straight to requestLocation.
     */
    public final void requestLocationPermission() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
            // Request the fine or coarse location permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
        } else {

            requestLocation();
        }

    }


     /**
      * Deletes children before their parent, because File.delete does not remove a directory that
      * still has entries.
      */
     public final void deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            for (File child : dir.listFiles()) {
                deleteRecursively(child);
            }
        }

        dir.delete();
    }

     /**
      * Creates the cache folder if it is missing, and returns null when the folder can neither be
      * found nor created.
      */
     public final File getPhotoFile() {


        File parentFolder = new File(getCacheDir(),"Dvara-Surabhi-Index/CattleImage");

        if (!parentFolder.exists() && !parentFolder.mkdirs()) {
            return null;
        }
        // The name is joined to the folder path with no separator, so the file sits beside the
        // folder, not inside it: for a cache dir C the result is
        // C/Dvara-Surabhi-Index/CattleImageDS.jpg. openCamera builds this same path by hand as
        // oldPhoto, so both places must change together.
        return new File(parentFolder.getPath() + "DS.jpg");

    }


    /**
     * Logs the camera click, then hands off to openCamera, which may ask for the camera permission
     * first.
     */
    public void captureImage(View view) {



        Bundle bundle=new Bundle();
        bundle.putString("HealthIndexScreenclick_camera","click_camera");
        analytics.logEvent("HealthIndexScreenclick_camera",bundle);
        eventTracker.logEvent("HealthIndexScreenclick_camera", null);
        openCamera();

    }



    /**
     * Manual upload of whatever imageUri holds at the moment, for example a cropped image or a
     * photo kept after an unrecognized response code.
     */
    public void Submit(View v) {

        uploadPhoto();



    }

    /**
     * Without the camera permission this only asks for it, and onRequestPermissionsResult calls
     * openCamera again once it is granted. With the permission granted, it clears earlier photos,
     * prepares an empty file and starts the overlay.
     */
    public final void openCamera() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CODE);
        } else {

            // Both paths match getPhotoFile: the folder, and the sibling file named by appending
            // DS.jpg to the folder path.
            File destination = new File(getCacheDir(), "Dvara-Surabhi-Index/CattleImage");
            File oldPhoto = new File(destination.getPath() + "DS.jpg");


            // Removes the folder and everything under it, so each capture starts without
            // leftovers.
            if (destination.exists()) {


                deleteRecursively(destination);
            }
            if (oldPhoto.exists()) {


                deleteRecursively(destination);
            }


            SimpleDateFormat dateFormat =
                    new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
            String photoFileName = dateFormat.format(System.currentTimeMillis());
            try {
                // getPhotoFile recreates the folder that was just deleted and returns the sibling
                // photo path.
                File photoFile = this.getPhotoFile();

                // A photo left over from an earlier capture is removed, and the preview and
                // imageUri are cleared so that a stale picture cannot be shown or uploaded.
                if (photoFile.exists()) {
                    photoFile.delete();

                    capturedScreen.setVisibility(View.GONE);
                    imageUri = null;
                    capturedImage.setImageURI(imageUri);

                }
                // An empty file is created for the overlay to write into. imageUri points at it
                // from here on.
                if (!photoFile.exists()) {
                    photoFile.createNewFile();
                }

                imageUri = Uri.fromFile(photoFile);

                Bundle bundle=new Bundle();
                bundle.putString("HealthIndexScreentoCameraOverlay","HealthIndexScreentoCameraOverlay");
                analytics.logEvent("HealthIndexScreentoCameraOverlay",bundle);
                eventTracker.logEvent("HealthIndexScreentoCameraOverlay", null);

                // DS.jpg in the cache root is the file that the request code 2 result switches
                // imageUri to, so it is removed before every new capture.
                File cachedPhoto = new File(getCacheDir(),"DS.jpg");
                if(cachedPhoto.exists()) {

                    cachedPhoto.delete();
                }


                // Both animal types start the overlay the same way: with the file path, isShow set
                // to true, and request code 9. onActivityResult matches that code and uploads.
                if (isBuffalo.equals("yes")) {

                    imageUri = Uri.fromFile(photoFile);
                    Intent cameraOverlay =new Intent(HealthIndexScreenActivity.this, CameraOverlayActivity.class);
                    cameraOverlay.putExtra("fileUrl",imageUri.getPath());
                    cameraOverlay.putExtra("isShow",true);
                    startActivityForResult(cameraOverlay, 9);


                } else {

                    imageUri = Uri.fromFile(photoFile);
                    Intent cameraOverlay =new Intent(HealthIndexScreenActivity.this, CameraOverlayActivity.class);
                    cameraOverlay.putExtra("fileUrl",imageUri.getPath());
                    cameraOverlay.putExtra("isShow",true);
                    startActivityForResult(cameraOverlay, 9);
                }
            } catch (Exception e) {

                // Any error while preparing the file or starting the overlay is shown as a toast
                // with its message, and no overlay opens.
                Toast.makeText(this,"error"+e.getMessage(),Toast.LENGTH_SHORT).show();
            }


        }

    }



    /**
     * NetworkChecker is given the application context before its online check. When offline,
     * nothing is built and no progress dialog is shown.
     */
    public final void uploadPhoto() {

        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {

            // The capture time is stamped at send time, so a retried upload carries the time of
            // the retry.
            currentTime = dateFormat.format(new Date());
            if (verifyUser != null) {
                if (verifyUser.equals("verify")) {
                }
            }

            // The dialog is shown before the image check, so every later path hides it: no image,
            // an exception while building the call, a response, or a failure.
            showProgressDialog();


            if ((imageUri != null)) {

                apiStartTime = DateUtil.getTimestamp();
                File file = new File(imageUri.getPath());
                String fileName = file.getName();

                MediaType mediaType = MediaType.parse("multipart/form-data");

                RequestBody photo;

                // The file's bytes are read when the request is written, so the file must still
                // exist when the call is sent.
                photo = RequestBody.create(file, mediaType);


                // Form field "photo" takes the file's own name. For the getPhotoFile path that
                // name is CattleImageDS.jpg, because the folder name and DS.jpg were joined into
                // one name.
                MultipartBody.Part photoData = MultipartBody.Part.createFormData("photo", fileName, photo);

                // Every other value goes as its own plain-text part, one per field.
                RequestBody UserNumber = RequestBody.create(userNumber, MediaType.parse("text/plain"));
                RequestBody CattleId = RequestBody.create(cattleId, MediaType.parse("text/plain"));
                RequestBody CattleType = RequestBody.create(cattleType, MediaType.parse("text/plain"));
                RequestBody CalvingDays = RequestBody.create(calvingDays, MediaType.parse("text/plain"));
                RequestBody PregnancyStatus = RequestBody.create(pregnancyStatus, MediaType.parse("text/plain"));
                RequestBody MilkStage = RequestBody.create(milkStage, MediaType.parse("text/plain"));
                RequestBody NoOfMonths = RequestBody.create(noOfMonths, MediaType.parse("text/plain"));
                RequestBody Time = RequestBody.create(currentTime, MediaType.parse("text/plain"));
                RequestBody Longitude = RequestBody.create(longitude, MediaType.parse("text/plain"));
                RequestBody Latitude = RequestBody.create(latitude, MediaType.parse("text/plain"));
                RequestBody DeviceId = RequestBody.create(deviceId, MediaType.parse("text/plain"));
                RequestBody InstallDate = RequestBody.create(installDate, MediaType.parse("text/plain"));
                RequestBody DeviceBrand = RequestBody.create(deviceBrand, MediaType.parse("text/plain"));
                RequestBody Flag = RequestBody.create(uploadFlag, MediaType.parse("text/plain"));
                RequestBody AndroidVersion = RequestBody.create(androidVersion, MediaType.parse("text/plain"));
                RequestBody DeviceModel = RequestBody.create(deviceModel, MediaType.parse("text/plain"));
                RequestBody SdkVersion = RequestBody.create(sdkVersion, MediaType.parse("text/plain"));
                RequestBody AppVersion = RequestBody.create(appVersion, MediaType.parse("text/plain"));
                RequestBody CattleName = RequestBody.create(cattleName, MediaType.parse("text/plain"));
                RequestBody DsCheck = RequestBody.create(dsCheck, MediaType.parse("text/plain"));
                RequestBody DeviceUuid = RequestBody.create(deviceUuid, MediaType.parse("text/plain"));
                // Epoch milliseconds at send time, sent next to the formatted Time part.
                RequestBody Timestamp = RequestBody.create(String.valueOf(System.currentTimeMillis()), MediaType.parse("text/plain"));
                RequestBody Lang = RequestBody.create(language, MediaType.parse("text/plain"));

                // The Retrofit client comes from StringUtils.getClient, and ApiService defines the
                // multipart endpoint.
                ApiService service = StringUtils.getClient(this).create(ApiService.class);
                try {
                    // Retrofit binds these arguments by position against
                    // ApiService.getHealthScore, so their order must match its parameter list
                    // exactly.
                    service.getHealthScore(photoData, UserNumber, CattleId, CattleType, CalvingDays, MilkStage, PregnancyStatus, NoOfMonths, Time, Longitude, Latitude, DeviceId, InstallDate, DeviceBrand, Flag,
                            AndroidVersion, DeviceModel, SdkVersion, AppVersion, CattleName, DsCheck, DeviceUuid, Timestamp, Lang)

                            .enqueue(new Callback<ResHealthIndexScore>() {
                                @Override
                                public void onResponse(Call<ResHealthIndexScore> call, Response<ResHealthIndexScore> response) {


                                    // Retrofit on Android delivers this callback on the main
                                    // thread, so the views and toasts below can be touched
                                    // directly.
                                    hideProgressDialog();

                                    apiEndTime = DateUtil.getTimestamp();
                                    String startTime = apiStartTime;
                                    String endTime = apiEndTime;

                                    FirebaseDatabase.getInstance().getReference("Files").child("data");


                                    // For example, with both times set, the map is {apistarttime,
                                    // apiendtime}. Firestore's update fails when the cattleId
                                    // document does not exist, and that outcome goes to
                                    // HealthIndexFailureListener.
                                    Map<String, Object> map = new HashMap<>();

                                    if (!TextUtils.isEmpty(startTime)) {
                                        map.put("apistarttime", startTime);
                                    }
                                    if (!TextUtils.isEmpty(endTime)) {
                                        map.put("apiendtime", endTime);
                                    }

                                    // The timing write is made for every response, including error
                                    // statuses and invalid codes, before the body is checked.
                                    firestore.collection("Files").document("data").collection("healthData").document(cattleId).update(map).addOnSuccessListener(new HealthIndexSuccessListener(HealthIndexScreenActivity.this)).addOnFailureListener(new HealthIndexFailureListener(HealthIndexScreenActivity.this));

                                    ResHealthIndexScore resHealthIndexScore = response.body();
                                    // An HTTP error status has no body: it is shown as a failure.
                                    if (resHealthIndexScore == null) {
                                        // Reuses onFailure, so the user sees the same retry toast
                                        // and the dialog is hidden once more.
                                        onFailure(call, new Exception(response.message()));
                                        return;
                                    }
                                    // Lowercasing lets "RED", "Red" and "red" all match. A
                                    // compareTo result of 0 means the strings are equal.
                                    String responseCode = resHealthIndexScore.getResponseCode().toLowerCase();

                                    if (responseCode.compareTo("invalid") == 0) {


                                        // For an invalid code, clearing imageUri means Submit
                                        // shows the no-image toast until a new photo is taken.
                                        Toast.makeText(HealthIndexScreenActivity.this, languageController.getPhotoScreen().get(5), Toast.LENGTH_SHORT).show();

                                        imageUri = null;
                                        takePictureButton.setText(languageController.getPhotoScreen().get(13));



                                    } else if (responseCode.compareTo("red") == 0 || responseCode.compareTo("green") == 0 || responseCode.compareTo("amber") == 0) {


                                        // Scored codes route by verifyUser. The GetWhatupNumber
                                        // path passes only isData and drops the score.
                                        if (verifyUser != null && verifyUser.equals("verify")) {

                                            Bundle bundle = new Bundle();
                                            bundle.putString("HealthIndexScreentoGetWhatupNumber", "HealthIndexScreentoGetWhatupNumber");
                                            analytics.logEvent("HealthIndexScreentoGetWhatupNumber", bundle);
                                            eventTracker.logEvent("HealthIndexScreentoGetWhatupNumber", null);


                                            Intent whatsappNumberIntent=new Intent(HealthIndexScreenActivity.this,GetWhatupNumber.class);

                                            whatsappNumberIntent.putExtra("isData", isData);

                                            startActivity(whatsappNumberIntent);



                                        } else {

                                            Bundle bundle = new Bundle();
                                            bundle.putString("HealthIndexScreentoResponseScreen", "HealthIndexScreentoResponseScreen");
                                            analytics.logEvent("HealthIndexScreentoResponseScreen", bundle);
                                            eventTracker.logEvent("HealthIndexScreentoResponseScreen", null);

                                            // FirstApiData bundles the request fields with the
                                            // returned code and muzzle score, and the extras below
                                            // are read back from it. The photo extra is the URI
                                            // string of the uploaded image.
                                            FirstApiData firstApiData = new FirstApiData(userNumber, cattleId, cattleType, calvingDays, milkStage, pregnancyStatus, noOfMonths, imageUri, resHealthIndexScore.getResponseCode(), resHealthIndexScore.getMuzzleScore());

                                            Intent intent = new Intent(HealthIndexScreenActivity.this, ResponseScreenActivity.class);

                                            intent.putExtra("response", resHealthIndexScore.getResponseCode());
                                            intent.putExtra("responseIndex", resHealthIndexScore.getRecommendataionIndex());
                                            intent.putExtra("cattleId", firstApiData.getCattleId());
                                            intent.putExtra("cattleType", firstApiData.getCattleType());
                                            intent.putExtra("milkStatus", firstApiData.getMilkStage());
                                            intent.putExtra("pregnancyStatus", firstApiData.getPregnancyStatus());
                                            intent.putExtra("photo", firstApiData.getPhoto().toString());
                                            intent.putExtra("calving", firstApiData.getDaysSinceLastCalving());
                                            intent.putExtra("months", firstApiData.getNoOfMonths());
                                            intent.putExtra("muzzleScore", firstApiData.getMuzzleScore());
                                            intent.putExtra("isData", "ishealthIndex");
                                            // Passes the caller's "from" extra through only when
                                            // it is present and not empty.
                                            if(getIntent()!=null && !TextUtils.isEmpty(getIntent().getStringExtra("from")))
                                            intent.putExtra("from", getIntent().getStringExtra("from"));

                                            startActivity(intent);
                                        }



                                        // Runs after either route, so going back from the next
                                        // screen does not return to this one.
                                        finish();

                                    } else {

                                        // Any other code is shown raw. imageUri is kept, so Submit
                                        // can send the same photo again.
                                        Toast.makeText(HealthIndexScreenActivity.this, resHealthIndexScore.getResponseCode(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call call, Throwable t) {


                                    // Handles both network errors and the empty-body case with one
                                    // fixed English message.
                                    Toast.makeText(HealthIndexScreenActivity.this, "Slow Internet and Please try again", Toast.LENGTH_LONG).show();
                                    hideProgressDialog();
                                }
                            });
                } catch (Exception e) {

                    // Covers exceptions thrown while creating or enqueuing the call, as opposed to
                    // failures reported through the callback.
                    String exception = "" + e;


                    Toast.makeText(this, exception, Toast.LENGTH_SHORT).show();
                    hideProgressDialog();

                }
            } else {

                // No captured image: shows the localized prompt and closes the dialog opened
                // above.
                Toast.makeText(this,languageController.getPhotoScreen().get(6), Toast.LENGTH_SHORT).show();
                hideProgressDialog();

            }
        }
        else {
            Toast.makeText(this,"You are not online!!!!", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 9 is the overlay started by openCamera. An OK result with a prepared file uploads
        // right away, without going through Submit.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            if (imageUri != null) {

                uploadPhoto();


                try{
                    String dsCheck = "ds_check"+imageUri;

                }catch (Exception e){

                }


            }
        } else if (requestCode == 2  && resultCode == RESULT_OK ) {


                // Code 2 switches imageUri to DS.jpg in the cache root, the file that openCamera
                // deletes before each capture, but only when a capture URI already exists.
                if (imageUri != null) {

                    File cachedPhoto = new File(getCacheDir(), "DS.jpg");
                    imageUri = Uri.fromFile(cachedPhoto);
                    uploadPhoto();
                }



        } else if (resultCode == RESULT_OK  && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){

            try{
                // A successful crop only swaps imageUri for the cropped image, and Submit sends
                // it. If reading the result throws, the previous URI stays in place.
                imageUri = Uri.parse(CropImage.getActivityResult(data).getUri().toString());
            }catch(Exception e){


            }


        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_CANCELED) {
            // A cancelled crop result clears the preview and shows the retake label, so the user
            // can capture again.
            takePictureButton.setText(languageController.getPhotoScreen().get(13));
            capturedImage.setImageURI(null);
            capturedScreen.setVisibility(View.GONE);
            // The upload button stays visible, so Submit remains available after a cancelled crop.
            uploadButton.setVisibility(View.VISIBLE);

            Toast.makeText(this, languageController.getPhotoScreen().get(14), Toast.LENGTH_LONG).show();

        } else if (requestCode == 303) {
            // Back from the location settings (they answer CANCELED): check GPS and ask for the fix again.
            requestLocation();
        }
    }



    @Override
    public void onBackPressed() {

        // The event is logged first, then the dispatcher runs the normal back handling.
        Bundle bundle=new Bundle();
        bundle.putString("HealthIndexScreenBackPressed","onBackPressed");
        analytics.logEvent("HealthIndexScreenBackPressed",bundle);
        eventTracker.logEvent("HealthIndexScreenBackPressed", null);
        getOnBackPressedDispatcher().onBackPressed();

    }


    /**
     * Only a reading with both latitude and longitude strictly above zero is kept. For example,
     * 17.38 and 78.48 is stored, while -33.9 and 18.4 goes back to requestLocation for another
     * reading.
     */
    public final void handleLocation(Location location) {

        double lat = location.getLatitude();
        double lon = location.getLongitude();



        if (lat > 0 && lon > 0) {

            longitude = String.valueOf(lon);
            latitude = String.valueOf(lat);

            if(longitude != null && latitude != null){

                // Closes the dialog that requestLocation opened while waiting for a location.
                hideProgressDialog();

            } else {

                requestLocation();
            }

        } else {

            requestLocation();

        }
    }

    /**
     * Only the GPS provider is checked. When it is off, the dialog either opens location settings
     * under code 303, whose result calls this method again, or closes the screen.
     */
    public final void requestLocation() {

        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            new AlertDialog.Builder(this)
                    .setTitle(languageController.getFeedbackScreen().get(14))
                    .setMessage(languageController.getFeedbackScreen().get(15))
                    .setCancelable(false)
                    .setPositiveButton(languageController.getFeedbackScreen().get(16), (dialog, which) ->
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 303))
                    .setNegativeButton(languageController.getFeedbackScreen().get(17), (dialog, which) -> finish())
                    .show();

        } else {

            // The dialog stays up until handleLocation accepts a reading or the failure listener
            // runs.
            showProgressDialog();

            locationClient = LocationServices.getFusedLocationProviderClient(this);

            // getLastLocation needs a location permission, so without either one the method
            // returns before asking.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    &&  ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {

                return;
            }
            // The task can succeed with a null location when the device has no cached reading.
            Task<Location> task = locationClient.getLastLocation();

            /*
             * Use the last known location if there is one,
             * otherwise request a single fresh location update.
             */
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD,location -> {
                if (location != null) {

                    handleLocation(location);

                } else {

                    // Asks for exactly one high-accuracy update, with a 10 second interval and a 1
                    // second fastest interval. The update goes to a LocationCallbackListener built
                    // with this activity.
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    locationRequest.setInterval(10000);
                    locationRequest.setFastestInterval(1000);
                    locationRequest.setNumUpdates(1);

                    LocationCallbackListener mLocationCallback = new LocationCallbackListener(this);


                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {


                        return;
                    }
                    // The listener runs on the main thread, so Looper.myLooper() here is the main
                    // looper.
                    locationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper());
                }
            });

            // When the last-location lookup fails, the coordinates stay empty and the upload sends
            // them that way.
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD,e -> {
                Toast.makeText(this, "Error:" + e, Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            });
        }
    }

    // Check the result of runtime permission
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permission,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);

        // Each request code here matches one requestPermissions call, either in openCamera or in
        // requestLocationPermission.
        switch (requestCode) {

            case PERMISSION_CODE:

                // Only one permission was asked for, so the first result is the camera answer.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    openCamera();
                } else {

                    // After a camera denial, the positive button calls openCamera, which asks for
                    // the permission again, and the negative button closes the screen.
                    new AlertDialog.Builder(this)
                            .setTitle(languageController.getPhotoScreen().get(7))
                            .setMessage(languageController.getPhotoScreen().get(8))
                            .setCancelable(false)
                            .setPositiveButton(languageController.getFeedbackScreen().get(16),
                                    (dialog, which) -> openCamera())
                            .setNegativeButton(languageController.getFeedbackScreen().get(17), (dialog, which) -> finish())
                            .show();
                }
                break;
            case REQUEST_LOCATION_PERMISSION:


                // The first result is the fine location entry, since it was requested first.
                // Calling requestLocationPermission again rechecks and then fetches the location.
                // Approximate location alone (the second result) is enough, as it is there.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    requestLocationPermission();
                } else {

                    // Same pattern for location: retry the permission request or close the screen,
                    // since the dialog cannot be dismissed otherwise.
                    new AlertDialog.Builder(this)
                            .setTitle(languageController.getFeedbackScreen().get(14))
                            .setMessage(languageController.getFeedbackScreen().get(15))
                            .setCancelable(false)
                            .setPositiveButton(languageController.getFeedbackScreen().get(16), (dialog, which) -> requestLocationPermission())
                            .setNegativeButton(languageController.getFeedbackScreen().get(17), (dialog, which) -> finish())
                            .show();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        // No work beyond the base class; the camera and location flows start from onCreate and
        // from user actions.
        super.onStart();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbarmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
