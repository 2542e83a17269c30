package app.callbacks;

import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.CampaignPageActivity;

/**
 * Opens the photo chooser (camera or gallery) from the photo box of the campaign form.
 */
public class CampaignPageClickListener implements View.OnClickListener {
    public final CampaignPageActivity activity;

    public CampaignPageClickListener(CampaignPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both chooser buttons dismiss the dialog before they start the camera or the picker.
        activity.chooserDialog.show();
    }
}
