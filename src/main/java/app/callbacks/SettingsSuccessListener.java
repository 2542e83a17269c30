package app.callbacks;

import c.g.a.d.o.g_2;

import com.jalsazo.dvaracattlehealth.activity.SettingsActivity;

/**
 * Success listener that takes no action.
 */
public class SettingsSuccessListener implements g_2 {

    public SettingsSuccessListener(SettingsActivity activity) {
    }

    @Override
    public void d(Object ignored) {
        // The cast expects a Void result; any other type throws ClassCastException.
        Void unused = (Void) ignored;
    }
}
