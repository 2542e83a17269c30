package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalsazo.dvaracattlehealth.activity.AggregatorsActivity;

/**
 * A failed read of the message list leaves the list empty; nothing is shown.
 */
public class AggregatorsFailureListener implements OnFailureListener {

    public AggregatorsFailureListener(AggregatorsActivity activity) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
