/*
 * Takes a location fix for the campaign page and stores its coordinates, as strings, and the
 * locality, admin area and postal code of one reverse-geocoded address in the activity's fields. A
 * fix that passes the check leads to one geocoder lookup. Any other fix makes the activity's
 * location checker ask again, so this callback may run several times before values are set.
 */
package app.callbacks;

import android.location.Geocoder;
import android.location.Location;

import app.location.LocationService;

import com.jalsazo.dvaracattlehealth.activity.CampaignPageActivity;

import java.io.IOException;
import java.util.Locale;

public class CampaignLocationListener implements LocationService.LocationFoundListener {
    public final CampaignPageActivity activity;

    public CampaignLocationListener(CampaignPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFound(Location currentLocation) {
        activity.geocoder = new Geocoder(activity.context, Locale.getDefault());
        // Only a fix with both latitude and longitude strictly above zero is used; a null fix, or
        // for example latitude -12.5, goes to the else branch.
        if ((currentLocation != null) && (currentLocation.getLatitude() > 0) && (currentLocation.getLongitude() > 0)) {
            try {
                activity.latitude = String.valueOf(currentLocation.getLatitude());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                activity.longitude = String.valueOf(currentLocation.getLongitude());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The strings stored just above are parsed back to doubles, and at most one
                // address is asked for; on IOException, addresses keeps whatever it held before.
                activity.addresses = activity.geocoder.getFromLocation(Double.parseDouble(activity.latitude), Double.parseDouble(activity.longitude), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Each field is read in its own try, so an empty or null address list leaves
                // village, state and pincode at their earlier values instead of ending the
                // callback.
                activity.village = activity.addresses.get(0).getLocality();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                activity.state = activity.addresses.get(0).getAdminArea();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                activity.pincode = activity.addresses.get(0).getPostalCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.locationChecker.requestLocation();
        }
    }
}
