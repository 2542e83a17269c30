/*
 * Writes a herd-size value into the activity's cattleCount each time the spinner selection
 * changes. The first entry stores an empty string, positions 2 to 4 store DsLead strings 13, 14
 * and 15, and positions after 4 store the selected item's own text.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

/**
 * Stores the selected herd size in HomeScreenActivity.cattleCount;
 * the first entry clears it.
 */
public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    public final HomeScreenActivity activity;

    public SpinnerSelectListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object selectedItem = parent.getItemAtPosition(position);
        // Position 0 is the no-selection row, so an empty cattleCount means no size has been
        // chosen.
        if (position == 0) {
            activity.cattleCount = "";
        } else {
            if (position == 1) {
                activity.cattleCount = activity.languageController.getDsLeadActivity().get(19);
            }
            if (position == 2) {
                activity.cattleCount = activity.languageController.getDsLeadActivity().get(13);
            } else if (position == 3) {
                activity.cattleCount = activity.languageController.getDsLeadActivity().get(14);
            } else if (position == 4) {
                activity.cattleCount = activity.languageController.getDsLeadActivity().get(15);
            } else {
                // For example, position 5 stores String.valueOf of that item, which is "null" if
                // the item is null.
                activity.cattleCount = String.valueOf(selectedItem);
            }
        }
    }

    /**
     * When the selection is cleared, cattleCount keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
