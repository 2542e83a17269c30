package app.location.gps;

import com.jalsazo.dvaracattlehealth.torbenex.customlocation.CustomLocationManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Starts the location check through the manager's activityResultLauncher.
 */
public final class LaunchPermissionAction extends Lambda implements Function0 {
    public final CustomLocationManager androidLocationManager;

    public LaunchPermissionAction(CustomLocationManager customLocationManager) {
        super(0);
        androidLocationManager = customLocationManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        CustomLocationManager customLocationManager = androidLocationManager;
        ActivityResultLauncher<IntentSenderRequest> launcher = customLocationManager.activityResultLauncher;
        // If the launcher is unset, this stops before any location check starts.
        if (launcher != null) {
            customLocationManager.checkAndRequestLocation(launcher);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activityResultLauncher");
        throw null;
    }
}
