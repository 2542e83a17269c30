/*
 * Settings-result callback with the same behaviour as FinishIfNotFinishingListener. After a null
 * check on the result, it finishes the location manager's activity only when that activity is not
 * already finishing.
 */
package app.location.gps;

import com.jalsazo.dvaracattlehealth.torbenex.customlocation.CustomLocationManager;

import kotlin.jvm.internal.Intrinsics;

public final class FinishIfRunningListener implements StringResultListener {
    public final CustomLocationManager manager;

    public FinishIfRunningListener(CustomLocationManager customLocationManager) {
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
