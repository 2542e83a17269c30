package app.callbacks;

import android.location.Location;

import c.g.a.d.i.b;

import com.google.android.gms.location.LocationResult;
import com.jalsazo.dvaracattlehealth.activity.FeedbackScreenActivity;

public class LocationUpdateCallback extends b {

    public final FeedbackScreenActivity.LocationRequester parent;

    public LocationUpdateCallback(FeedbackScreenActivity.LocationRequester requester) {
        this.parent = requester;
    }

    @Override
    public void a(LocationResult locationResult) {
        Location mLastLocation = locationResult.W0();
        FeedbackScreenActivity.onLocationReceived(parent.activity, mLastLocation);
    }
}
