/*
 * Logs the move to the profile screen with both analytics objects, opens the profile screen with
 * the extra first set to yes, and then cancels the dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.FinancialScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.ProfileActivity;

public class FinancialProfileClickListener implements View.OnClickListener {
    public final FinancialScreenActivity activity;
    public final Dialog dialog;

    public FinancialProfileClickListener(FinancialScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("HomeScreenActivity", "HomeScreenActivity_to_ProfileActivity");
        activity.firebaseAnalytics.logEvent("HomeScreenActivity", bundle);
        // The second logger gets a null bundle, so only the first event carries the parameter.
        activity.appAnalytics.logEvent("HomeScreenActivity_to_ProfileActivity", null);
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("first", "yes");
        activity.startActivity(intent);
        dialog.cancel();
    }
}
