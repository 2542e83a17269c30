package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.livinglifetechway.quickpermissions_kotlin.util.PermissionCheckerFragment;

/**
 * The permission helper's dialog for permissions denied for good: "Settings" opens the app's
 * system details screen (result to the fragment under request code 199), "Cancel" drops the
 * request (PermissionSettingsListener kinds 0 and 1).
 */
public final class PermissionSettingsHost {
    public final PermissionCheckerFragment fragment;

    public PermissionSettingsHost(PermissionCheckerFragment fragment) {
        this.fragment = fragment;
    }

    public AlertDialog show(String message) {
        Activity activity = fragment.requireActivity();
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Settings", (dialog, which) -> new PermissionSettingsListener(0, this).invoke(dialog))
                .setNegativeButton("Cancel", (dialog, which) -> new PermissionSettingsListener(1, this).invoke(dialog))
                .show();
    }
}
