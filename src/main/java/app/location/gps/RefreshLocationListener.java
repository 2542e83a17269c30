package app.location.gps;

import com.jalsazo.dvaracattlehealth.torbenex.customlocation.CustomLocationManager;

import k.s.c.h_2;

/**
 * Ignores the result and runs the location check again.
 */
public final class RefreshLocationListener implements StringResultListener {
    public final CustomLocationManager manager;

    public RefreshLocationListener(CustomLocationManager customLocationManager) {
        manager = customLocationManager;
    }

    @Override // app.location.gps.StringResultListener
    public void onSettingsResult(String str) {
        h_2.f(str, "result");
        manager.relaunchLocationCheck();
    }
}
