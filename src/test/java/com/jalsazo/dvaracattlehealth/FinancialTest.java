/*
 * Tests the financial-interest screen and the feedback screen it leads to. financial() builds the
 * screen with the extras of a health result, including a JPEG written to the cache directory, so
 * every test uses cattle id C77. The stored feedback is read back from the stub server by that id.
 * Setup signs out and clears the static interestAnswer, because a static value outlives activities
 * and tests. One test stops the stub server for a failing backend and later starts a new stub
 * server on port 8089, showing that a failed upload keeps the feedback screen open and a retry
 * succeeds.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.auth.FirebaseAuth;
import com.jalsazo.dvaracattlehealth.activity.FeedbackScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.FinancialScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.ProfileActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The financial interest screen and its feedback upload, call and WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class FinancialTest {
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
        // Tests start with no signed-in user unless they sign in themselves, which the chat test
        // relies on.
        FirebaseAuth.getInstance().signOut();
        // The answer is static, so without this a value left by an earlier test would carry over.
        FinancialScreenActivity.interestAnswer = "";
        FinanceRun.registered(FinanceRun.WITH_LOAN);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The screen as a health result would open it (nothing in the code does): the result's extras. */
    private static FinancialScreenActivity financial() throws Exception {
        // The "72" extra comes back later as the stored healthIndexScore, and the photo path
        // points to a real JPEG file.
        Intent intent = new Intent(AppRun.context(), FinancialScreenActivity.class)
                .putExtra("response", "72").putExtra("responseIndex", "2").putExtra("cattleId", "C77")
                .putExtra("cattleType", "Cow").putExtra("milkStatus", "Milking").putExtra("pregnancyStatus", "No")
                .putExtra("photo", AppRun.writeJpeg(new File(AppRun.context().getCacheDir(), "cow.jpg")).getPath()).putExtra("calving", "40")
                .putExtra("months", "0").putExtra("muzzleScore", "5");
        // setup runs create, start and resume, so the buttons are ready to click.
        return Robolectric.buildActivity(FinancialScreenActivity.class, intent).setup().get();
    }

    @Test
    public void interestThenFeedbackIsUploaded() throws Exception {
        FinancialScreenActivity financial = financial();
        financial.yes.performClick();
        // After a yes, next opens the feedback screen and finishes this one.
        financial.next.performClick();
        FeedbackScreenActivity feedback = (FeedbackScreenActivity) AppRun.next(financial, 2000);
        assertTrue(financial.isFinishing());
        ((Spinner) feedback.findViewById(R.id.rating)).setSelection(1);
        // The condition never holds; 100 ms lets the rating spinner's listener run.
        AppRun.waitFor(() -> false, 100);
        ((EditText) feedback.findViewById(R.id.feedbackresponce)).setText("Call me about a loan");
        // With the stub server down, the upload reaches the failing backend instead.
        server.stop();
        HttpServer down = StartHomeRun.backend(503, ""); // answers the upload 404
        try {
            feedback.findViewById(R.id.submitFeedback).performClick();
            // The failure toast carries the status code, and the screen stays open for another
            // try.
            assertTrue(AppRun.waitFor(() -> "Failure: 404 \nPlease Try again".equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertFalse(feedback.isFinishing());
        } finally {
            // Runs even when an assertion fails, so the failing backend never stays up.
            down.stop(0);
        }
        // A new stub server takes the retry, which has to upload and finish the screen.
        server = StubServer.start(8089);
        feedback.findViewById(R.id.submitFeedback).performClick();
        assertTrue(AppRun.waitFor(feedback::isFinishing, 5000));
        Map<String, String> stored = server.healthDetails("C77");
        assertEquals("Yes", stored.get("intrested"));
        assertEquals("Call me about a loan", stored.get("feedbackToAdd"));
        // Rating position 1 is expected to be stored as "Good".
        assertEquals("Good", stored.get("rateOurApp"));
        assertEquals("72", stored.get("healthIndexScore"));
        assertEquals(FinanceRun.WITH_LOAN, stored.get("mobileNumber"));
    }

    @Test
    public void anAnswerIsNeededAndAYesNeedsAComment() throws Exception {
        FinancialScreenActivity financial = financial();
        // Next with no answer only shows a toast.
        financial.next.performClick();
        assertEquals("Please choose yes or no", ShadowToast.getTextOfLatestToast());
        assertFalse(financial.isFinishing());
        financial.yes.performClick();
        financial.next.performClick();
        FeedbackScreenActivity feedback = (FeedbackScreenActivity) AppRun.next(financial, 2000);
        feedback.findViewById(R.id.submitFeedback).performClick();
        // The rating is checked before the comment.
        assertEquals("Please rate the result", ShadowToast.getTextOfLatestToast());
        ((Spinner) feedback.findViewById(R.id.rating)).setSelection(2);
        AppRun.waitFor(() -> false, 100);
        feedback.findViewById(R.id.submitFeedback).performClick();
        // After a yes, an empty comment is refused with an error on the comment field.
        assertEquals("Please tell us more", ((EditText) feedback.findViewById(R.id.feedbackresponce)).getError());
        // Nothing reaches the server while the form is refused.
        assertEquals(null, server.healthDetails("C77"));
    }

    @Test
    public void callDialsAndWhatsAppNeedsASignedInUser() throws Exception {
        FinancialScreenActivity financial = financial();
        shadowOf(financial).clickMenuItem(R.id.call_User);
        // The call menu item opens a confirmation dialog, and its button starts the dialer.
        ShadowDialog.getLatestDialog().findViewById(R.id.callbutton).performClick();
        Intent dial = shadowOf(financial).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer with the number; it does not place the call.
        assertEquals("tel:5550100000", dial.getDataString());

        // Called directly, with null for the view argument.
        financial.whatup(null);
        Dialog signUp = ShadowDialog.getLatestDialog();
        // With no signed-in user, the dialog's button opens the profile and finishes this screen.
        signUp.findViewById(R.id.signup_submit).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(financial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(financial.isFinishing());

        FinancialScreenActivity again = financial();
        // Signing in first makes the same call open the message dialog instead.
        FinanceRun.signIn(again, FinanceRun.WITH_LOAN);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        again.whatup(null);
        Dialog message = ShadowDialog.getLatestDialog();
        // An empty message is refused with a toast.
        message.findViewById(R.id.language_submit).performClick();
        assertEquals("Please enter a valid number", ShadowToast.getTextOfLatestToast());
        ((EditText) message.findViewById(R.id.language_list)).setText("Loan & insurance #2");
        message.findViewById(R.id.language_submit).performClick();
        Intent chat = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("Loan & insurance #2", chat.getData().getQueryParameter("text"));
        // The phone parameter is the number with its country code and no plus sign.
        assertEquals("15550100000", chat.getData().getQueryParameter("phone"));
    }

    /** An answer given on an earlier visit does not stand for this one. */
    @Test
    public void anEarlierVisitsAnswerIsNotReused() throws Exception {
        // The first instance answers yes; the new one must still ask, because setup cleared
        // nothing between them and the answer is static.
        financial().yes.performClick();
        FinancialScreenActivity again = financial();
        again.next.performClick();
        assertEquals("Please choose yes or no", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
