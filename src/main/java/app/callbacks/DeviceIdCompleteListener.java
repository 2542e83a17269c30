package app.callbacks;

import app.cattle.ui.EncryptedPrefsHelper;

import c.g.a.d.o.e;
import c.g.a.d.o.j_2;

import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;

public class DeviceIdCompleteListener implements e<String> {
    public final SplashScreenActivity activity;

    public DeviceIdCompleteListener(SplashScreenActivity splashScreenActivity) {
        activity = splashScreenActivity;
    }

    @Override
    public void a(j_2<String> task) {
        // On success the id is written under "deviceId", the same key
        // RegistrationSaveSuccessListener reads back.
        if (task.q()) {
            String deviceId = task.m();
            new EncryptedPrefsHelper().writeValue("deviceId",deviceId,activity);
        } else {
            task.l();
        }
    }
}
