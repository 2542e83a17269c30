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
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public WelcomePrefs(Context context) {
        this.mContext = context;
        mSharedPref = mContext.getSharedPreferences("welcome", Context.MODE_PRIVATE);
        editor = mSharedPref.edit();
    }

    /** False once the onboarding (slider and demo video) has been seen. */
    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    /** True until setFirstTimeLaunch(false), so on a fresh install. */
    public boolean isFirstTimeLaunch() {
        return mSharedPref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
