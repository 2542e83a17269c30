package app.location;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;

/**
 * Handles the last-known location. If it is missing, it asks for a new update.
 */
public class LastLocationSuccessListener implements c.g.a.d.o.g_2 {
    public final LocationService service;

    public LastLocationSuccessListener(LocationService service) {
        this.service = service;
    }

    @Override
    public void d(Object result) {
        Location location = (Location) result;
        // A cached location is passed on at once, and no new request is made.
        if (location != null) {
            service.callback.onLocationFound(location);
        } else {
            // No last known location: ask for a single fresh update
            LocationRequest request = new LocationRequest();
            request.Z0(100); // PRIORITY_HIGH_ACCURACY
            request.X0(10 * 1000);
            request.W0(1 * 1000);
            request.Y0(1);

            LocationUpdateCallback callback = new LocationUpdateCallback(this);

            // Updates are requested only while fine or coarse location is granted. Otherwise
            // nothing is requested, and no location is reported from here.
            if (g.i.f.a.a(service.activity, "android.permission.ACCESS_FINE_LOCATION") == android.content.pm.PackageManager.PERMISSION_GRANTED
                    || g.i.f.a.a(service.activity, "android.permission.ACCESS_COARSE_LOCATION")
                    == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                // Updates arrive on the looper of the thread running this listener.
                service.fusedClient.d(request, callback, android.os.Looper.myLooper());
            }
        }
    }
}
