/*
 * Star row for a rating dialog. A tap finds the tapped star by its view id, fills that star and
 * every star before it, and empties the rest. It then enables the submit button with a label such
 * as "3/5" plus the suffix, and records the rating in the static RateAppDialog.selectedRating.
 */
package app.callbacks;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.jalsazo.dvaracattlehealth.R;

/**
 * Fills all star buttons up to the tapped one, enables the submit button, and stores
 * the 1-based rating index in RateAppDialog.selectedRating.
 */
public class RatingStarClickListener implements View.OnClickListener {
    public final ImageButton[] imageButtons;
    public final Button ratingButton;
    public final String ratingSuffix;

    public RatingStarClickListener(ImageButton[] imageButtons, Button ratingButton, String ratingSuffix) {
        this.imageButtons = imageButtons;
        this.ratingButton = ratingButton;
        this.ratingSuffix = ratingSuffix;
    }

    @Override
    public void onClick(View view) {
        // A value of -1 means no star matched; in that case no icons change, and both the label
        // and the stored rating become 0.
        int clickedIndex = -1;
        for (int i = 0; i < this.imageButtons.length; i++) {
            if (this.imageButtons[i].getId() == view.getId()) {
                clickedIndex = i;
                break;
            }
        }
        if (clickedIndex != -1) {
            // Example: with five stars and the third one tapped, the index is 2, so stars 0 to 2
            // become active, stars 3 and 4 become inactive, the label reads "3/5" and the rating
            // is 3.
            for (int i = 0; i <= clickedIndex; i++) {
                this.imageButtons[i].setImageResource(R.drawable.ic_star_active);
            }
            for (int i = clickedIndex + 1; i < this.imageButtons.length; i++) {
                this.imageButtons[i].setImageResource(R.drawable.ic_star_deactive);
            }
        }
        this.ratingButton.setEnabled(true);
        this.ratingButton.setText(
                (clickedIndex + 1) + "/5\n" + this.ratingSuffix);
        // The rating is stored in a static field, so it stays set after this listener is gone.
        RateAppDialog.selectedRating = clickedIndex + 1;
    }
}
