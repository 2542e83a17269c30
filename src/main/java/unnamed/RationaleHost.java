package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.livinglifetechway.quickpermissions_kotlin.util.PermissionCheckerFragment;

/**
 * The permission helper's rationale dialog for its fragment's pending request: "Try again" asks
 * the system again, "Cancel" drops the request (RationaleDialogListener kinds 0 and 1).
 */
public final class RationaleHost {
    public final PermissionCheckerFragment fragment;

    public RationaleHost(PermissionCheckerFragment fragment) {
        this.fragment = fragment;
    }

    public AlertDialog show(String message) {
        Activity activity = fragment.requireActivity();
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Try again", (dialog, which) -> new RationaleDialogListener(0, this).invoke(dialog))
                .setNegativeButton("Cancel", (dialog, which) -> new RationaleDialogListener(1, this).invoke(dialog))
                .show();
    }
}
