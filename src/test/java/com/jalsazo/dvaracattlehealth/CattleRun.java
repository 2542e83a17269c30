package com.jalsazo.dvaracattlehealth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import app.cattle.ui.EncryptedPrefsHelper;

import com.jalsazo.dvaracattlehealth.activity.CameraOverlayActivity;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Test helper for the cattle health and chat jobs: a registered device at home, a GPS fix, the camera's part. */
final class CattleRun {
    private CattleRun() {
    }

    /** A registered device in the given language, location and camera granted, a GPS fix: its home screen. */
    static HomeScreenActivity home(String language) throws Exception {
        AppRun.chooseLanguage(language);
        new EncryptedPrefsHelper().writeValue("userNumber", "9876543210", AppRun.context());
        shadowOf((Application) AppRun.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        AppRun.locate(12.97, 77.59);
        return AppRun.home();
    }

    /**
     * Plays the camera for a screen that started CameraOverlayActivity: the camera app writes a JPEG
     * of one grey level (see jpeg) and returns OK, as does the overlay.
     */
    static void takePhoto(Activity caller, int level) throws Exception {
        camera(caller, level, Activity.RESULT_OK);
    }

    /** The user backs out of the camera app: the overlay returns CANCELED. */
    static void cancelPhoto(Activity caller) throws Exception {
        camera(caller, 0, Activity.RESULT_CANCELED);
    }

    private static void camera(Activity caller, int level, int cameraResult) throws Exception {
        Intent toOverlay = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity overlay = Robolectric.buildActivity(CameraOverlayActivity.class, toOverlay).setup().get();
        Intent capture = shadowOf(overlay).getNextStartedActivityForResult().intent;
        if (cameraResult == Activity.RESULT_OK) {
            jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), level);
        }
        shadowOf(overlay).receiveResult(capture, cameraResult, null);
        shadowOf(caller).receiveResult(toOverlay, shadowOf(overlay).getResultCode(), null);
        while (shadowOf(caller).getNextStartedActivity() != null) {
            // the overlay and the camera were started; what the caller opens next is looked at after
        }
    }

    /** A small JPEG of one grey level; with level < 0, bytes no decoder reads. */
    static void jpeg(File out, int level) throws Exception {
        try (FileOutputStream stream = new FileOutputStream(out)) {
            if (level < 0) {
                stream.write("not a picture".getBytes());
            } else {
                BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 40; x++) {
                    for (int y = 0; y < 30; y++) {
                        image.setRGB(x, y, level * 0x010101);
                    }
                }
                ImageIO.write(image, "jpg", stream);
            }
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
