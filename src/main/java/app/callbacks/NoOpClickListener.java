/*
 * Click listener whose tap does nothing; the activity passed to its constructor is not kept.
 */
package app.callbacks;

import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.DemoVideoActivity;

/**
 * Click listener that does nothing.
 */
public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(DemoVideoActivity activity) {
    }

    @Override
    public void onClick(View view) {
    }
}
