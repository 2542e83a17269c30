package app.cattle.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private "welcome" preferences file and one editor; edits take effect only after the
 * editor is committed or applied.
 */
public class WelcomePrefs {
    public SharedPreferences mSharedPref;
    public SharedPreferences.Editor editor;
    public Context mContext;
    public int mNoOfPages = 0;

    public WelcomePrefs(Context context) {
        this.mContext = context;
        mSharedPref = mContext.getSharedPreferences("welcome", Context.MODE_PRIVATE);
        editor = mSharedPref.edit();
    }
}
