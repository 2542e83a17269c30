/*
 * Receives location fixes for the lead screen. For a usable fix, it stores latitude and longitude
 * as strings on the activity, reverse-geocodes them to one address, and copies that address's
 * sub-locality, locality, admin area and postal code into the village, district, state and pincode
 * fields. Each step is wrapped on its own, so one failed lookup does not stop the others.
 */
package app.callbacks;

import android.location.Geocoder;
import android.location.Location;

import app.location.LocationService;

import com.jalsazo.dvaracattlehealth.activity.DsLeadActivity;

import java.io.IOException;
import java.util.Locale;

public class LocationUpdateListener implements LocationService.LocationFoundListener {

 public final DsLeadActivity activity;

 public LocationUpdateListener(DsLeadActivity dsLeadActivity) {
  this.activity = dsLeadActivity;
 }

 @Override
 public void onLocationFound(Location location) {
  activity.geocoder = new Geocoder(this.activity.context, Locale.getDefault());
  // Only strictly positive coordinates count as usable. A fix at 0, or any southern or western
  // position such as latitude -12.5, is treated like no fix and triggers a new request.
  if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
   try {
    activity.latitude = String.valueOf(location.getLatitude());
   } catch (Exception e) {
    e.printStackTrace();
   }
   try {
    activity.longitude = String.valueOf(location.getLongitude());
   } catch (Exception e) {
    e.printStackTrace();
   }

   try {
    // The coordinates are read back from the strings just stored, and at most one address is asked
    // for. An empty list makes each get(0) below throw, and each throw is caught.
    activity.addresses = activity.geocoder.getFromLocation(Double.parseDouble(activity.latitude), Double.parseDouble(activity.longitude), 1);
   } catch (IOException e) {
    e.printStackTrace();
   }
   try {
    activity.village = this.activity.addresses.get(0).getSubLocality();
   } catch (Exception e) {
    e.printStackTrace();
   }
   try {
    activity.district = this.activity.addresses.get(0).getLocality();
   } catch (Exception e) {
    e.printStackTrace();
   }
   try {
    this.activity.state = this.activity.addresses.get(0).getAdminArea();
   } catch (Exception e) {
    e.printStackTrace();
   }
   try {
    this.activity.pincode = this.activity.addresses.get(0).getPostalCode();
   } catch (Exception e) {
    e.printStackTrace();
   }
  } else {
   // no usable location yet, ask again
   this.activity.locationService.requestLocation();
  }

 }

}
