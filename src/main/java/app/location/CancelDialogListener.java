/*
 * Cancels the dialog whose button was clicked, closing it with no further action.
 */
package app.location;

public class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    public CancelDialogListener(LocationService service) {
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
