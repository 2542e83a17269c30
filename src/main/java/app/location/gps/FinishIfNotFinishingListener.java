/*
 * Settings-result callback that finishes the location manager's activity unless it is already
 * finishing, so finish is not called twice. The result text is only checked for null, which throws
 * before anything else happens.
 */
package app.location.gps;

import com.jalsazo.dvaracattlehealth.torbenex.customlocation.CustomLocationManager;

import kotlin.jvm.internal.Intrinsics;

public final class FinishIfNotFinishingListener implements StringResultListener {
    public final CustomLocationManager manager;

    public FinishIfNotFinishingListener(CustomLocationManager customLocationManager) {
        manager = customLocationManager;
    }

    @Override // app.location.gps.StringResultListener
    public void onSettingsResult(String str) {
        Intrinsics.checkNotNullParameter(str, "result");
        if (!manager.activity.isFinishing()) {
            manager.activity.finish();
        }
    }
}
