/*
 * Finds the device location for an activity and hands it to a LocationFoundListener. If neither
 * fine nor coarse permission is granted, requestLocation asks for both and returns without a
 * location. If the GPS provider is off, it offers a dialog leading to location settings. Otherwise
 * it asks the fused client for the last known location, with success and failure handled by
 * listener objects on the main thread. Those listeners, and the update callback, reach back
 * through the public activity, fusedClient and callback fields. It is built directly with an
 * activity, and onBind returns null.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

public class LocationService extends android.app.Service implements LocationListener {

    /**
     * Assigned only in requestLocation's GPS-enabled branch; LastLocationSuccessListener reads it,
     * so that branch must run first.
     */
    public FusedLocationProviderClient fusedClient;
    public final Activity activity;
    public LocationFoundListener callback;

    public LocationService(Activity activity, LocationFoundListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    // Interface for callback
    public interface LocationFoundListener {
        void onLocationFound(Location location);
    }

    /**
     * Forwards each platform location update unchanged to the listener.
     */
    public void onLocationChanged(Location location) {
        callback.onLocationFound(location);
    }

    public void onProviderDisabled(String provider) {}

    public void onProviderEnabled(String provider) {}

    public void onStatusChanged(String provider, int status, Bundle extras) {}

    public void requestLocation() {
        // The activity's permission-result handler sees this code; after asking, this call ends
        // with no location, so a later call is needed once permission is granted.
        int permRequestCode = 101;
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, permRequestCode);
        } else {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked, so with GPS off the settings dialog appears even
            // if another provider is on.
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!isGPSEnabled) {
                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(activity);
                alertDialog.setTitle("Enable Location");
                alertDialog.setMessage("Location is not enabled. Do you want to go to settings menu?");
                alertDialog.setPositiveButton("Settings", new OpenLocationSettingsListener(this));
                alertDialog.setNegativeButton("Cancel", new CancelDialogListener(this));
                alertDialog.show();
            } else {
                fusedClient = LocationServices.getFusedLocationProviderClient(activity);

                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {

                    // The task completes asynchronously; both listeners are posted to the main
                    // thread executor, so the callback runs there.
                    Task<Location> task = fusedClient.getLastLocation();
                    LastLocationSuccessListener successListener = new LastLocationSuccessListener(this);
                    // throw null raises a NullPointerException, so a null task ends the call
                    // before any listener is added.
                    if (task == null) {
                        throw null;
                    }

                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new LocationErrorListener(this));
                }
            }
        }
    }
}
