/* Stand-in for Play services location (com.google.android.gms:play-services-location, an AAR not served here): backed by the framework LocationManager. */
package com.google.android.gms.location;

/** Receives the locations of a requestLocationUpdates call, on the looper given there. */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
