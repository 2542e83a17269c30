/*
 * Drives the milk-increase chat end to end, from the home card to the saved recommendation,
 * against the stub backend and the app's Firestore. Each test opens the chat through the home
 * screen. It then waits for each bot prompt to become the newest message and taps the labelled
 * button under it, goes through the photo dialog, or types into the input. Prompt and answer texts
 * come from the activity's language controller, so the tests follow whatever language data was
 * loaded. Each test ends by reading the first saved torbeNexData document and checking its fields.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;

import chatview.data.models.message.ChatMessage;

import com.dvaraedairy.chatview.widget.ChatView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.LanguageController;
import com.jalsazo.dvaracattlehealth.torbenex.TorbeNexActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The milk-increase chat, from the home card to its recommendation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the chat shows the user's photos, which Robolectric decodes natively
public class MilkChatTest {
    /**
     * Reassigned in the first test when the backend is brought back, so stop() ends whichever
     * instance is current.
     */
    private StubServer server;

    @Before
    public void device() throws Exception {
        // Signing out on both sides keeps the phone sign-in made by one test from reaching
        // another, where it would change whether the chat asks for a number.
        FirebaseAuth.getInstance().signOut();
        server = AppRun.freshDevice();
    }

    @After
    public void stop() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    /**
     * Waits up to 3000 ms for the activity the card starts; anything other than the chat fails the
     * cast.
     */
    private static TorbeNexActivity openChat() throws Exception {
        HomeScreenActivity home = CattleRun.home("english");
        home.findViewById(R.id.howToIncreaseMilkLayout).performClick();
        return (TorbeNexActivity) AppRun.next(home, 3000);
    }

    /** Waits for the bot to say this (the newest message), then taps the answer so labelled under it. */
    private static void answer(ChatView chat, String question, String label) throws Exception {
        assertTrue(question, AppRun.waitFor(() -> question.equals(chat.messages.get(0).message), 3000));
        // Child 0 of the recycler view is taken as the newest message's row, matching
        // messages.get(0) above.
        ViewGroup answers = chat.getRecyclerView().getChildAt(0).findViewById(R.id.chatItemAnswers);
        // Labels are compared as exact display text. The first match is tapped, and no match fails
        // with both texts in the message.
        for (int i = 0; i < answers.getChildCount(); i++) {
            if (((Button) answers.getChildAt(i)).getText().toString().equals(label)) {
                answers.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no answer " + label + " to " + question);
    }

    private static void photo(TorbeNexActivity activity, String request, int level) throws Exception {
        answer(activity.binding.chatView, request, activity.getString(R.string.chat_take_photo));
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        // Integer.MIN_VALUE marks a cancelled camera; any other level is passed to
        // CattleRun.takePhoto unchanged.
        if (level == Integer.MIN_VALUE) {
            CattleRun.cancelPhoto(activity);
        } else {
            CattleRun.takePhoto(activity, level);
        }
    }

    private static void say(ChatView chat, String text) {
        chat.messageInput.setText(text);
        chat.findViewById(R.id.chatSend).performClick();
    }

    private static boolean said(ChatView chat, String start) {
        ChatMessage newest = chat.messages.get(0);
        // A prefix match is enough to spot the recommendation by its answer text, and a message
        // without text counts as not said.
        return newest.message != null && newest.message.startsWith(start);
    }

    private static DocumentSnapshot saved() throws Exception {
        Task<QuerySnapshot> read = FirebaseFirestore.getInstance().collection("Files").document("data")
                .collection("torbeNexData").get();
        // The wait's result is unchecked, so a read still pending after 2000 ms makes getResult
        // throw. Only the first document is read, as each test saves one chat.
        AppRun.waitFor(read::isComplete, 2000);
        return read.getResult().getDocuments().get(0);
    }

    private static String ques(LanguageController text, int i) {
        // A key missing from the map ends in a NullPointerException, for example ques(text, 9)
        // when there is no ques_9.
        return text.getTorbeNex().getQuestions().get("ques_" + i).getQues();
    }

    private static String act(LanguageController text, int i) {
        return text.getTorbeNex().getActions().get("action_" + i).getActionText();
    }

    private static String ans(LanguageController text, String key) {
        return text.getTorbeNex().getAnswers().get(key).getAns().getValue();
    }

    @Test
    public void chatTakesAnswersPhotosAndNumberAndEndsWithTheRecommendation() throws Exception {
        TorbeNexActivity activity = openChat();
        ChatView chat = activity.binding.chatView;
        LanguageController text = activity.languageController;
        // These three answers are stored below as dewormed yes, mineralMixture no and oilCakes
        // yes.
        answer(chat, ques(text, 0), "Yes");
        answer(chat, ques(text, 1), "No");
        answer(chat, ques(text, 2), "Yes");
        // A level of -1 gives a photo the app refuses: the same request is repeated and the
        // invalid-image toast shows.
        photo(activity, act(text, 0), -1);
        assertTrue(AppRun.waitFor(() -> chat.messages.get(0).isRepeated, 5000));
        assertEquals("INVALID IMAGE PLEASE TRY AGAIN", CattleRun.toast());
        // With the stub stopped, the next upload meets a bare backend that answers with errors.
        // The app must show the same toast, repeat the request and close its progress dialog.
        server.stop();
        HttpServer down = StartHomeRun.backend(503, ""); // answers the check 404, without a body
        try {
            // Counting toasts first lets the wait see a new toast, not the identical one still
            // latest from the -1 photo.
            int toasts = ShadowToast.shownToastCount();
            photo(activity, act(text, 0), 200);
            assertTrue(AppRun.waitFor(() -> ShadowToast.shownToastCount() > toasts, 5000));
            assertEquals("INVALID IMAGE PLEASE TRY AGAIN", CattleRun.toast());
            assertTrue(chat.messages.get(0).isRepeated);
            assertFalse(activity.progressDialog.isShowing());
        } finally {
            down.stop(0);
        }
        // Restarting on 8089 brings back the normal backend for the remaining steps.
        server = StubServer.start(8089);
        photo(activity, act(text, 0), 200);
        // Two accepted photos, saved below as a list of two whose second entry names
        // Right_side_udder.
        photo(activity, act(text, 1), 120);
        String number = text.getTorbeNex().getInputs().get("input_whatsappnumber").getInputQuestion();
        assertTrue(AppRun.waitFor(() -> number.equals(chat.messages.get(0).message), 5000));
        // Five digits are refused: the number prompt is asked again as the newest message, with
        // the invalid-number text just before it.
        say(chat, "98765");
        assertTrue(AppRun.waitFor(() -> number.equals(chat.messages.get(0).message), 3000));
        assertEquals(text.getTorbeNex().getStrings().get("invalidMobileNumber"), chat.messages.get(1).message);
        // Ten digits are accepted and saved with +91 in front, as mobileNumber +919123456789.
        say(chat, "9123456789");
        assertTrue(AppRun.waitFor(() -> said(chat, ans(text, "ans_3")), 8000));

        DocumentSnapshot answers = saved();
        assertEquals("yes", answers.getString("dewormed"));
        assertEquals("no", answers.getString("mineralMixture"));
        assertEquals("yes", answers.getString("oilCakes"));
        assertEquals("+919123456789", answers.getString("mobileNumber"));
        assertEquals("ans_3", answers.getString("recommendationIndex"));
        List<?> photos = answers.get("photos", List.class);
        assertEquals(2, photos.size());
        assertTrue(photos.get(1).toString().contains("Right_side_udder"));
    }

    @Test
    public void signedInFarmerIsNotAskedTheNumberAndACancelledPhotoIsAskedAgain() throws Exception {
        // A one-element array lets the callback hand the verification id back to the test thread.
        String[] verification = new String[1];
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+919876543210", 60, TimeUnit.SECONDS, null,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                        verification[0] = id;
                    }

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                    }
                });
        AppRun.waitFor(() -> verification[0] != null, 1000);
        // Signing in with that id and the last sent code gives the chat a phone-signed-in user.
        FirebaseAuth.getInstance().signInWithCredential(
                PhoneAuthProvider.getCredential(verification[0], PhoneAuthProvider.lastSentCodeForTests()));

        TorbeNexActivity activity = openChat();
        ChatView chat = activity.binding.chatView;
        LanguageController text = activity.languageController;
        answer(chat, ques(text, 0), "No");
        answer(chat, ques(text, 1), "No");
        answer(chat, ques(text, 2), "No");
        // A cancelled camera leaves a repeated request as the newest message, so the same prompt
        // is answered again.
        photo(activity, act(text, 0), Integer.MIN_VALUE);
        assertTrue(chat.messages.get(0).isRepeated);
        photo(activity, act(text, 0), 200);
        photo(activity, act(text, 1), 120);
        // No number prompt comes between the photos and the recommendation. All-No answers lead to
        // ans_8, and the saved number is the signed-in one.
        assertTrue(AppRun.waitFor(() -> said(chat, ans(text, "ans_8")), 8000));
        assertEquals("+919876543210", saved().getString("mobileNumber"));
    }
}
