/* Stand-in for Play services location (com.google.android.gms:play-services-location, an AAR not served here): backed by the framework LocationManager. */
package com.google.android.gms.location;

/** The answer of a successful settings check: location is on. */
public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
