/*
 * Decides where the splash screen goes next. If the launching intent's extras hold at least a
 * title and a body, it opens the notification details screen with those values and finishes the
 * splash screen; otherwise it hands over to SplashScreenActivity.openNextScreen. The two
 * notification branches differ only in the image URL, which is passed through when present and
 * replaced by an empty string when absent. The intent it builds is also kept in the activity's
 * notificationIntent field.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.jalsazo.dvaracattlehealth.activity.NotificationDetailsPageActivity;
import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.NotificationSurvey;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NotificationIntentRunnable implements Runnable {

    public final SplashScreenActivity activity;

    public NotificationIntentRunnable(SplashScreenActivity splashScreenActivity) {
        activity = splashScreenActivity;
    }

    @Override
    public void run() {
        if (activity.getIntent().getExtras() != null) {
            Bundle extras = activity.getIntent().getExtras();
            if (extras == null) {
                return;
            }
            String title = extras.getString("title");
            String message = extras.getString("body");
            String url = extras.getString("image");
            String clickAction = extras.getString("click_action");
            String notificationType = extras.getString("notification_type");
            String surveyQuestion = extras.getString("surveyQuestion");
            String notificationId = extras.getString("notification_id");
            // This branch needs title, body and image. Title and body without an image fall to the
            // branch below, and a missing title or body opens the usual next screen.
            if (title != null && message != null && url != null) {
                Gson gson =
                        new Gson();
                ArrayList<String> surveyQuestionArrayList = new ArrayList<>();
                Type type = new TypeToken<ArrayList<NotificationSurvey>>() {}.getType();
                // The survey string is converted to a list of NotificationSurvey rows, as the
                // messaging service does.
                ArrayList surveyQuestions = gson.fromJson(surveyQuestion,
                        type);
                activity.notificationIntent =
                        new Intent(activity, NotificationDetailsPageActivity.class);
                activity.notificationIntent.putExtra("title", title);
                activity.notificationIntent.putExtra("message", message);
                activity.notificationIntent.putExtra("url", url);
                activity.notificationIntent.putExtra("click_action", clickAction);
                activity.notificationIntent.putExtra("notification_type", notificationType);
                // A missing surveyQuestion extra makes Gson return null, so the details screen
                // gets a null survey list. Malformed survey JSON throws JsonSyntaxException out of
                // run, which is not caught here. Click action, type and id are passed even when
                // null.
                activity.notificationIntent.putExtra("surveyQuestion", surveyQuestions);
                activity.notificationIntent.putExtra("notification_id", notificationId);
                activity.startActivity(activity.notificationIntent);
                // The splash screen finishes once the notification screen is opened.
                activity.finish();
            } else {
                if (title != null && message != null) {
                    Gson gson =
                            new Gson();
                    ArrayList<String> surveyQuestionArrayList = new ArrayList<>();
                    Type type = new TypeToken<ArrayList<NotificationSurvey>>() {}.getType();
                    ArrayList surveyQuestions =
                            gson.fromJson(surveyQuestion,
                                    type);
                    activity.notificationIntent =
                            new Intent(activity, NotificationDetailsPageActivity.class);
                    activity.notificationIntent.putExtra("title", title);
                    activity.notificationIntent.putExtra("message", message);
                    // With no image, the url extra is an empty string rather than absent, so in
                    // both branches the details screen reads a non-null url.
                    activity.notificationIntent.putExtra("url", "");
                    activity.notificationIntent.putExtra("click_action", clickAction);
                    activity.notificationIntent.putExtra("notification_type",
                            notificationType);
                    activity.notificationIntent.putExtra("surveyQuestion", surveyQuestions);
                    activity.notificationIntent.putExtra("notification_id", notificationId);
                    activity.startActivity(activity.notificationIntent);
                    activity.finish();
                } else {
                    // Extras that lack a title or body are treated like a launch without a
                    // notification.
                    SplashScreenActivity.openNextScreen(activity);
                }
            }
        } else {
            // A launch without any extras goes straight to the usual next screen.
            SplashScreenActivity.openNextScreen(activity);
        }
    }
}
