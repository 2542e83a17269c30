package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.g.a.d.o.g_2;
import c.g.e.z.j_2;

import app.adapter.AnswerListAdapter;

import com.jalsazo.dvaracattlehealth.activity.NotificationDetailsPageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class NotificationListSuccessListener implements g_2 {
    public final NotificationDetailsPageActivity activity;

    public NotificationListSuccessListener(NotificationDetailsPageActivity notificationDetailsPageActivity) {
        this.activity = notificationDetailsPageActivity;
    }

    @Override
    public void d(Object o) {
        j_2 result = (j_2) o;
        if (result.a()) {

            Object answer = result.d().toString();
            List<String> surveyQuestionList = Arrays.asList(answer.toString().substring(1, answer.toString().length() - 1).replace('=', '\n').split(","));
            ArrayList<Object> list = new ArrayList<>(surveyQuestionList);
            list.toString();
            LinearLayoutManager layoutManagerSurvey = new LinearLayoutManager(activity.getApplicationContext());
            activity.surveyRecyclerView.setLayoutManager(layoutManagerSurvey);

            int answerIndex = list.size()-1;
            list.remove(answerIndex);
            RecyclerView.e adapter = new AnswerListAdapter(activity, list);
            activity.surveyRecyclerView.setAdapter(adapter);
            adapter.a_5.b();

        } else {
            activity.recyclerView.setVisibility(View.VISIBLE);

            try {
                if (false) {
                    throw new JSONException("E");
                }
                NotificationDetailsPageActivity.populateSurveyList(activity, activity.surveyJson);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
