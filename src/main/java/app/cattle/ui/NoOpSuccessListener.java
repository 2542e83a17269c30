/*
 * Success callback registered on the language Firestore write; it ignores both the result and its
 * constructor argument.
 */
package app.cattle.ui;

import com.jalsazo.dvaracattlehealth.languageSelection;

public class NoOpSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {
    public NoOpSuccessListener(languageSelection activity){
        // dummy constructor
    }

    @Override
    public void onSuccess(Object ignored) {

    }
}
