/*
 * Closes the campaign page's popup and opens the home screen when the bound view is clicked,
 * passing an extra that sets the spotlight flag to no.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.CampaignPageActivity;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

public class CampaignHomeClickListener implements View.OnClickListener {
    public final CampaignPageActivity activity;

    public CampaignHomeClickListener(CampaignPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupDialog.dismiss();
        Intent intent = new Intent(activity, HomeScreenActivity.class);
        // The extra is put as the string no, not a boolean, so the home screen must read it with a
        // string getter to see it.
        intent.putExtra("isShowSpotlight", "no");
        activity.startActivity(intent);
    }
}
