package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import common.base.builder.ui.UiHelpers;

import com.jalsazo.dvaracattlehealth.R;

/**
 * The rate-the-app dialog: five stars, a rate button that shows the chosen rating, "later" and
 * "no thanks". A rating at or above the threshold opens the app's store page; a lower one only
 * thanks the user.
 */
public class RateAppDialog {
    /** The rating last chosen with the stars, 1 to 5; 0 until a star is tapped. */
    public static int selectedRating = 0;

    private static final int[] STAR_IDS = {R.id.rateStar1, R.id.rateStar2, R.id.rateStar3, R.id.rateStar4,
            R.id.rateStar5};

    /**
     * Texts in order: title, question, store hint, rate button, later, no thanks, thanks. The colour
     * paints the rate button and the other buttons' text.
     */
    public static void show(Activity activity, String title, String message, String storeHint, String rateText,
                            String laterText, String neverText, String thanksText, int color, int threshold) {
        selectedRating = 0;
        final Dialog dialog = new Dialog(activity);
        Window window = UiHelpers.setUpDialog(dialog, R.layout.dialog_rate_app, true, true);
        UiHelpers.layoutWindow(Color.TRANSPARENT, dialog.getWindow(), window, -1, -2);
        ((TextView) dialog.findViewById(R.id.rateTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.rateMessage)).setText(message);
        ((TextView) dialog.findViewById(R.id.rateStoreHint)).setText(storeHint);
        Button rateButton = dialog.findViewById(R.id.rateButton);
        Button laterButton = dialog.findViewById(R.id.rateLaterButton);
        Button neverButton = dialog.findViewById(R.id.rateNeverButton);
        rateButton.setText(rateText);
        rateButton.setBackgroundColor(color);
        // Enabled by the first star tapped.
        rateButton.setEnabled(false);
        laterButton.setText(laterText);
        laterButton.setTextColor(color);
        neverButton.setText(neverText);
        neverButton.setTextColor(color);
        ImageButton[] stars = new ImageButton[STAR_IDS.length];
        for (int i = 0; i < stars.length; i++) {
            stars[i] = dialog.findViewById(STAR_IDS[i]);
        }
        RatingStarClickListener starListener = new RatingStarClickListener(stars, rateButton, rateText);
        for (ImageButton star : stars) {
            star.setOnClickListener(starListener);
        }
        rateButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (selectedRating >= threshold) {
                openStorePage(activity);
            } else {
                Toast.makeText(activity, thanksText, Toast.LENGTH_SHORT).show();
            }
        });
        laterButton.setOnClickListener(v -> dialog.dismiss());
        neverButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** The store app's page for this app, or the store's web page when no store app is installed. */
    public static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
