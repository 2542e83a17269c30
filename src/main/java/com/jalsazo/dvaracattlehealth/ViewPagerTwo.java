/*
 * Shows one static page of an intro pager. It inflates a layout with a title and four subtitles
 * and logs a page-view event to both Firebase Analytics and the Facebook app-events logger. It
 * then fills the five text views from the language controller inherited from DsiBaseActivity.
 */
package com.jalsazo.dvaracattlehealth;

import android.os.Bundle;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

//Activity shows one page of the localized view-page texts
public class ViewPagerTwo extends DsiBaseActivity {
    public TextView titleView , subTitleOneView, subTitleTwoView , subTitleThreeView , subTitleFourView;
    public FirebaseAnalytics viewpagertwo_firebaseanalytics;
    public Bundle viewpagertwo_bundle;
    public AppEventsLogger viewpagertwo_analyticsSession;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they return null and the
        // setText calls at the end fail.
        setContentView(R.layout.activity_view_pager_two);
        titleView = findViewById(R.id.titleOne);
        subTitleOneView = findViewById(R.id.subTitleOne);
        subTitleTwoView = findViewById(R.id.subTitleTwo);
        subTitleThreeView = findViewById(R.id.subTitleThree);
        subTitleFourView = findViewById(R.id.subTitleFour);
        // Obtain the FirebaseAnalytics instance
        viewpagertwo_firebaseanalytics = FirebaseAnalytics.getInstance(this);

        // Obtain the analytics logger instance
        viewpagertwo_analyticsSession = AppEventsLogger.newLogger(this);

        //Log the named event in firebase to see the activity usage
        viewpagertwo_bundle = new Bundle();
        String id = "ViewPagerTwo";
        // The bundle stores the event name under a key of the same name, so Firebase records the
        // event ViewPagerTwo with the single parameter ViewPagerTwo=ViewPagerTwo.
        viewpagertwo_bundle.putString("ViewPagerTwo",id);
        viewpagertwo_firebaseanalytics.logEvent(id,viewpagertwo_bundle);

        // Log the same event to the analytics logger
        viewpagertwo_analyticsSession.logEvent(id,null);
        // Entries 5 to 9 of the view-page list are used in order, so the list needs at least ten
        // entries. Entry 5 is the same title that ViewPagerThree shows.
        titleView.setText(languageController.getViewPage().get(5));
        subTitleOneView.setText(languageController.getViewPage().get(6));
        subTitleTwoView.setText(languageController.getViewPage().get(7));
        subTitleThreeView.setText(languageController.getViewPage().get(8));
        subTitleFourView.setText(languageController.getViewPage().get(9));
    }
}
