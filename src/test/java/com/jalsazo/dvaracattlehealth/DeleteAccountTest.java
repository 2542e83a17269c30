/*
 * Tests the account deletion screen, which is built directly from its class. Each test starts from
 * a fresh device whose registered number has a loan and opens the home screen first. A successful
 * delete clears the first-run flags, restarts at language selection in a new task, and leaves the
 * stub reporting no loan for the number. With the stub stopped, the delete leaves the screen and
 * flags unchanged, and a retry after restarting the stub succeeds.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import app.cattle.ui.EncryptedPrefsHelper;

import com.jalsazo.dvaracattlehealth.activity.DeleteyourAccount;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Delete account (nothing in the code opens the screen: started by intent). */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
        // Registers the number that has a loan on the stub, so its removal can be checked.
        FinanceRun.registered(FinanceRun.WITH_LOAN);
        // Opening the home screen sets `isfirsttimepopup`, which the first test expects to be
        // true.
        AppRun.home();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the screen and taps its delete button. */
    private static DeleteyourAccount deleteScreen() {
        DeleteyourAccount screen = Robolectric.buildActivity(DeleteyourAccount.class).setup().get();
        tapDelete(screen);
        return screen;
    }

    private static void tapDelete(DeleteyourAccount screen) {
        ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
    }

    private static String loanStatus(String number) throws Exception {
        // Asks the stub directly, through `checkloanstatus`, whether the number still has a loan.
        Request request = new Request.Builder().url(AppRun.context().getString(R.string.api_base_url) + "bcapp-api/checkloanstatus")
                .post(new FormBody.Builder().add("mobileNumber", number).build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    @Test
    public void deletedAccountStartsOverAtLanguageSelection() throws Exception {
        SharedPreferences prefs = new EncryptedPrefsHelper().getEncryptedPrefs(AppRun.context());
        assertTrue(prefs.getBoolean("isfirsttimepopup", false));
        DeleteyourAccount screen = deleteScreen();
        Intent[] next = new Intent[1];
        // A one-element array carries the started intent out of the lambda.
        assertTrue(AppRun.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null, 5000));
        assertEquals(languageSelection.class.getName(), next[0].getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so nothing from the old session stays
        // behind.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next[0].getFlags());
        assertFalse(prefs.getBoolean("isfirsttimepopup", true));
        assertFalse(prefs.getBoolean("isfirsttime", true));
        // The stub no longer finds a loan for the deleted number.
        assertTrue(loanStatus(FinanceRun.WITH_LOAN).contains("No loan found"));
    }

    @Test
    public void aFailedRequestLeavesTheScreenUsable() throws Exception {
        // With the stub stopped, the delete request fails.
        server.stop();
        DeleteyourAccount screen = deleteScreen();
        // The progress dialog closes after the failure.
        assertTrue(AppRun.waitFor(() -> !screen.progressDialog.isShowing(), 5000));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        // The flag is kept when the delete fails.
        assertTrue(new EncryptedPrefsHelper().getEncryptedPrefs(screen).getBoolean("isfirsttimepopup", false));
        // With a fresh stub, tapping again on the same screen goes through.
        server = AppRun.freshDevice();
        tapDelete(screen);
        assertTrue(AppRun.waitFor(() -> shadowOf(screen).getNextStartedActivity() != null, 5000));
    }
}
