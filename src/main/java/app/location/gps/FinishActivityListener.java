/*
 * Settings-result callback that ignores the result text beyond its null check and always finishes
 * the location manager's activity. A null result throws from the Kotlin parameter check before
 * finish is reached.
 */
package app.location.gps;

import com.jalsazo.dvaracattlehealth.torbenex.customlocation.CustomLocationManager;

import kotlin.jvm.internal.Intrinsics;

public final class FinishActivityListener implements StringResultListener {
    public final CustomLocationManager manager;

    public FinishActivityListener(CustomLocationManager customLocationManager) {
        manager = customLocationManager;
    }

    @Override // app.location.gps.StringResultListener
    public void onSettingsResult(String str) {
        Intrinsics.checkNotNullParameter(str, "result");
        manager.activity.finish();
    }
}
