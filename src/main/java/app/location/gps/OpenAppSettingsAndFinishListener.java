/*
 * Settings-result callback that null-checks the result and opens this app's system details screen.
 * The URI is built from the activity's package name. It then finishes the activity, so the user is
 * not returned to it when leaving settings.
 */
package app.location.gps;

import android.content.Intent;
import android.net.Uri;

import com.jalsazo.dvaracattlehealth.torbenex.customlocation.CustomLocationManager;

import kotlin.jvm.internal.Intrinsics;

public final class OpenAppSettingsAndFinishListener implements StringResultListener {
    public final CustomLocationManager manager;

    public OpenAppSettingsAndFinishListener(CustomLocationManager customLocationManager) {
        manager = customLocationManager;
    }

    @Override // app.location.gps.StringResultListener
    public void onSettingsResult(String str) {
        Intrinsics.checkNotNullParameter(str, "result");
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Uri.fromParts yields package:<name>, the data form the app-details settings action uses
        // to pick which app to show.
        Uri fromParts = Uri.fromParts("package", manager.activity.getPackageName(), null);
        Intrinsics.checkNotNullExpressionValue(fromParts, "fromParts(\"package\", context.packageName, null)");
        intent.setData(fromParts);
        manager.activity.startActivity(intent);
        manager.activity.finish();
    }
}
