/*
 * Shows a static page whose title and two subtitles come from the localized view-page string list
 * at indices 5, 12 and 13, and logs a "ViewPagerFour" event to Firebase Analytics and the app
 * events logger on creation.
 */
package com.jalsazo.dvaracattlehealth;

import android.os.Bundle;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

public class ViewPagerFour extends DsiBaseActivity {

    public FirebaseAnalytics analytics;
    public AppEventsLogger appAnalytics;
    public TextView titleView, subTitleOneView, subTitleTwoView;
    /**
     * Kept as a field, but only used for the creation event.
     */
    public Bundle bundle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_four);

        analytics = FirebaseAnalytics.getInstance(this);
        appAnalytics = AppEventsLogger.newLogger(this);
        bundle = new Bundle();
        bundle.putString("ViewPagerFour", "ViewPagerFour");
        analytics.logEvent("ViewPagerFour", bundle);
        appAnalytics.logEvent("ViewPagerFour",null);
        titleView =  findViewById(R.id.titleOne);
        subTitleOneView = findViewById(R.id.subTitleOne);
        subTitleTwoView = findViewById(R.id.subTitleTwo);
        titleView.setText(languageController.getViewPage().get(5));
        subTitleOneView.setText(languageController.getViewPage().get(12));
        subTitleTwoView.setText(languageController.getViewPage().get(13));
    }
}
