/*
 * Robolectric tests of a user's service request and of the aggregators' inbox, backed by Firestore
 * collections under Files/data. Each test starts from a fresh device registered with the loan
 * number and with the home screen open. The tests seed userAdmin or userMessage documents with the
 * helpers files and fields, drive the screens or call the listener classes directly, and check the
 * stored documents through read. The admin documents hold their load as a string count, and the
 * request must be assigned to the lowest one.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.activity.AggregatorsActivity;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.UserRequestActivity;

import app.callbacks.UserAdminFailureListener;
import app.callbacks.UserAdminLoadSuccessListener;
import app.callbacks.UserRequestFailureListener;
import app.callbacks.UserRequestSuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A user's service request, and the aggregators' inbox and reply. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRequestTest {
    private StubServer server;
    private HomeScreenActivity home;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
        FinanceRun.registered(FinanceRun.WITH_LOAN);
        home = AppRun.home();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Every collection the screens use lives under Files/data.
     */
    private static CollectionReference files(String collection) {
        return FirebaseFirestore.getInstance().collection("Files").document("data").collection(collection);
    }

    /**
     * Takes keys and values alternately, e.g. fields("id", "a1", "count", "10") gives {id=a1,
     * count=10}; an odd count throws at pairs[i + 1].
     */
    private static Map<String, Object> fields(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    /**
     * The listener fills a one-element array, and the test polls it for up to 2000 ms; if the get
     * has not succeeded by then, null is returned.
     */
    private static DocumentSnapshot read(CollectionReference collection, String id) throws Exception {
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        collection.document(id).get().addOnSuccessListener(d -> doc[0] = d);
        AppRun.waitFor(() -> doc[0] != null, 2000);
        return doc[0];
    }

    @Test
    public void aRequestGoesToTheLeastLoadedAdminWhoseCountRises() throws Exception {
        // The counts are 10, 9 and 12, so a2 (Bala) is the least loaded.
        files("userAdmin").document("a1").set(fields("id", "a1", "count", "10", "username", "Asha"));
        files("userAdmin").document("a2").set(fields("id", "a2", "count", "9", "username", "Bala"));
        files("userAdmin").document("a3").set(fields("id", "a3", "count", "12", "username", "Chitra"));
        FinanceRun.tapCard(home, R.string.service_request);
        UserRequestActivity request = (UserRequestActivity) AppRun.next(home, 2000);
        ((Spinner) request.findViewById(R.id.userRequest)).setSelection(1);
        ((EditText) request.findViewById(R.id.usermessage)).setText("Need a loan for two cows");
        // A 100 ms pause lets the spinner's selection register before the upload is called
        // directly with a null view.
        AppRun.waitFor(() -> false, 100);
        request.uploadCampaignToFirestore(null);
        // Here the waitFor result is asserted, so the screen must finish within 3000 ms.
        assertTrue(AppRun.waitFor(request::isFinishing, 3000));
        assertEquals("Success", ShadowToast.getTextOfLatestToast());

        DocumentSnapshot message = read(files("userMessage"), request.messageId);
        assertEquals("Need a loan for two cows", message.getString("message"));
        // Spinner item 1 is stored as the lead "Loan".
        assertEquals("Loan", message.getString("lead"));
        assertEquals("Bala", message.getString("assignTo"));
        assertEquals("incomplete", message.getString("status"));
        assertEquals(FinanceRun.WITH_LOAN, message.getString("usernumber"));
        // Bala's count rises from 9 to 10, and Asha's stays at 10.
        assertEquals("10", read(files("userAdmin"), "a2").getString("count"));
        assertEquals("10", read(files("userAdmin"), "a1").getString("count"));
    }

    @Test
    public void theInboxListsTheRequestsAndAReplyCompletesOne() throws Exception {
        // m1 is incomplete and assigned to Bala; m2 is already completed.
        files("userMessage").document("m1").set(fields("messageid", "m1", "message", "Feed advice", "lead", "Feed",
                "status", "incomplete", "assignTo", "Bala"));
        files("userMessage").document("m2").set(fields("messageid", "m2", "message", "Cover my buffalo", "lead",
                "Insurance", "status", "completed", "assignTo", "Asha"));
        FinanceRun.tapCard(home, R.string.aggregators);
        AggregatorsActivity inbox = (AggregatorsActivity) AppRun.next(home, 2000);
        RecyclerView list = inbox.findViewById(R.id.recyclerViewadmin);
        // Both requests are listed, m1 in row 0 and m2 in row 1.
        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 2, 2000));
        assertEquals("User Message : Feed advice", ((TextView) list.getChildAt(0).findViewById(R.id.meaageText)).getText().toString());
        assertEquals("Status : completed", ((TextView) list.getChildAt(1).findViewById(R.id.statustext)).getText().toString());

        // Tapping a row's request box opens the reply dialog.
        list.getChildAt(0).findViewById(R.id.requestbox).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.editTextRepy)).setText("Our vet will call today");
        reply.findViewById(R.id.buttonsendDailog).performClick();
        // Sending a reply closes the dialog and finishes the inbox.
        assertTrue(AppRun.waitFor(inbox::isFinishing, 2000));
        assertFalse(reply.isShowing());
        DocumentSnapshot replied = read(files("userMessage"), "m1");
        assertEquals("completed", replied.getString("status"));
        assertEquals("Our vet will call today", replied.getString("messagereply"));
        // The reply leaves the original message in place.
        assertEquals("Feed advice", replied.getString("message"));
    }

    @Test
    public void aReplyToAVanishedRequestKeepsTheDialogOpen() throws Exception {
        files("userMessage").document("m1").set(fields("messageid", "m1", "message", "Feed advice", "lead", "Feed",
                "status", "incomplete", "assignTo", "Bala"));
        FinanceRun.tapCard(home, R.string.aggregators);
        AggregatorsActivity inbox = (AggregatorsActivity) AppRun.next(home, 2000);
        RecyclerView list = inbox.findViewById(R.id.recyclerViewadmin);
        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 1, 2000));
        // m1 is deleted after it is listed but before the reply is sent.
        files("userMessage").document("m1").delete();
        list.getChildAt(0).findViewById(R.id.requestbox).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        reply.findViewById(R.id.buttonsendDailog).performClick();
        // A 300 ms pause for the failed write; the dialog stays open, the inbox stays open, and m1
        // is not recreated.
        AppRun.waitFor(() -> false, 300);
        assertTrue(reply.isShowing());
        assertFalse(inbox.isFinishing());
        assertFalse(read(files("userMessage"), "m1").exists());
    }

    @Test
    public void adminLookupsEndingInAnyOrderPickTheLeastLoadedAndFailuresAreTold() throws Exception {
        // This time a1 (Asha, 9) is the least loaded.
        files("userAdmin").document("a1").set(fields("id", "a1", "count", "9", "username", "Asha"));
        files("userAdmin").document("a2").set(fields("id", "a2", "count", "10", "username", "Bala"));
        FinanceRun.tapCard(home, R.string.service_request);
        UserRequestActivity request = (UserRequestActivity) AppRun.next(home, 2000);
        ((EditText) request.findViewById(R.id.usermessage)).setText("Feed advice");
        // A failed request lookup toasts "Failure".
        new UserRequestFailureListener(request).onFailure(new Exception("offline"));
        assertEquals("Failure", ShadowToast.getTextOfLatestToast());
        // The reset makes the next assertion see only the admin-lookup failure's toast.
        ShadowToast.reset();
        UserRequestSuccessListener lookups = new UserRequestSuccessListener(request);
        new UserAdminFailureListener(lookups).onFailure(new Exception("offline"));
        assertEquals("Failure", ShadowToast.getTextOfLatestToast());

        List<DocumentSnapshot> admins = files("userAdmin").get().getResult().getDocuments();
        // Each listener carries its slot index, so lookups that end in reverse order still fill
        // their own places. Asha, with count 9, must be picked.
        new UserAdminLoadSuccessListener(lookups, 1, admins).onSuccess(admins.get(1)); // the last lookup ends first
        new UserAdminLoadSuccessListener(lookups, 0, admins).onSuccess(admins.get(0));
        assertTrue(AppRun.waitFor(request::isFinishing, 3000));
        assertEquals("Asha", read(files("userMessage"), request.messageId).getString("assignTo"));
    }
}
