package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.activity.SettingsActivity;

/**
 * Failure listener that only turns the exception into a string.
 */
public class SettingsFailureListener implements OnFailureListener {

    public SettingsFailureListener(SettingsActivity activity) {
    }

    @Override
    public void onFailure(Exception exception) {
        // The exception is turned into a string and discarded; nothing is shown or logged.
        exception.toString();
    }
}
