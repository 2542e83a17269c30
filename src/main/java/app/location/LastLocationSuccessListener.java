/*
 * Passes the result of a last-known-location lookup to the service's callback when a location
 * exists. When there is none, it asks the service's fused client for one fresh high-accuracy fix.
 * That fix is delivered through a LocationUpdateCallback that reaches back to the service through
 * this listener, and the request is made only while fine or coarse location permission is held.
 */
package app.location;

import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnSuccessListener;

public class LastLocationSuccessListener implements OnSuccessListener<Location> {
    public final LocationService service;

    public LastLocationSuccessListener(LocationService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            service.callback.onLocationFound(location);
        } else {
            // No last known location: ask for a single fresh update
            LocationRequest request = new LocationRequest();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Intervals are in milliseconds: 10 s normal, 1 s fastest; setNumUpdates(1) ends the
            // request after the first fix.
            request.setInterval(10 * 1000);
            request.setFastestInterval(1 * 1000);
            request.setNumUpdates(1);

            LocationUpdateCallback callback = new LocationUpdateCallback(this);

            // Without either permission nothing is requested, so the service's callback is never
            // called for this lookup.
            if (ContextCompat.checkSelfPermission(service.activity, "android.permission.ACCESS_FINE_LOCATION") == android.content.pm.PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(service.activity, "android.permission.ACCESS_COARSE_LOCATION")
                    == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                service.fusedClient.requestLocationUpdates(request, callback, android.os.Looper.myLooper());
            }
        }
    }
}
