package com.jalsazo.dvaracattlehealth;

import android.os.Bundle;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

//Activity shows one page of the localized view-page texts
public class ViewPagerThree extends DsiBaseActivity {

    public FirebaseAnalytics viewpagerthree_firebaseanalytics;
    public Bundle viewpagerthree_bundle;
    public AppEventsLogger viewpagerthree_analyticsSession;

    public TextView  titleView , subTitleOneView, subTitleTwoView;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_view_pager_three);

        // Obtain the FirebaseAnalytics instance
        viewpagerthree_firebaseanalytics = FirebaseAnalytics.getInstance(this);

        // Obtain the analytics logger instance
        viewpagerthree_analyticsSession = AppEventsLogger.newLogger(this);

        //Log the named event in firebase to see the activity usage
        viewpagerthree_bundle = new Bundle();
        // The event name and bundle key are this literal, not the class name, so renaming the
        // class leaves what analytics receives unchanged.
        String id = "ViewPagerThree";
        viewpagerthree_bundle.putString("ViewPagerThree",id);
        viewpagerthree_firebaseanalytics.logEvent(id,viewpagerthree_bundle);

        // Log the same event to the analytics logger
        viewpagerthree_analyticsSession.logEvent(id,null);

        titleView = findViewById(R.id.titleOne);
        subTitleOneView = findViewById(R.id.subTitleOne);
        subTitleTwoView = findViewById(R.id.subTitleTwo);
        // This page uses view-page entries 5, 10 and 11, so the list needs at least 12 entries.
        // Entry 5 is also the title on ViewPagerTwo.
        titleView.setText(languageController.getViewPage().get(5));
        subTitleOneView.setText(languageController.getViewPage().get(10));
        subTitleTwoView.setText(languageController.getViewPage().get(11));
    }
}
