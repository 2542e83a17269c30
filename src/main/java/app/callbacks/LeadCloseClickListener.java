/*
 * Closes the lead dialog after recording a close event twice. The first goes to the activity's
 * firebaseAnalytics, with a bundle whose key and value both equal the event name. The second goes
 * to its analyticsHelper with no parameters.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.DsLeadActivity;

public class LeadCloseClickListener implements View.OnClickListener {
    public final DsLeadActivity activity;
    public final Dialog dialog;

    public LeadCloseClickListener(DsLeadActivity dsLeadActivity, Dialog leadDialog) {
        activity = dsLeadActivity;
        dialog = leadDialog;

    }

    @Override
    public void onClick(View v) {
        Bundle eventParams = new Bundle();
        eventParams.putString("apptoshopifyDSleadclose", "apptoshopifyDSleadclose");
        activity.firebaseAnalytics.logEvent("apptoshopifyDSleadclose", eventParams);

        activity.analyticsHelper.logEvent("apptoshopifyDSleadclose", null);
        dialog.cancel();
    }
}
