/*
 * Base activity that sets up a shared language controller, a reusable loading dialog and a
 * Firestore handle in onCreate, so subclasses must call super.onCreate before using any of them.
 * On every resume it stops the app with an uncaught RuntimeException when the build is debuggable
 * or when enough build properties match emulator markers. saveLeadData writes a product-to-lead
 * pair into the Firestore document for this device. showProgressDialog and hideProgressDialog open
 * and close the same dialog instance created in onCreate.
 */
package com.jalsazo.dvaracattlehealth.dsibase;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.cattle.ui.DeviceChecker;
import app.cattle.ui.EncryptedPrefsHelper;
import app.location.LanguageHolder;
import app.platform.services.common.util.StringUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.models.settergetters.LanguageController;

import java.util.HashMap;
import java.util.Map;

public class DsiBaseActivity extends AppCompatActivity {

    public LanguageController languageController;

    public Dialog progressDialog;
    public FirebaseFirestore db;

    /**
     * Stores productId → leadId as the whole value of the leadId field in the document named after
     * this device's id under Files/data/userDeviceId. Because update sets the field to this
     * one-entry map, other products already in that map are replaced. If the document does not
     * exist, the update fails and only a warning is logged. Needs db, so it must run after
     * onCreate.
     */
    public void saveLeadData(String productId, String leadId){
        EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();
        encryptedPrefsHelper.readValue("userNumber", this);
        Map<String,Object> data = new HashMap<>();
        data.put(productId,leadId);
        db.collection("Files").document("data")
                .collection("userDeviceId").document(StringUtils.getDeviceId(getContentResolver()))
                .update("leadId",data)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void o) {

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                      Log.w("DsiBaseActivity", "saveLeadData failed", e);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared LanguageController taken from LanguageHolder, available to subclasses once
        // onCreate has run.
        languageController = LanguageHolder.getInstance(this).controller;
        progressDialog = new Dialog(this);
        db = FirebaseFirestore.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceChecker checker = DeviceChecker.INSTANCE;
        Context application = getApplication();
        // Debuggable builds are refused
        if ((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            throw new RuntimeException();
        }
        // Each build property that looks like an emulator adds to the score
        String fingerprint = "";
        String product = "";
        // Each Build read sits in its own try, so a failure leaves that property as an empty
        // string and the checks continue.
        try {
            product = Build.PRODUCT;
        } catch (Exception ex) {}
        // Score counts how many of the seven property groups (product, manufacturer, brand,
        // device, model, hardware, fingerprint) hit a marker. The product group sets it to 0 or 1
        // and each later group adds at most 1, so the total ranges from 0 to 7.
        int score;
        if (!checker.contains(product, "sdk") && !checker.contains(product, "Andy")
                && !checker.contains(product, "ttVM_Hdragon") && !checker.contains(product, "google_sdk")
                && !checker.contains(product, "Droid4X") && !checker.contains(product, "nox")
                && !checker.contains(product, "sdk_x86") && !checker.contains(product, "sdk_google")
                && !checker.contains(product, "vbox86p")) {
            score = 0;
        } else {
            score = 1;
        }
        String manufacturer = "";
        try {
            manufacturer = Build.MANUFACTURER;
        } catch (Exception ex) {}
        if (checker.matches(manufacturer, "unknown") || checker.matches(manufacturer, "Genymotion")
                || checker.contains(manufacturer, "Andy") || checker.contains(manufacturer, "MIT")
                || checker.contains(manufacturer, "nox") || checker.contains(manufacturer, "TiantianVM")) {
            score++;
        }
        String brand = "";
        try {
            brand = Build.BRAND;
        } catch (Exception ex) {}
        if (checker.matches(brand, "generic") || checker.matches(brand, "generic_x86")
                || checker.matches(brand, "TTVM") || checker.contains(brand, "Andy")) {
            score++;
        }
        String device = "";
        try {
            device = Build.DEVICE;
        } catch (Exception ex) {}
        if (checker.contains(device, "generic") || checker.contains(device, "generic_x86")
                || checker.contains(device, "Andy") || checker.contains(device, "ttVM_Hdragon")
                || checker.contains(device, "Droid4X") || checker.contains(device, "nox")
                || checker.contains(device, "generic_x86_64") || checker.contains(device, "vbox86p")) {
            score++;
        }
        String model = "";
        try {
            model = Build.MODEL;
        } catch (Exception ex) {}
        if (checker.matches(model, "sdk") || checker.matches(model, "google_sdk")
                || checker.contains(model, "Droid4X") || checker.contains(model, "TiantianVM")
                || checker.contains(model, "Andy") || checker.matches(model, "Android SDK built for x86_64")
                || checker.matches(model, "Android SDK built for x86")) {
            score++;
        }
        String hardware = "";
        try {
            hardware = Build.HARDWARE;
        } catch (Exception ex) {}
        if (checker.matches(hardware, "goldfish") || checker.matches(hardware, "vbox86")
                || checker.contains(hardware, "nox") || checker.contains(hardware, "ttVM_x86")) {
            score++;
        }
        try {
            fingerprint = Build.FINGERPRINT;
        } catch (Exception ex) {}
        if (checker.contains(fingerprint, "generic") || checker.contains(fingerprint, "generic/sdk/generic")
                || checker.contains(fingerprint, "generic_x86/sdk_x86/generic_x86")
                || checker.contains(fingerprint, "Andy") || checker.contains(fingerprint, "ttVM_Hdragon")
                || checker.contains(fingerprint, "generic_x86_64")
                || checker.contains(fingerprint, "generic/google_sdk/generic")
                || checker.contains(fingerprint, "vbox86p") || checker.contains(fingerprint, "generic/vbox86p/vbox86p")) {
            score++;
        }
        // Four or more matching groups throw. For example, product, brand, device and hardware
        // matching gives 4 and stops the app, while any three matches give 3 and let it run.
        if (score > 3) {
            throw new RuntimeException();
        }
    }

    /**
     * Must run after onCreate, since it configures the dialog created there. Each call inflates a
     * fresh loader view, starts its frame-animated drawable and sets it as the dialog's content.
     * The dialog cannot be dismissed by back or outside taps, so it stays until hideProgressDialog
     * runs.
     */
    public void showProgressDialog() {
        try {
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View v = LayoutInflater.from(this).inflate(R.layout.activity_spotlight, null);
            ImageView imageView = v.findViewById(R.id.imageLoader);
            imageView.setBackgroundResource(R.drawable.animate_cow);
            AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
            frameAnimation.start();
            progressDialog.setContentView(v);

            progressDialog.show();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }

    public void hideProgressDialog() {

        try {
            // Dismissal is posted to the main looper, so this can be called from any thread, but
            // the dismiss happens later. A showProgressDialog made on the main thread right after
            // this call is closed by the pending post.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            });


        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }

}
