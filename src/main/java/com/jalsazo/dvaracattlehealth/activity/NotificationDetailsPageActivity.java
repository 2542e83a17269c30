/*
 * Shows one notification passed in by intent extras: title, message and an image loaded with
 * Glide, which opens full screen when tapped if a URL is present. On opening, it marks the
 * notification read by setting isRead to "1" in Firestore under Files/userDeviceId/<device
 * id>/<notification id>. For a survey notification with an id, it also loads
 * Files/farmerSurvey/<device id>/<notification id> and passes the result to
 * NotificationListSuccessListener or NotificationDetailsFailureListener on the main thread.
 * populateSurveyList turns a JSON form list into DynamicFormModel items and binds them through
 * DynamicFormAdapter. Back and the Up arrow both log an event and return to the home screen when a
 * click action was passed.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DynamicFormAdapter;
import app.callbacks.DynamicFormListTypeToken;
import app.callbacks.FeedbackSubmitCallback;
import app.callbacks.NotificationDetailsFailureListener;
import app.callbacks.NotificationDialogCancelListener;
import app.callbacks.NotificationListSuccessListener;
import app.cattle.ui.EncryptedPrefsHelper;
import app.platform.services.common.util.StringUtils;

import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.models.DynamicFormModel;
import com.jalsazo.dvaracattlehealth.models.settergetters.NotificationSurvey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationDetailsPageActivity extends AppCompatActivity {
    public TextView titleView,messageView;
    public ImageView imageView;
    /**
     * These defaults are replaced by intent extras, which may be null. Only notificationUrl is
     * reset to "" afterwards, and a missing notificationType too.
     */
    public String notificationTitle="",notificationMessage="",notificationUrl="",clickAction="",notificationType="";
    public String notificationId = "";
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public FirebaseAnalytics analytics;
    public AppEventsLogger eventTracker;
    public final Context context = this;
    public FirebaseFirestore firestore;
    public RecyclerView surveyRecyclerView;
    /**
     * Set to the JSON array built from the survey extra, or "[]" when that extra is missing or
     * empty.
     */
    public String surveyJson = "";

    /**
     * Replaced by each populateSurveyList call with the parsed form list.
     */
    public ArrayList<DynamicFormModel> formModels = new ArrayList<>();

    //Set surveyquestion as list
    public ArrayList<NotificationSurvey> surveyQuestions = new ArrayList<>();

    public DynamicFormAdapter surveyAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details_page);
        analytics = FirebaseAnalytics.getInstance(this);
        eventTracker = AppEventsLogger.newLogger(NotificationDetailsPageActivity.this);
        progressDialog = new ProgressDialog(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        surveyQuestions = new ArrayList<>();
        firestore = FirebaseFirestore.getInstance();
        surveyRecyclerView = findViewById(R.id.list_survey);
        getSupportActionBar().setTitle("Notification Details");

        Intent intent = getIntent();
        notificationTitle = intent.getStringExtra("title");
        notificationMessage = intent.getStringExtra("message");
        notificationUrl = intent.getStringExtra("url");
        String sNo = intent.getStringExtra("sNO");
        notificationType = intent.getStringExtra("notification_type");
        // Defaulted so that the equals checks below cannot throw on a missing extra.
        if (notificationType == null) {
            notificationType = "";
        }
        clickAction = intent.getStringExtra("click_action");
        //Convert the survey questions to a JSON string
        if(notificationType.equals("survey")){
            Bundle args = getIntent().getBundleExtra("surveyQuestion");
            // The questions arrive as a serializable list extra under the key "surveyQuestion".
            surveyQuestions = (ArrayList<NotificationSurvey>) getIntent().getSerializableExtra("surveyQuestion");

            JSONArray jsonArray = new JSONArray();

            // If the extra is missing, the exception is swallowed and surveyJson ends up "[]"; an
            // error partway keeps the items already added.
            try {
                // Iterate through the list and add each item to the JSONArray
                surveyQuestions.toString();
                for (NotificationSurvey notificationSurvey : surveyQuestions) {
                    JSONObject itemObject = new JSONObject();
                    // Each question becomes an object with data, text and type keys, in list
                    // order.
                    itemObject.put("data", notificationSurvey.getData());
                    itemObject.put("text", notificationSurvey.getText());
                    itemObject.put("type", notificationSurvey.getType());
                    jsonArray.put(itemObject);
                }

            } catch (Exception e) {
            }
            surveyJson = jsonArray.toString();
        }

        notificationId = getIntent().getStringExtra("notification_id");
        // An empty URL selects the placeholder image below and turns off the full-screen view.
        if (notificationUrl == null) {
            notificationUrl = "";
        }

        //Get device Id using key
        String deviceId = new EncryptedPrefsHelper().readValue("deviceId", this);

        // Any exception while starting the update is dropped by the empty catch, so the screen
        // still opens.
        try {
            // Mark the notification as read
            HashMap<String, Object> data = new HashMap<>();
            // isRead is written as the string "1", not as a number or boolean.
            data.put("isRead", "1");

            firestore.collection("Files").document("userDeviceId").collection(StringUtils.getDeviceId(getContentResolver())).document(notificationId).update(data).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Handle successful change

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    progressDialog.dismiss();
                }
            });

        }catch (Exception e){

        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,  "NotificationDetailslanding");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS,  "Landing");
        analytics.logEvent("NotificationDetailslanding", bundle);
        eventTracker.logEvent("NotificationDetailslanding", null);


        imageView = findViewById(R.id.imageUrl);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.desidetails);
        recyclerView = findViewById(R.id.recyclerView);

        titleView.setText(notificationTitle);
        messageView.setText(notificationMessage);

        // notificationType is never null here, so the outer test always passes and the inner one
        // decides.
        if(notificationType != null || notificationId != null) {
            if (notificationType.equals("survey") && !TextUtils.isEmpty(notificationId)) {
                String uid = StringUtils.getDeviceId(getContentResolver());
                FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId").child(uid).child("survey");
                Task<DocumentSnapshot> surveyTask = firestore
                        .document("Files/farmerSurvey/" + uid + "/" + notificationId).get();
                // Both listeners run on the main thread and receive this activity, so they can
                // change its views.
                surveyTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new NotificationListSuccessListener(NotificationDetailsPageActivity.this)).addOnFailureListener(TaskExecutors.MAIN_THREAD, new NotificationDetailsFailureListener(NotificationDetailsPageActivity.this));
            } else {
                // Notifications that are not surveys, or that have no id, hide both lists.
                recyclerView.setVisibility(View.GONE);
                surveyRecyclerView.setVisibility(View.GONE);
            }
        }

        (notificationUrl.equals("") ?
                Glide.with(getApplicationContext()).load(R.drawable.cow_icon) :
                Glide.with(getApplicationContext()).load(this.notificationUrl)).into(imageView);

        // Taps do nothing when the URL is empty, matching the placeholder image.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String emptyUrl = "";
                if (!emptyUrl.equals(notificationUrl)) {
                    //Inflate the dialog with custom view
                    Dialog mDialog = new Dialog(context);
                    mDialog.setContentView(R.layout.activity_imagefullview_dailog);
                    Window window = mDialog.getWindow();
                    mDialog.setCancelable(true);
                    mDialog.onBackPressed();
                    // The full-screen dialog closes with back or the close icon, but not by
                    // touching outside it.
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    PhotoView photoView = mDialog.findViewById(R.id.photo_view);
                    ImageView cancelButton = mDialog.findViewById(R.id.imageView_close);
                    // The image is loaded again into a zoomable PhotoView.
                    Glide.with(getApplicationContext()).load(notificationUrl).into(photoView);
                    //Display dialog
                    mDialog.show();

                    cancelButton.setOnClickListener(new NotificationDialogCancelListener(NotificationDetailsPageActivity.this,mDialog));
                }
            }
        });
    }

    /**
     * Static, so the activity is passed in. json must be a JSON list matching DynamicFormModel.
     * Each call replaces formModels and builds a new adapter bound to notificationId.
     */
    public static void populateSurveyList(NotificationDetailsPageActivity activity , String json) {
        json.toString();
        // Parse JSON String to ArrayList<DynamicFormModel>
        Type listType = new DynamicFormListTypeToken(activity).getType();
        Gson gson = new Gson();
        activity.formModels = gson.fromJson(json, listType);
        activity.surveyAdapter = new DynamicFormAdapter(activity.formModels, activity,new FeedbackSubmitCallback(activity),activity.notificationId);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // Binds to the recyclerView view, which the non-survey branch of onCreate hides, rather
        // than to surveyRecyclerView.
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(activity.surveyAdapter);
        activity.surveyAdapter.notifyDataSetChanged();
    }



    /**
     * clickAction is non-null only when the click_action extra was passed; then the home screen is
     * started with isShowSpotlight set to "no", and super then finishes this activity in either
     * case.
     */
    @Override
    public void onBackPressed() {
        //Logger
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,  "NotificationDetailsPageBackPressed");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS,  "onBackPressed");
        analytics.logEvent("NotificationDetailsPageBackPressed", bundle);
        eventTracker.logEvent("NotificationDetailsPageBackPressed", null);
        if(clickAction != null){
            Intent notificationIntent = new Intent(NotificationDetailsPageActivity.this, HomeScreenActivity.class);
            //Navigating to home screen from notification
            notificationIntent.putExtra("isShowSpotlight","no");
            startActivity(notificationIntent);
        }
        super.onBackPressed();
    }

    /**
     * The Up arrow runs the same logging and navigation as back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }// to handle back button using Arrow

}
