/*
 * Callback interface that receives one Location per call.
 */
package app.location.gps;

import android.location.Location;

public interface LocationReceiver {
    void onLocationReceived(Location location);
}
