/*
 * Settings-result callback whose code matches OpenAppSettingsAndFinishListener. After a null
 * check, it opens this app's system details screen via a package: URI of the activity's package
 * name, then finishes the activity too.
 */
package app.location.gps;

import android.content.Intent;
import android.net.Uri;

import com.jalsazo.dvaracattlehealth.torbenex.customlocation.CustomLocationManager;

import kotlin.jvm.internal.Intrinsics;

public final class OpenAppSettingsListener implements StringResultListener {
    public final CustomLocationManager manager;

    public OpenAppSettingsListener(CustomLocationManager customLocationManager) {
        manager = customLocationManager;
    }

    @Override // app.location.gps.StringResultListener
    public void onSettingsResult(String str) {
        Intrinsics.checkNotNullParameter(str, "result");
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri fromParts = Uri.fromParts("package", manager.activity.getPackageName(), null);
        Intrinsics.checkNotNullExpressionValue(fromParts, "fromParts(\"package\", context.packageName, null)");
        intent.setData(fromParts);
        manager.activity.startActivity(intent);
        manager.activity.finish();
    }
}
