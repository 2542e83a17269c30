/*
 * On a tap, cancels the dialog held by the AggregatorsActivity. The field is read at click time,
 * so whichever dialog it holds then is the one closed.
 */
package app.callbacks;

import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.AggregatorsActivity;

public class CancelDialogClickListener implements View.OnClickListener {
    public final AggregatorsActivity activity;

    public CancelDialogClickListener(AggregatorsActivity aggregatorsActivity) {
        activity = aggregatorsActivity;

    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
    }
}
