/*
 * Success listener for a Firestore document read: when the document exists its fields become the
 * rows of the screen's survey list, and when it does not the screen's other list is made visible
 * and the survey JSON the screen already holds is handed to populateSurveyList.
 */
package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AnswerListAdapter;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.jalsazo.dvaracattlehealth.activity.NotificationDetailsPageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotificationListSuccessListener implements OnSuccessListener {
    public final NotificationDetailsPageActivity activity;

    public NotificationListSuccessListener(NotificationDetailsPageActivity notificationDetailsPageActivity) {
        this.activity = notificationDetailsPageActivity;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast requires the task to complete with a Firestore document snapshot.
        DocumentSnapshot result = (DocumentSnapshot) o;
        if (result.exists()) {
            // One row per question, "question\nanswer"; the submit time is not an answer.
            List<String> surveyQuestionList = new ArrayList<>();
            // Rows follow whatever order the returned map iterates in; this code imposes no
            // ordering of questions.
            for (Map.Entry<String, Object> entry : result.getData().entrySet()) {
                if (!entry.getKey().equals("timestamp")) {
                    surveyQuestionList.add(entry.getKey() + "\n" + entry.getValue());
                }
            }
            ArrayList<String> list = new ArrayList<>(surveyQuestionList);
            LinearLayoutManager layoutManagerSurvey = new LinearLayoutManager(activity.getApplicationContext());
            activity.surveyRecyclerView.setLayoutManager(layoutManagerSurvey);

            // A new layout manager and adapter are set on each success, replacing any earlier
            // list.
            RecyclerView.Adapter adapter = new AnswerListAdapter(activity, list);
            activity.surveyRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {
            // With no stored answers the other list is shown before it is filled.
            activity.recyclerView.setVisibility(View.VISIBLE);
            NotificationDetailsPageActivity.populateSurveyList(activity, activity.surveyJson);
        }
    }
}
