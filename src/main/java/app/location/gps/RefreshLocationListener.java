/*
 * Settings-result callback that null-checks the result and then has the location manager run its
 * location check again, whatever the result text says.
 */
package app.location.gps;

import com.jalsazo.dvaracattlehealth.torbenex.customlocation.CustomLocationManager;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshLocationListener implements StringResultListener {
    public final CustomLocationManager manager;

    public RefreshLocationListener(CustomLocationManager customLocationManager) {
        manager = customLocationManager;
    }

    @Override // app.location.gps.StringResultListener
    public void onSettingsResult(String str) {
        Intrinsics.checkNotNullParameter(str, "result");
        manager.relaunchLocationCheck();
    }
}
