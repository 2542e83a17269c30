package com.jalsazo.dvaracattlehealth;

import android.os.Bundle;
import android.widget.MediaController;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

//Activity for the view-pager video page
public class ViewPagervideo extends DsiBaseActivity {

    public FirebaseAnalytics viewpagervideo_firebaseanalytics;
    public Bundle viewpagervideo_bundle;
    public AppEventsLogger viewpagervideo_analyticsSession;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The resource name is spelled "vedio", and this reference must match it exactly.
        setContentView(R.layout.activity_view_pager_vedio);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Obtain the FirebaseAnalytics instance
        viewpagervideo_firebaseanalytics = FirebaseAnalytics.getInstance(this);

        // Obtain the analytics logger instance
        viewpagervideo_analyticsSession = AppEventsLogger.newLogger(this);

        //Log the named event in firebase to see the activity usage
        viewpagervideo_bundle = new Bundle();
        // The literal's lowercase "video" must match the other screens' event names exactly for
        // them to group together in analytics reports.
        String id = "ViewPagervideo";
        viewpagervideo_bundle.putString("ViewPagervideo",id);
        viewpagervideo_firebaseanalytics.logEvent(id,viewpagervideo_bundle);

        // Log the same event to the analytics logger
        viewpagervideo_analyticsSession.logEvent(id,null);
    }

}
