/*
 * After the photo buffer is written, records the cattle id and the feed record's time through
 * saveLeadId. When the buffer holds exactly four photos, it also logs a completion event to both
 * analytics objects and shows the popup with photo screen string 32.
 */
package app.callbacks;

import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;

public class MicroPapUploadSuccessListener implements OnSuccessListener<Void> {
    public final MicroPapPhotoUrlSuccessListener parent;

    public MicroPapUploadSuccessListener(MicroPapPhotoUrlSuccessListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Void avoid) {
        // Because the test uses ==, a buffer of three or five entries shows no popup.
        if (parent.parent.activity.feedPhotoBuffer.size() == 4) {
            Bundle bundle = new Bundle();
            bundle.putString("feedPhotouploaddone", "feedPhotouploaddone");
            parent.parent.activity.analytics.logEvent("feedPhotouploaddone", bundle);
            parent.parent.activity.analyticsHelper.logEvent("feedPhotouploaddone", null);
            parent.parent.activity.showPopup(parent.parent.activity.languageController.getPhotoScreen().get(32));
        }
        parent.parent.activity.saveLeadId(MicroPapActivity.cattleId, parent.parent.activity.feedRecord.timeMillis);
    }
}
