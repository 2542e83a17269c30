package app.callbacks;

import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;

/**
 * Runs after the breed photo list has been written for one uploaded photo, as
 * MicroPapUploadSuccessListener does for feed photos.
 */
public class BreedPhotosSavedListener implements OnSuccessListener<Void> {
    public final MicroPapActivity activity;

    public BreedPhotosSavedListener(MicroPapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void avoid) {
        // The popup and analytics come once both breed photos are in.
        if (activity.breedPhotoBuffer.size() == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("breedPhotouploaddone", "breedPhotouploaddone");
            activity.analytics.logEvent("breedPhotouploaddone", bundle);
            activity.analyticsHelper.logEvent("breedPhotouploaddone", null);
            activity.showPopup(activity.languageController.getPhotoScreen().get(32));
        }
        // The lead id is saved after every upload, as in the feed chain.
        activity.saveLeadId(MicroPapActivity.cattleId, activity.breedRecord.timeMillis);
    }
}
