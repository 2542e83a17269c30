package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A message document that cannot be read is left out of the list.
 */
public class LeadFailureIgnoreListener implements OnFailureListener {

    public LeadFailureIgnoreListener(AggregatorsMessageListener parent) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
