package app.location;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

/**
 * Passes each location update to the service's onLocationFound.
 */
public class LocationUpdateCallback extends c.g.a.d.i.b {
    public final LastLocationSuccessListener listener;

    public LocationUpdateCallback(LastLocationSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(LocationResult result) {
        Location location = result.W0();
        // Uses the listener's service, so updates reach the same callback as the last-known
        // location.
        listener.service.callback.onLocationFound(location);
    }
}
