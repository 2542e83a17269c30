/*
 * Play services failure listener with an empty handler: a failed task is silently ignored and the
 * screen passed in is not kept.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.activity.CampaignPageActivity;

public class CampaignLocationFailureListener implements OnFailureListener {

    public CampaignLocationFailureListener(CampaignPageActivity campaignPageActivity) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
