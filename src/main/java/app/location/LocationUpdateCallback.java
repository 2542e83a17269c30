/*
 * Takes the newest location from a fused location update and gives it to the service's callback,
 * reaching the service through the listener that created this callback.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public class LocationUpdateCallback extends LocationCallback {
    public final LastLocationSuccessListener listener;

    public LocationUpdateCallback(LastLocationSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        Location location = result.getLastLocation();
        listener.service.callback.onLocationFound(location);
    }
}
