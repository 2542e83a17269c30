/*
 * Stand-in for androidx.appcompat's AppCompatActivity (an AAR that can't be had here): a
 * FragmentActivity with the framework's action bar. getSupportActionBar() wraps getActionBar() (null
 * when the window has none); setSupportActionBar(toolbar) installs the toolbar through the framework's
 * setActionBar, so that screen's theme must have no window action bar. The framework routes the
 * home/up item (android.R.id.home, with home-as-up shown) to onNavigateUp(), which calls
 * onSupportNavigateUp().
 */
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return null;
        }
        if (supportActionBar == null || supportActionBar.framework != actionBar) {
            supportActionBar = new ActionBar(actionBar);
        }
        return supportActionBar;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Up from the action bar. By default the framework's: to the parent activity named in the manifest, if any. */
    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
