package common.base.builder.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Dialog helpers shared by the app's popups: a title-less dialog showing one layout, and the size
 * and background of its window.
 */
public final class UiHelpers {

    private UiHelpers() {
    }

    /**
     * Puts the layout into the dialog, without a title bar, with the given cancel behaviour, and
     * returns the dialog's window.
     */
    public static Window setUpDialog(Dialog dialog, int layout, boolean cancelable, boolean cancelOnTouchOutside) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog.getWindow();
    }

    /**
     * Paints the background window with a plain colour (Color.TRANSPARENT for none) and sizes the
     * other window, e.g. MATCH_PARENT, WRAP_CONTENT for full width and the content's height.
     */
    public static void layoutWindow(int color, Window background, Window window, int width, int height) {
        background.setBackgroundDrawable(new ColorDrawable(color));
        window.setLayout(width, height);
    }
}
