package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.livinglifetechway.quickpermissions_kotlin.util.PermissionCheckerFragment;

import k.m_2;
import k.s.b.l_2;
import k.s.c.h_2;
import k.s.c.i_2;

public final class PermissionSettingsListener extends i_2 implements l_2 {
    public PermissionSettingsListener(int kind, Object owner) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Owner must be a PermissionHost. Kinds other than 0 and 1 throw NullPointerException.
     */
    @Override
    public final Object h(Object dialogInterface) {
        switch (this.kind) {
            case 0:
                h_2.g((DialogInterface) dialogInterface, "it");
                PermissionCheckerFragment fragment = ((PermissionHost) this.owner).fragment;
                // Nothing is launched while l0 is null, but the callback still returns.
                if (fragment.l0 != null) {
                    Activity activity = fragment.k();
                    // Opens the app's system details screen. If k() returns null, the package part
                    // of the URI is null.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity != null ? activity.getPackageName() : null, (String) null));
                    // The result comes back to the fragment's onActivityResult under request code
                    // 199.
                    fragment.startActivityForResult(intent, 199);
                }
                return m_2.a;
            case 1:
                h_2.g((DialogInterface) dialogInterface, "it");
                ((PermissionHost) this.owner).fragment.I0();
                return m_2.a;
        }
        throw null;
    }

    public final int kind;
    public final Object owner;
}
