package app.callbacks;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.jalsazo.dvaracattlehealth.activity.HealthIndexScreenActivity;

/**
 * Receives the single location update that HealthIndexScreenActivity asks for when the device has
 * no last known location, and hands its fix to the screen.
 */
public class LocationCallbackListener extends LocationCallback {
    public final HealthIndexScreenActivity activity;

    public LocationCallbackListener(HealthIndexScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location lastLocation = locationResult.getLastLocation();
        if (lastLocation != null) {
            HealthIndexScreenActivity.onLocationResult(activity, lastLocation);
        }
    }
}
