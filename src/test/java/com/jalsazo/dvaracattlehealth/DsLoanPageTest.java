/*
 * Checks how the loan web page screen gets the device's location before it loads. The first test
 * goes through home and asserts the URL built from the base URL, latitude, longitude, language and
 * source. The other tests build the screen directly and play refused permissions and disabled
 * location providers through Robolectric shadows. openPage waits past the screen's delayed
 * location check, and refuseLocation answers the last permission request with denials. asked and
 * press read and tap the latest alert dialog, idling the main looper so the click handler runs
 * before the next assertion.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The DS loan web page, opened with the device's location. */
@RunWith(RobolectricTestRunner.class)
public class DsLoanPageTest {
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
        PapLeadsRun.registeredDevice();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loanPageOpensWithTheFix() throws Exception {
        HomeScreenActivity home = AppRun.home();
        // The first tap opens the loan popup; the second tap hits the entry with the same id
        // inside that popup.
        home.findViewById(R.id.DsLoan).performClick();
        assertTrue(AppRun.waitFor(() -> PapLeadsRun.shownDialogWith(R.id.myLoanLayout) != null, 5000));
        home.mypopup.findViewById(R.id.DsLoan).performClick();
        DSWebView page = (DSWebView) AppRun.next(home, 3000);
        WebView web = page.findViewById(R.id.dsWebView);
        // The page loads asynchronously once the location is known, so the test waits until a URL
        // has been recorded.
        assertTrue(AppRun.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        // The query carries the device coordinates as 12.97 and 77.59, the English language and
        // the fixed source ds_app.
        assertEquals(AppRun.context().getString(R.string.api_base_url)
                + "static/lead.html?latitude=12.97&longitude=77.59&language=English&source=ds_app",
                shadowOf(web).getLastLoadedUrl());
        // Back is expected to close the screen.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** Opens the page and lets its location check start (2 s after creation). */
    private static DSWebView openPage() throws Exception {
        // The extra selects the loan page; setup runs create, start and resume.
        DSWebView page = Robolectric.buildActivity(DSWebView.class, new Intent().putExtra("dsLoad", "loan")).setup().get();
        // The condition never holds, so this waits 2.3 s, just past the 2 s delay before the
        // location check starts.
        AppRun.waitFor(() -> false, 2300);
        return page;
    }

    private static void refuseLocation(DSWebView page) {
        // Reuses the request code the screen sent, so the result reaches the handler for its own
        // request.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // Both results are denials.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
    }

    private static AlertDialog asked(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Compares the message text so each step asserts which prompt is showing.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** Taps a dialog button; the dialog handles the tap on the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs the queued handler, so the button's effect is visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A refused permission: retry or leave; refused for good: the app's settings page, or leave. */
    @Test
    public void refusedPermissionLeadsToSettingsOrFinishes() throws Exception {
        // With the permissions denied, the screen has to request them, and that request is
        // recorded for refuseLocation.
        shadowOf((Application) AppRun.context()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A true rationale flag marks the refusal as not permanent, so the dialog offers a retry.
        shadowOf(AppRun.context().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        DSWebView page = openPage();
        refuseLocation(page);
        AlertDialog dialog = asked("This screen needs your location.");
        // The positive button retries, so the screen asks again and there is a new request to
        // refuse.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        refuseLocation(page);
        // The negative button on the second prompt leaves the screen.
        press(asked("This screen needs your location."), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(page.isFinishing());

        // With the flag false a refusal counts as permanent, and the positive button turns into
        // Settings.
        shadowOf(AppRun.context().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        DSWebView again = openPage();
        refuseLocation(again);
        dialog = asked("This screen needs your location.");
        assertEquals("Settings", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(again).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's own details page through a package: URI.
        assertEquals("package:" + AppRun.context().getPackageName(), settings.getDataString());
        assertTrue(again.isFinishing());
    }

    /** Location off: the user is asked to turn it on; declining offers a retry or leaving. */
    @Test
    public void locationOffAsksToTurnItOn() throws Exception {
        LocationManager manager = (LocationManager) AppRun.context().getSystemService(Context.LOCATION_SERVICE);
        // Both providers off is how the screen finds location turned off.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        DSWebView page = openPage();
        // The screen opens the location settings page for a result rather than with a plain start.
        ShadowActivity.IntentForResult turnOn = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, turnOn.intent.getAction());
        // A cancelled result stands for the user backing out without turning location on.
        shadowOf(page).receiveResult(turnOn.intent, Activity.RESULT_CANCELED, null);
        press(asked("Please turn on location to continue."), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(page.isFinishing());
    }
}
