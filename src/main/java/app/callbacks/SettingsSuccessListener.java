/*
 * Success handler for a settings task that ignores its result; the activity argument is not
 * stored.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

import com.jalsazo.dvaracattlehealth.activity.SettingsActivity;

/**
 * Success listener that takes no action.
 */
public class SettingsSuccessListener implements OnSuccessListener {

    public SettingsSuccessListener(SettingsActivity activity) {
    }

    @Override
    public void onSuccess(Object ignored) {
        // The cast only checks that the result is Void or null; nothing else is done with it.
        Void unused = (Void) ignored;
    }
}
