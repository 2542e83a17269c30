/*
 * Failure callback for the language Firestore write; it turns the error into a string and takes no
 * further action.
 */
package app.cattle.ui;

import com.jalsazo.dvaracattlehealth.languageSelection;

public class LogFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public LogFailureListener(languageSelection activity){
        // dummy constructor
    }

    @Override
    public void onFailure(Exception error) {
        String errorMessage = error.toString();
    }
}
