/*
 * Tests push messaging, the notification list and the details and survey screen, with data the
 * tests write into Firestore. deliver() hands a RemoteMessage to the messaging service and returns
 * the intent that tapping notification id 0 would start, or null when none was posted; tests then
 * build the details activity from it. sent() stores a notification under
 * Files/notifications/notificationData plus an entry in this device's Files/userDeviceId list.
 * openList() taps the home screen's notification menu item and waits for the progress dialog to
 * close while the list screen reads that data. Survey answers are checked both in the adapter's
 * models and in Files/farmerSurvey.
 */
package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cattle.ui.EncryptedPrefsHelper;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.RemoteMessage;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.NotificationDetailsPageActivity;
import com.jalsazo.dvaracattlehealth.activity.NotificationpageActivity;
import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.NotificationSurvey;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Messaging, the notification list, and a notification's details and survey. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Three questions in row order, used by the tests as a choice (type 5), a text field (type 3)
     * and the submit row (type 4). The screen keys stored answers by each question's text.
     */
    static final String SURVEY = "[{\"text\":\"Did the camp help?\",\"type\":5},{\"text\":\"Your village\",\"type\":3},"
            + "{\"text\":\"Submit\",\"type\":4}]";
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = AppRun.freshDevice();
        AppRun.chooseLanguage("english");
    }

    @After
    public void stop() {
        server.stop();
    }

    static Intent deliver(RemoteMessage message) {
        Robolectric.buildService(MyFirebaseMEssagingService.class).create().get().onMessageReceived(message);
        // Looks up the notification posted with id 0 and, through the pending intent's shadow, the
        // intent a tap would start.
        Notification shown = shadowOf(AppRun.context().getSystemService(NotificationManager.class)).getNotification(0);
        return shown == null ? null : shadowOf(shown.contentIntent).getSavedIntent();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A notification sent to this device: its data, and its id in the device's list. */
    static void sent(String id, long millis, String title, String type) {
        // The device entry holds only the timestamp, and the list pairs each entry id with its
        // notificationData document. The fixed timeStamp shows in the list as 03/05/2024, and a
        // null type is stored as a null field.
        Map<String, Object> data = new HashMap<>();
        data.put("notificationId", id);
        data.put("title", title);
        data.put("message", title + " message");
        data.put("imageUrl", "");
        data.put("timeStamp", "05:03:2024_10:00:00");
        data.put("timestampinmillisec", millis);
        data.put("notificationType", type);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.document("Files/notifications/notificationData/" + id).set(data);
        db.collection("Files/userDeviceId/" + AppRun.DEVICE_ID).document(id).set(Collections.singletonMap("timestampinmillisec", millis));
    }

    static NotificationpageActivity openList() throws Exception {
        // The user number is written before the home screen is built; the list then opens from the
        // notification menu item's action view.
        new EncryptedPrefsHelper().writeValue("userNumber", "9876543210", AppRun.context());
        Activity home = Robolectric.buildActivity(HomeScreenActivity.class,
                new Intent(AppRun.context(), HomeScreenActivity.class).putExtra("isShowSpotlight", "no")).setup().get();
        shadowOf(home).getOptionsMenu().findItem(R.id.Notification_nav).getActionView().performClick();
        NotificationpageActivity list = (NotificationpageActivity) AppRun.next(home, 3000);
        // The wait's result is unchecked; tests that care assert on the dialog themselves.
        AppRun.waitFor(() -> !list.progressDialog.isShowing(), 3000);
        return list;
    }

    @Test
    public void theListShowsNewestFirstOpensOneAndDeletesOne() throws Exception {
        // n2 has the larger millis, 2000 against 1000, so Newer is row 0.
        sent("n1", 1000L, "Older", null);
        sent("n2", 2000L, "Newer", null);
        NotificationpageActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerViewNotification);
        assertEquals(2, rows.getChildCount());
        assertEquals("Newer", text(rows.getChildAt(0), R.id.textTitle));
        // The stored timeStamp 05:03:2024_10:00:00 is shown as 03/05/2024.
        assertEquals("03/05/2024", text(rows.getChildAt(0), R.id.texttime));

        rows.getChildAt(1).performClick();
        Activity details = AppRun.next(list, 2000);
        assertEquals("Older message", text(details, R.id.desidetails));
        // Opening n1 marks its device entry with isRead "1"; the read is polled for up to 2000 ms.
        assertTrue(AppRun.waitFor(() -> "1".equals(FirebaseFirestore.getInstance()
                .document("Files/userDeviceId/" + AppRun.DEVICE_ID + "/n1").get().getResult().getString("isRead")), 2000));

        // Deleting row 0 removes Newer from the list and its n2 entry from the device list.
        rows.getChildAt(0).findViewById(R.id.deleteBtn).performClick();
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() == 1, 2000));
        assertEquals("Older", text(rows.getChildAt(0), R.id.textTitle));
        assertFalse(FirebaseFirestore.getInstance().document("Files/userDeviceId/" + AppRun.DEVICE_ID + "/n2").get().getResult().exists());
    }

    @Test
    public void anEmptyListOrOneWhoseDocumentsAreGoneShowsItsText() throws Exception {
        NotificationpageActivity list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyNotification).getVisibility());
        assertEquals("No notifications yet", text(list, R.id.emptyNotification));

        // An entry with no notificationData document: the dialog must still close and the list
        // stay empty.
        FirebaseFirestore.getInstance().collection("Files/userDeviceId/" + AppRun.DEVICE_ID).document("gone")
                .set(Collections.singletonMap("timestampinmillisec", 5L));
        list = openList();
        assertFalse(list.progressDialog.isShowing());
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyNotification).getVisibility());
        // With a real notification beside the missing one, only the real one is listed.
        sent("n1", 1000L, "Kept", "info");
        list = openList();
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recyclerViewNotification)).getChildCount());
    }

    @Test
    public void aSurveyIsRefusedIncompleteStoredAndThenListsItsAnswers() throws Exception {
        Intent tap = deliver(new RemoteMessage.Builder("app").addData("body", "Tell us").addData("notification_type", "survey")
                .addData("notification_id", "s1").addData("surveyQuestion", SURVEY).setNotificationForTests("Survey", null, null).build());
        NotificationDetailsPageActivity details = Robolectric.buildActivity(NotificationDetailsPageActivity.class, tap).setup().get();
        AppRun.waitFor(() -> details.surveyAdapter != null, 2000);
        RecyclerView form = details.findViewById(R.id.recyclerView);
        // Submitting with no answers is refused with a toast.
        form.getChildAt(2).findViewById(R.id.submit).performClick();
        assertEquals("Please enter all fields", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.getChildAt(0).findViewById(R.id.spinnerAnswer)).setSelection(1);
        // The pause lets the spinner selection, position 1, reach the adapter; it is stored below
        // as Yes.
        AppRun.waitFor(() -> false, 200);
        ((EditText) form.getChildAt(1).findViewById(R.id.questionAnswer)).setText("Madurai, Tamil Nadu");
        form.getChildAt(2).findViewById(R.id.submit).performClick();
        // A complete submit returns to the home screen and stores each answer under its question
        // text in Files/farmerSurvey/<device>/s1.
        Activity home = AppRun.next(details, 2000);
        assertTrue(home instanceof HomeScreenActivity);
        DocumentSnapshot stored = FirebaseFirestore.getInstance().document("Files/farmerSurvey/" + AppRun.DEVICE_ID + "/s1").get().getResult();
        assertEquals("Yes", stored.getString("Did the camp help?"));
        assertEquals("Madurai, Tamil Nadu", stored.getString("Your village"));

        // Opened again with the same tap, the screen lists the stored answers as question,
        // newline, answer. They are compared as a set, so only the content is checked.
        Activity again = Robolectric.buildActivity(NotificationDetailsPageActivity.class, tap).setup().get();
        RecyclerView answers = again.findViewById(R.id.list_survey);
        AppRun.waitFor(() -> answers.getChildCount() > 0, 2000);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < answers.getChildCount(); i++) shown.add(text(answers.getChildAt(i), R.id.anserList));
        assertEquals(new HashSet<>(Arrays.asList("Did the camp help?\nYes", "Your village\nMadurai, Tamil Nadu")), shown);
    }

    @Test
    public void theImageZoomsOnATapAndTheCowIconDoesNot() throws Exception {
        // An 8x8 JPEG in the app's files dir gives the zoom dialog a real image to decode.
        File picture = new File(AppRun.context().getFilesDir(), "camp.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent open = new Intent(AppRun.context(), NotificationDetailsPageActivity.class).putExtra("title", "Camp")
                .putExtra("message", "Monday").putExtra("notification_id", "n1");
        Activity plain = Robolectric.buildActivity(NotificationDetailsPageActivity.class, open).setup().get();
        // Without a url extra, tapping the image view opens no dialog.
        plain.findViewById(R.id.imageUrl).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // putExtra changes the same intent, so this second screen gets the file URL along with the
        // earlier extras.
        Activity details = Robolectric.buildActivity(NotificationDetailsPageActivity.class,
                open.putExtra("url", Uri.fromFile(picture).toString())).setup().get();
        details.findViewById(R.id.imageUrl).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertNotNull(((ImageView) zoom.findViewById(R.id.photo_view)).getDrawable());
        zoom.findViewById(R.id.imageView_close).performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void tokenIsStoredAndAPushMessageOpensItsDetails() {
        // A new token is stored under deviceId in encrypted prefs.
        Robolectric.buildService(FirebaseIDService.class).create().get().onNewToken("token-7");
        assertEquals("token-7", new EncryptedPrefsHelper().readValue("deviceId", AppRun.context()));

        Intent tap = deliver(new RemoteMessage.Builder("app").addData("body", "Camp on Monday").addData("notification_id", "n1")
                .setNotificationForTests("Vaccination", null, Uri.parse("file:///camp.jpg")).build());
        Notification shown = shadowOf(AppRun.context().getSystemService(NotificationManager.class)).getNotification(0);
        // The tray notification uses a custom content view; inflating it shows the message body.
        View tray = shown.contentView.apply(AppRun.context(), null);
        assertEquals("Camp on Monday", ((TextView) tray.findViewById(R.id.message)).getText().toString());
        Activity details = Robolectric.buildActivity(NotificationDetailsPageActivity.class, tap).setup().get();
        assertEquals("Vaccination", text(details, R.id.title));
        assertEquals("Camp on Monday", text(details, R.id.desidetails));
        // The image URI set on the message reaches the details screen as notificationUrl.
        assertEquals("file:///camp.jpg", ((NotificationDetailsPageActivity) details).notificationUrl);

        tap = deliver(new RemoteMessage.Builder("app").addData("body", "Tell us").addData("notification_type", "survey")
                .addData("notification_id", "s1").addData("surveyQuestion", SURVEY).setNotificationForTests("Survey", null, null).build());
        // A survey message's JSON questions travel in the tap intent as a serialized list of
        // NotificationSurvey.
        ArrayList<?> questions = (ArrayList<?>) tap.getSerializableExtra("surveyQuestion");
        assertEquals("Your village", ((NotificationSurvey) questions.get(1)).getText());
    }

    @Test
    public void aTrayNotificationOpeningTheLauncherLeadsToItsSurvey() throws Exception {
        // Gives this device a stored language in Firestore before the splash screen runs.
        FirebaseFirestore.getInstance().collection("Files").document("data").collection("userDeviceId")
                .document(AppRun.DEVICE_ID).set(Collections.singletonMap("userLanguage", "English"));
        // Extras as a launcher tap from the tray would bring them, with the survey JSON as a
        // string.
        Intent launch = new Intent(AppRun.context(), SplashScreenActivity.class).putExtra("title", "Survey")
                .putExtra("body", "Tell us").putExtra("image", "").putExtra("notification_type", "survey")
                .putExtra("notification_id", "s1").putExtra("surveyQuestion", SURVEY).putExtra("click_action", "OPEN");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // The splash screen forwards to the details within 8000 ms.
        NotificationDetailsPageActivity details = (NotificationDetailsPageActivity) AppRun.next(splash, 8000);
        assertEquals("Tell us", text(details, R.id.desidetails));
        AppRun.waitFor(() -> details.surveyAdapter != null, 3000);
        assertNotNull(details.surveyAdapter);
        assertEquals(3, details.surveyAdapter.getItemCount());
        // Back from details reached this way starts the home screen.
        details.onBackPressed();
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /** A message with survey questions but no notification type still shows, as a plain notification. */
    @Test
    public void aMessageWithQuestionsButNoTypeStillShows() {
        Intent tap = deliver(new RemoteMessage.Builder("app").addData("body", "Tell us").addData("notification_id", "s2")
                .addData("surveyQuestion", SURVEY).setNotificationForTests("Survey", null, null).build());
        // deliver returning an intent at all shows a notification was posted; a null would fail
        // here with a NullPointerException.
        assertEquals("s2", tap.getStringExtra("notification_id"));
    }

    /** A notification whose timestamp has another form is listed with it as stored. */
    @Test
    public void aRowWithAnotherTimestampShowsItAsStored() throws Exception {
        sent("n1", 1000L, "Camp", null);
        // A timeStamp not in the colon form used by sent() is shown unchanged.
        FirebaseFirestore.getInstance().document("Files/notifications/notificationData/n1").update("timeStamp", "5 March 2024");
        RecyclerView rows = openList().findViewById(R.id.recyclerViewNotification);
        assertEquals("Camp", text(rows.getChildAt(0), R.id.textTitle));
        assertEquals("5 March 2024", text(rows.getChildAt(0), R.id.texttime));
    }

    /** Survey rows bound again (scrolled away and back, or reused for another question) keep each answer in its place. */
    @Test
    public void surveyRowsBoundAgainKeepTheirAnswers() throws Exception {
        // A fourth question, Your district (type 3), goes before Submit, so the rows are choice,
        // village, district and submit.
        Intent tap = deliver(new RemoteMessage.Builder("app").addData("notification_type", "survey").addData("notification_id", "s1")
                .addData("surveyQuestion", SURVEY.replace("{\"text\":\"Submit\"", "{\"text\":\"Your district\",\"type\":3},{\"text\":\"Submit\""))
                .setNotificationForTests("Survey", null, null).build());
        NotificationDetailsPageActivity details = Robolectric.buildActivity(NotificationDetailsPageActivity.class, tap).setup().get();
        AppRun.waitFor(() -> details.surveyAdapter != null, 2000);
        RecyclerView form = details.findViewById(R.id.recyclerView);
        ((Spinner) form.getChildAt(0).findViewById(R.id.spinnerAnswer)).setSelection(1);
        AppRun.waitFor(() -> false, 200);
        // Rebinding row 0 must keep its Yes answer in the model.
        details.surveyAdapter.notifyItemChanged(0);
        AppRun.waitFor(() -> false, 200);
        assertEquals("Yes", details.surveyAdapter.models.get(0).getAnswer());
        // One text-field holder is bound to row 1 and then row 2, as a recycled row would be. Text
        // typed after that belongs to row 2 only, leaving row 1 without an answer.
        RecyclerView.ViewHolder row = details.surveyAdapter.onCreateViewHolder(form, 3);
        details.surveyAdapter.onBindViewHolder(row, 1);
        details.surveyAdapter.onBindViewHolder(row, 2);
        ((EditText) row.itemView.findViewById(R.id.questionAnswer)).setText("Mandya");
        assertEquals("Mandya", details.surveyAdapter.models.get(2).getAnswer());
        assertNull(details.surveyAdapter.models.get(1).getAnswer());
    }
}
