/*
 * Location callback that passes each batch's most recent fix to the feedback screen, through the
 * activity held by the requester given at construction.
 */
package app.callbacks;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.jalsazo.dvaracattlehealth.activity.FeedbackScreenActivity;

public class LocationUpdateCallback extends LocationCallback {

    public final FeedbackScreenActivity.LocationRequester parent;

    public LocationUpdateCallback(FeedbackScreenActivity.LocationRequester requester) {
        this.parent = requester;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Only the newest fix of the batch is forwarded; earlier ones are dropped.
        Location mLastLocation = locationResult.getLastLocation();
        FeedbackScreenActivity.onLocationReceived(parent.activity, mLastLocation);
    }
}
