package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.jalsazo.dvaracattlehealth.activity.HealthIndexScreenActivity;

/**
 * Success listener for the API timing record of a health check; the screen has moved on, so
 * nothing is shown.
 */
public class HealthIndexSuccessListener implements OnSuccessListener<Void> {
    public HealthIndexSuccessListener(HealthIndexScreenActivity activity) {
    }

    @Override
    public void onSuccess(Void unused) {
    }
}
