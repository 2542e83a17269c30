/*
 * Receives the result of an asynchronous task that yields a device id string. When the task
 * succeeded, it writes the id under the key "deviceId" through EncryptedPrefsHelper, with the
 * splash activity as context. A failed task writes nothing, so any value stored earlier is kept.
 */
package app.callbacks;

import app.cattle.ui.EncryptedPrefsHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;

public class DeviceIdCompleteListener implements OnCompleteListener<String> {
    public final SplashScreenActivity activity;

    public DeviceIdCompleteListener(SplashScreenActivity splashScreenActivity) {
        activity = splashScreenActivity;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            String deviceId = task.getResult();
            new EncryptedPrefsHelper().writeValue("deviceId",deviceId,activity);
        }
    }
}
