package app.api;

import com.jalsazo.dvaracattlehealth.models.settergetters.NotificationSurvey;

import java.util.ArrayList;

/**
 * A notification row was tapped: its fields go to whoever opens the details.
 */
public interface NotificationClickListener {
    void onNotificationClick(String title, String message, String imageUrl, String sNo, String notificationType,
                             ArrayList<NotificationSurvey> surveyQuestion, String notificationId);
}
