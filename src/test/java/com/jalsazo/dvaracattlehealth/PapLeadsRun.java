package com.jalsazo.dvaracattlehealth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Test helper for the photo-record and lead screens: a registered device at home, its fix, the camera's part. */
final class PapLeadsRun {
    static final String NUMBER = "9876543210";

    private PapLeadsRun() {
    }

    /** A registered device (its Firestore document) in English, with camera and location granted and a GPS fix (lat/lng > 0). */
    static void registeredDevice() throws IOException {
        AppRun.chooseLanguage("english");
        new app.cattle.ui.EncryptedPrefsHelper().writeValue("userNumber", NUMBER, AppRun.context());
        FirebaseFirestore.getInstance().document("Files/data/userDeviceId/" + AppRun.DEVICE_ID)
                .set(Collections.singletonMap("userLanguage", "English"));
        shadowOf((Application) AppRun.context()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppRun.locate(12.97, 77.59);
    }

    /** Taps the home card holding the given text view (the cards use android:onClick). */
    static void tapCard(Activity home, int textId) {
        ((View) home.findViewById(textId).getParent()).performClick();
    }

    /** Taps the home card whose label shows the given text (for cards without ids). */
    static void tapCardLabelled(Activity home, CharSequence label) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String error(Activity screen, int id) {
        return String.valueOf(((EditText) screen.findViewById(id)).getError());
    }

    /** The next screen the activity started for a result. */
    static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The newest dialog on screen that holds the given view, or null. */
    static Dialog shownDialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
        }
        return null;
    }
}
