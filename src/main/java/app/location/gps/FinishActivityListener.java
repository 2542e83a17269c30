package app.location.gps;

import com.jalsazo.dvaracattlehealth.torbenex.customlocation.CustomLocationManager;

import k.s.c.h_2;

/**
 * Finishes the activity without checking whether it is already finishing.
 */
public final class FinishActivityListener implements StringResultListener {
    public final CustomLocationManager manager;

    public FinishActivityListener(CustomLocationManager customLocationManager) {
        manager = customLocationManager;
    }

    @Override // app.location.gps.StringResultListener
    public void onSettingsResult(String str) {
        h_2.f(str, "result");
        manager.activity.finish();
    }
}
