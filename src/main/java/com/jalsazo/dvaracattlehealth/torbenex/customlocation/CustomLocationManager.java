package com.jalsazo.dvaracattlehealth.torbenex.customlocation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.location.gps.BooleanResultListener;
import app.location.gps.FinishActivityListener;
import app.location.gps.FinishIfNotFinishingListener;
import app.location.gps.FinishIfRunningListener;
import app.location.gps.LaunchPermissionAction;
import app.location.gps.LocationReceiver;
import app.location.gps.OpenAppSettingsAndFinishListener;
import app.location.gps.OpenAppSettingsListener;
import app.location.gps.RefreshLocationListener;
import app.location.gps.StringResultListener;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.jalsazo.dvaracattlehealth.R;

/**
 * Gets one location fix for a screen: asks for the location permission, has the user turn location
 * on when it is off, then hands the fix to locationListener. Create it in onCreate (its result
 * launchers must be registered before the screen starts) and add it as the screen's lifecycle
 * observer; relaunchLocationCheck() starts a check. When the user refuses, a dialog offers to retry,
 * to open the app's settings, or to leave the screen.
 */
public class CustomLocationManager implements DefaultLifecycleObserver, BooleanResultListener {
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public final ComponentActivity activity;
    public LocationReceiver locationListener;
    /** Starts the "turn location on" resolution of a failed settings check. */
    public ActivityResultLauncher<IntentSenderRequest> activityResultLauncher;
    public final ActivityResultLauncher<String[]> permissionLauncher;
    public final FusedLocationProviderClient fusedClient;
    public final LocationRequest locationRequest = new LocationRequest()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(10 * 1000).setFastestInterval(1000).setNumUpdates(1);
    public final LocationCallback fixCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            if (locationListener != null) {
                locationListener.onLocationReceived(result.getLastLocation());
            }
        }
    };

    public CustomLocationManager(ComponentActivity activity) {
        this.activity = activity;
        fusedClient = LocationServices.getFusedLocationProviderClient(activity);
        permissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                granted -> onPermissionResult(granted.containsValue(true)));
        activityResultLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                requestFix();
            } else {
                ask(R.string.location_off_message, R.string.location_retry, new RefreshLocationListener(this),
                        new FinishIfNotFinishingListener(this));
            }
        });
    }

    /** Starts over: permission, then settings, then a fix. */
    public void relaunchLocationCheck() {
        if (hasPermission()) {
            new LaunchPermissionAction(this).invoke();
        } else {
            permissionLauncher.launch(PERMISSIONS);
        }
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            new LaunchPermissionAction(this).invoke();
        } else if (activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ask(R.string.location_permission_message, R.string.location_retry, new RefreshLocationListener(this),
                    new FinishActivityListener(this));
        } else {
            // Refused for good: only the app's settings page can grant it now.
            ask(R.string.location_permission_message, R.string.location_settings, new OpenAppSettingsAndFinishListener(this),
                    new FinishIfRunningListener(this));
        }
    }

    /** Checks that location is on, asking through the launcher to turn it on, then gets a fix. */
    public void checkAndRequestLocation(ActivityResultLauncher<IntentSenderRequest> launcher) {
        LocationSettingsRequest request = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build();
        LocationServices.getSettingsClient(activity).checkLocationSettings(request)
                .addOnSuccessListener(activity, response -> requestFix())
                .addOnFailureListener(activity, e -> {
                    if (e instanceof ResolvableApiException) {
                        launcher.launch(new IntentSenderRequest.Builder(((ResolvableApiException) e).getResolution()).build());
                    } else {
                        ask(R.string.location_off_message, R.string.location_settings, new OpenAppSettingsListener(this),
                                new FinishIfNotFinishingListener(this));
                    }
                });
    }

    public void requestFix() {
        if (hasPermission()) {
            fusedClient.requestLocationUpdates(locationRequest, fixCallback, Looper.getMainLooper());
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        fusedClient.removeLocationUpdates(fixCallback);
    }

    private boolean hasPermission() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** A dialog that only its two buttons close; each passes its label to its listener. */
    private void ask(int message, int positive, StringResultListener onPositive, StringResultListener onNegative) {
        if (activity.isFinishing()) {
            return;
        }
        String yes = activity.getString(positive);
        String no = activity.getString(R.string.location_exit);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(yes, (dialog, which) -> onPositive.onSettingsResult(yes))
                .setNegativeButton(no, (dialog, which) -> onNegative.onSettingsResult(no))
                .show();
    }
}
