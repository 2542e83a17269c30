/*
 * Opens the campaign link, entry index 7 of the campaign page strings, in a viewing app, then
 * closes the upload progress dialog and the popup and finishes the campaign activity.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.CampaignPageActivity;

public class CampaignOpenLinkClickListener implements View.OnClickListener {
    public final CampaignPageActivity activity;

    public CampaignOpenLinkClickListener(CampaignPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.languageController.getCampaignPage().get(7)));
        activity.startActivity(intent);
        activity.uploadProgressDialog.dismiss();
        activity.popupDialog.dismiss();
        activity.finish();
    }
}
