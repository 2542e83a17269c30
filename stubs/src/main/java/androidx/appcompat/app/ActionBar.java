/*
 * Stand-in for androidx.appcompat's ActionBar (an AAR that can't be had here): the activity's
 * framework action bar, as AppCompatActivity.getSupportActionBar() hands it out.
 */
package androidx.appcompat.app;

public class ActionBar {
    final android.app.ActionBar framework;

    ActionBar(android.app.ActionBar framework) {
        this.framework = framework;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        framework.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setTitle(CharSequence title) {
        framework.setTitle(title);
    }

    public CharSequence getTitle() {
        return framework.getTitle();
    }

    public void hide() {
        framework.hide();
    }
}
