package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.livinglifetechway.quickpermissions_kotlin.util.PermissionCheckerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PermissionSettingsListener extends Lambda implements Function1 {
    public PermissionSettingsListener(int kind, Object owner) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Owner must be a PermissionSettingsHost. Kinds other than 0 and 1 throw NullPointerException.
     */
    @Override
    public final Object invoke(Object dialogInterface) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((DialogInterface) dialogInterface, "it");
                PermissionCheckerFragment fragment = ((PermissionSettingsHost) this.owner).fragment;
                // Nothing is launched while no request is pending, but the callback still returns.
                if (fragment.quickPermissionsRequest != null) {
                    Activity activity = fragment.getActivity();
                    // Opens the app's system details screen. If getActivity() returns null, the package part
                    // of the URI is null.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity != null ? activity.getPackageName() : null, (String) null));
                    // The result comes back to the fragment's onActivityResult under request code
                    // 199.
                    fragment.startActivityForResult(intent, 199);
                }
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((DialogInterface) dialogInterface, "it");
                ((PermissionSettingsHost) this.owner).fragment.clean();
                return Unit.INSTANCE;
        }
        throw null;
    }

    public final int kind;
    public final Object owner;
}
