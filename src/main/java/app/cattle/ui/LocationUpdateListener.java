/*
 * Receives location fixes from LocationService and fills the activity's latitude, longitude,
 * village, state and pincode by reverse geocoding the fix. A null fix, or one with a coordinate at
 * or below zero, is skipped and a new fix is requested. Each field is filled in its own try block,
 * so one failure leaves that field as it was while the others are still tried.
 */
package app.cattle.ui;

import android.location.Geocoder;
import android.location.Location;

import app.location.LocationService;

import com.jalsazo.dvaracattlehealth.Dscallandwhatsapp;

import java.io.IOException;
import java.util.Locale;

public class LocationUpdateListener implements LocationService.LocationFoundListener {
    public final Dscallandwhatsapp activity;

    public LocationUpdateListener(Dscallandwhatsapp activity) {
        this.activity = activity;
    }

    /**
     * Handles a newly updated device location and processes geographic reverse lookup.
     */
    @Override
    public void onLocationFound(Location newLocation) {
        activity.geocoder = new Geocoder(activity.context, Locale.getDefault());
        if (newLocation != null) {
            double latitudeValue = newLocation.getLatitude();
            double longitudeValue = newLocation.getLongitude();
            // Both values must be above zero; a fix at 12.97, 77.59 is used, while -33.8 or 0.0 in
            // either coordinate triggers another request.
            if (latitudeValue > 0 && longitudeValue > 0) {
                try {
                    activity.latitude = String.valueOf(newLocation.getLatitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    activity.longitude = String.valueOf(newLocation.getLongitude());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // The coordinates go through their string form and back to double, and at most
                    // one address is requested.
                    activity.addresses = activity.geocoder.getFromLocation(Double.parseDouble(activity.latitude), Double.parseDouble(activity.longitude), 1);
                } catch (IOException err) {
                    err.printStackTrace();
                }
                // If the lookup threw, addresses keeps its earlier value; an empty or null list
                // makes the reads below throw and be caught, which leaves those fields unchanged.
                try {
                    activity.village = activity.addresses.get(0).getLocality();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    activity.state = activity.addresses.get(0).getAdminArea();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    activity.pincode = activity.addresses.get(0).getPostalCode();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                activity.locationService.requestLocation();
            }
        } else {
            activity.locationService.requestLocation();
        }
    }
}
