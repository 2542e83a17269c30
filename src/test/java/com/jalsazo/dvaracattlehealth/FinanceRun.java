package com.jalsazo.dvaracattlehealth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cattle.ui.EncryptedPrefsHelper;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

import org.robolectric.Robolectric;

/** Test helper for the loan, insurance, settings and request screens: a registered device at home. */
final class FinanceRun {
    static final String WITH_LOAN = "9876543210";
    static final String WITHOUT = "9123456789";

    private FinanceRun() {
    }

    /** A device registered in English under this number, with location granted. */
    static void registered(String number) throws Exception {
        shadowOf((Application) AppRun.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AppRun.chooseLanguage("english");
        new EncryptedPrefsHelper().writeValue("userNumber", number, AppRun.context());
    }

    /** Home as the launcher opens it for a registered device. */
    static HomeScreenActivity home() throws Exception {
        Intent intent = new Intent(AppRun.context(), HomeScreenActivity.class).putExtra("isShowSpotlight", "no");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class, intent).setup().get();
        AppRun.waitFor(() -> false, 300);
        return home;
    }

    /** Taps the home card whose label is this string (the cards use android:onClick). */
    static void tapCard(HomeScreenActivity home, int labelId) {
        find(home.getWindow().getDecorView(), home.getString(labelId)).performClick();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return (View) view.getParent();
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }
}
