/* Stand-in for the Play services base API (com.google.android.gms:play-services-base, an AAR not served here). */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/** A failure the user can fix through the resolution (e.g. the location settings screen). */
public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }

    public PendingIntent getResolution() {
        return mStatus.getResolution();
    }

    /** Starts the resolution; its result comes back to the activity's onActivityResult with this code. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (mStatus.hasResolution()) {
            activity.startIntentSenderForResult(getResolution().getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }
}
