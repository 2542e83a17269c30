/*
 * Zero-argument Kotlin function object, hence super(0). When invoked, it hands the location
 * manager's activity result launcher to checkAndRequestLocation and returns Unit. If the launcher
 * field is still null, it throws Kotlin's uninitialized-property exception naming
 * activityResultLauncher, so the manager must set the launcher before this runs.
 */
package app.location.gps;

import com.jalsazo.dvaracattlehealth.torbenex.customlocation.CustomLocationManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LaunchPermissionAction extends Lambda implements Function0 {
    public final CustomLocationManager manager;

    public LaunchPermissionAction(CustomLocationManager customLocationManager) {
        super(0);
        manager = customLocationManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        ActivityResultLauncher<IntentSenderRequest> launcher = manager.activityResultLauncher;
        if (launcher != null) {
            manager.checkAndRequestLocation(launcher);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activityResultLauncher");
        throw null;
    }
}
