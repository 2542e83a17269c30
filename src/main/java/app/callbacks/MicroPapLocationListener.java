package app.callbacks;

import android.location.Geocoder;
import android.location.Location;

import app.location.LocationService;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;

import java.io.IOException;
import java.util.Locale;

/**
 * Fills the MicroPAP location fields from a device fix, as CampaignLocationListener does for the
 * campaign screen.
 */
public class MicroPapLocationListener implements LocationService.LocationFoundListener {
    public final MicroPapActivity activity;

    public MicroPapLocationListener(MicroPapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFound(Location currentLocation) {
        activity.geocoder = new Geocoder(activity.context, Locale.getDefault());
        // Only fixes with both latitude and longitude above zero are used; any other fix asks for
        // a new one.
        if ((currentLocation != null) && (currentLocation.getLatitude() > 0) && (currentLocation.getLongitude() > 0)) {
            activity.latitude = String.valueOf(currentLocation.getLatitude());
            activity.longitude = String.valueOf(currentLocation.getLongitude());
            // On IOException, addresses keeps its earlier value.
            try {
                activity.addresses = activity.geocoder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An empty address list leaves village, state and pincode unchanged.
            if (activity.addresses != null && !activity.addresses.isEmpty()) {
                activity.village = activity.addresses.get(0).getLocality();
                activity.state = activity.addresses.get(0).getAdminArea();
                activity.pincode = activity.addresses.get(0).getPostalCode();
            }
        } else {
            activity.locationService.requestLocation();
        }
    }
}
