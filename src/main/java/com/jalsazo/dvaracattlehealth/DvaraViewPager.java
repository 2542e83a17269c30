/*
 * Runs a four-slide welcome pager that leads to a video demo screen. onCreate logs an analytics
 * event and writes the referBy extra to the Realtime Database under the Android id. It lays the
 * window out behind a transparent status bar, then wires up the pager, the dots row and the
 * buttons. The page-change listener redraws the dots, relabels next on the last slide and hides
 * skip. Skip, and next on the last slide, both open VideoDemoScreenActivity with referBy and
 * ischeckFrom passed on, and the inner adapter inflates each slide and fills its texts from
 * view-page entries.
 */
package com.jalsazo.dvaracattlehealth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jalsazo.dvaracattlehealth.activity.VideoDemoScreenActivity;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.UserDetails;

import java.util.HashMap;

public class DvaraViewPager extends DsiBaseActivity {

    public ViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;
    public LinearLayout dotsLayout;
    public TextView[] dots; // for dots
    public int[] layouts; // layouts of all welcome sliders
    public Button skipButton, nextButton;
    public AppEventsLogger appAnalytics;
    public FirebaseAnalytics firebaseAnalytics;
    public Bundle bundle;
    public String referBy="";
    public String checkFrom="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp=getSharedPreferences("welcome",MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        // Either extra can be null. referBy is passed to VideoDemoScreenActivity as received, and
        // is written to the database only when non-empty.
        referBy = getIntent().getStringExtra("referBy");
        checkFrom = getIntent().getStringExtra("ischeckFrom");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appAnalytics = AppEventsLogger.newLogger(DvaraViewPager.this);
        bundle = new Bundle();
        bundle.putString("DvaraViewPager", "DvaraViewPager");
        firebaseAnalytics.logEvent("DvaraViewPager", bundle);
        appAnalytics.logEvent("DvaraViewPager",null);
        // These flags let content draw under the status bar; changeStatusBarColor then makes that
        // bar transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        try{
            UserDetails userDetails = new UserDetails();
            userDetails.setReferBy(referBy);
            saveUserDetails(userDetails);
        }catch (Exception e){
        }
        setContentView(R.layout.activity_dvara_view_pager);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.btn_skip);
        nextButton = findViewById(R.id.btn_next);
        // layouts of all welcome slide
        layouts = new int[]{
                R.layout.activity_view_pager_one,
                R.layout.activity_view_pager_two,
                R.layout.activity_view_pager_three,
                R.layout.activity_view_pager_four};
        // Adding texts of buttons
        nextButton.setText(languageController.getProfileScreen().get(19));
        skipButton.setText(languageController.getProfileScreen().get(18));
        // adding bottom dots
        showDots(0);
        // making notification bar transparent
        changeStatusBarColor();
        pagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        skipButton.setOnClickListener(v -> {
            startVideoDemo();
        });
        nextButton.setOnClickListener(v -> {
            // On index 2, 3 is below 4, so the pager moves to the last slide. On index 3, 4 is not
            // below layouts.length, so the demo opens instead.
            int current = viewPager.getCurrentItem() + 1;
            if (current < layouts.length) {
                // move to next screen
                viewPager.setCurrentItem(current);
            } else {
                startVideoDemo();
            }
        });
    }

    public final void showDots(int currentPage) {
        // Rebuilds every dot on each call. Every dot takes the inactive color at index
        // currentPage, and the current dot takes the active color, so both color arrays need at
        // least layouts.length entries. On page 2, every dot gets inactive[2] and dot 2 gets
        // active[2].
        dots = new TextView[layouts.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(".");
            dots[i].setTextSize(50);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    private void changeStatusBarColor() {
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private void startVideoDemo() {
        Intent i = new Intent(DvaraViewPager.this, VideoDemoScreenActivity.class);
        i.putExtra("referBy", referBy);
        i.putExtra("ischeckFrom", checkFrom);
        i.putExtra("isShowSpotlight", "yes");
        startActivity(i);
    }
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            showDots(position);
            // The last slide shows a fixed "Start" label; the other slides get profile-screen
            // entry 19.
            if (position == layouts.length - 1) {
                nextButton.setText("Start");
            } else {
                nextButton.setText(languageController.getProfileScreen().get(19));
            }
            // Skip is hidden on the first page change, and nothing here shows it again, so it can
            // be used only before any swipe.
            skipButton.setVisibility(View.GONE);
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public class ViewPagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;

        @Override
        public int getCount() {
            return layouts.length;
        }

        // View-page entries per slide, in the order of the ids below, as ViewPagerOne to Four set
        // them.
        public final int[][] pageTexts = {{5, 14, 15}, {5, 6, 7, 8, 9}, {5, 10, 11}, {5, 12, 13}};
        /**
         * Index i of a pageTexts row fills textIds[i]. Slide 2, for example, sets titleOne,
         * subTitleOne and subTitleTwo to entries 5, 10 and 11, so each slide's layout must contain
         * every id its row reaches.
         */
        public final int[] textIds = {R.id.titleOne, R.id.subTitleOne, R.id.subTitleTwo, R.id.subTitleThree,
                R.id.subTitleFour};

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = LayoutInflater.from(DvaraViewPager.this);
            View view = inflater.inflate(layouts[position], container, false);
            for (int i = 0; i < pageTexts[position].length; i++) {
                ((TextView) view.findViewById(textIds[i])).setText(languageController.getViewPage().get(pageTexts[position][i]));
            }
            // The inflated view is added to the container and also returned as the page key.
            // isViewFromObject compares that key by identity, and destroyItem removes it.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    public final void saveUserDetails(UserDetails userDetails) {
        try {
            // The record is keyed by ANDROID_ID under Files/userDeviceId, the same node whose push
            // keys Dscallandwhatsapp uses for lead ids.
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            FirebaseDatabase.getInstance();
            DatabaseReference docRef = FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId");
            HashMap<String, Object> data = new HashMap<>();
            // userLanguage and referBy are each added only when non-empty; with neither, an empty map is written.
            if (!TextUtils.isEmpty(userDetails.getUserLanguage()))
                data.put("userLanguage", userDetails.getUserLanguage());
            if (!TextUtils.isEmpty(userDetails.getReferBy()))
                data.put("referBy", userDetails.getReferBy());
            // updateChildren changes only the keys in the map and leaves the record's other fields
            // in place.
            docRef.child(deviceId).updateChildren(data);
        } catch (Exception e) {
        }
    }
}
