package com.jalsazo.dvaracattlehealth.activity;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

/**
 * The dairy news screen. It hosts the news navigation in nav_host_fragment: the list
 * (DsNewsFragment) first, then one item's details (DsNewsDetailsFragment). Up and back leave the
 * details for the list, and the list for the screen that opened this one.
 */
public class DairyNewsActivity extends DsiBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dairy_news);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A recreated screen gets its navigation host back from the fragment manager.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.nav_host_fragment, NavHostFragment.create(R.xml.news_nav_graph))
                    .commit();
        }
    }

    /** The news navigation's controller; the host is there once the first frame has run. */
    public NavController getNavController() {
        return Navigation.findNavController(this, R.id.nav_host_fragment);
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().findFragmentById(R.id.nav_host_fragment) == null
                || !getNavController().popBackStack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
