package com.jalsazo.dvaracattlehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.cattle.ui.EncryptedPrefsHelper;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.RemoteMessage;
import com.jalsazo.dvaracattlehealth.activity.NotificationDetailsPageActivity;
import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.NotificationSurvey;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Messaging, the notification list, and a notification's details and survey. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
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
        Notification shown = shadowOf(AppRun.context().getSystemService(NotificationManager.class)).getNotification(0);
        return shown == null ? null : shadowOf(shown.contentIntent).getSavedIntent();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tokenIsStoredAndAPushMessageOpensItsDetails() {
        Robolectric.buildService(FirebaseIDService.class).create().get().onNewToken("token-7");
        assertEquals("token-7", new EncryptedPrefsHelper().readValue("deviceId", AppRun.context()));

        Intent tap = deliver(new RemoteMessage.Builder("app").addData("body", "Camp on Monday").addData("notification_id", "n1")
                .setNotificationForTests("Vaccination", null, Uri.parse("file:///camp.jpg")).build());
        Notification shown = shadowOf(AppRun.context().getSystemService(NotificationManager.class)).getNotification(0);
        View tray = shown.contentView.apply(AppRun.context(), null);
        assertEquals("Camp on Monday", ((TextView) tray.findViewById(R.id.message)).getText().toString());
        Activity details = Robolectric.buildActivity(NotificationDetailsPageActivity.class, tap).setup().get();
        assertEquals("Vaccination", text(details, R.id.title));
        assertEquals("Camp on Monday", text(details, R.id.desidetails));
        assertEquals("file:///camp.jpg", ((NotificationDetailsPageActivity) details).notificationUrl);

        tap = deliver(new RemoteMessage.Builder("app").addData("body", "Tell us").addData("notification_type", "survey")
                .addData("notification_id", "s1").addData("surveyQuestion", SURVEY).setNotificationForTests("Survey", null, null).build());
        ArrayList<?> questions = (ArrayList<?>) tap.getSerializableExtra("surveyQuestion");
        assertEquals("Your village", ((NotificationSurvey) questions.get(1)).getText());
    }

    @Test
    public void aTrayNotificationOpeningTheLauncherLeadsToItsSurvey() throws Exception {
        FirebaseFirestore.getInstance().collection("Files").document("data").collection("userDeviceId")
                .document(AppRun.DEVICE_ID).set(Collections.singletonMap("userLanguage", "English"));
        Intent launch = new Intent(AppRun.context(), SplashScreenActivity.class).putExtra("title", "Survey")
                .putExtra("body", "Tell us").putExtra("image", "").putExtra("notification_type", "survey")
                .putExtra("notification_id", "s1").putExtra("surveyQuestion", SURVEY);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        NotificationDetailsPageActivity details = (NotificationDetailsPageActivity) AppRun.next(splash, 8000);
        assertEquals("Tell us", text(details, R.id.desidetails));
        AppRun.waitFor(() -> details.surveyAdapter != null, 3000);
        assertNotNull(details.surveyAdapter);
        assertEquals(3, details.surveyAdapter.getItemCount());
    }
}
