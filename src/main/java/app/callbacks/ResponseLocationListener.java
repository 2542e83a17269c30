/*
 * Stores the coordinates of a usable fix as strings on the response screen; a null fix, or one
 * with latitude or longitude of zero or below, makes the activity's location service ask again.
 */
package app.callbacks;

import android.location.Location;

import app.location.LocationService;

import com.jalsazo.dvaracattlehealth.activity.ResponseScreenActivity;

public class ResponseLocationListener implements LocationService.LocationFoundListener {
    public final ResponseScreenActivity activity;

    public ResponseLocationListener(ResponseScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFound(Location currentLocation) {
        // Example: latitude 18.5 with longitude -0.1 fails this test and leads to another request.
        if ((currentLocation != null) && (currentLocation.getLatitude() > 0) && (currentLocation.getLongitude() > 0)) {
            double latitude = currentLocation.getLatitude();
            double longitude = currentLocation.getLongitude();
            // Longitude goes into longitude and latitude into latitude.
            activity.longitude = String.valueOf(longitude);
            activity.latitude = String.valueOf(latitude);
        }
        else {
            activity.locationService.requestLocation();
        }
    }
}
