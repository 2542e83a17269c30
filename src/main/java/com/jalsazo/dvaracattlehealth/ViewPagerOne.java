/*
 * Shows a static page whose title and two subtitles come from the localized view-page strings at
 * indices 5, 14 and 15; it shares title index 5 with ViewPagerFour but logs no analytics.
 */
package com.jalsazo.dvaracattlehealth;

import android.os.Bundle;
import android.widget.TextView;

import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

public class ViewPagerOne extends DsiBaseActivity {
    public TextView titleView, subTitleOneView, subTitleTwoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_one);
        titleView =  findViewById(R.id.titleOne);
        subTitleOneView = findViewById(R.id.subTitleOne);
        subTitleTwoView = findViewById(R.id.subTitleTwo);
        titleView.setText(languageController.getViewPage().get(5));
        subTitleOneView.setText(languageController.getViewPage().get(14));
        subTitleTwoView.setText(languageController.getViewPage().get(15));

    }
}
