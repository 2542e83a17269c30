package com.jalsazo.dvaracattlehealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import app.cattle.ui.WelcomePrefs;
import app.network.receiver.d;
import c.a.a.a.b.f_2;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

/**
 * Demo video screen shown before going on to registration or the home screen.
 */
public class VideoDemoScreenActivity extends DsiBaseActivity {
    public Button nextButton;
    public VideoView videoView;
    public WelcomePrefs prefsManager;
    public TextView titleText;
    public String referBy="";
    public String checkFrom="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_demo_screen);

        // Either extra may be missing, giving null. referBy is passed on unchanged, null included.
        referBy = getIntent().getStringExtra("referBy");
        checkFrom = getIntent().getStringExtra("ischeckFrom");

        prefsManager = new WelcomePrefs(this);
        titleText = (TextView) findViewById(R.id.text);

        titleText.setText(languageController.getDemoScreen().get(0));

        videoView = (VideoView) findViewById(R.id.videoView1);
        nextButton = (Button) findViewById(R.id.btn_next);

        nextButton.setText(languageController.getProfileScreen().get(19));

        MediaController videoMediaController = new MediaController(this);
        videoMediaController.setAnchorView(videoView);

        d playerHelper = new d();

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.h(new c.a.a.a.b.h.a() {
            @Override
            public void j(f_2 youTubePlayer) {
                // Index 0 of the demo screen strings is the title and index 1 is the video id.
                String videoId =languageController.getDemoScreen().get(1);
                youTubePlayer.f(videoId, 0);
                youTubePlayer.g(playerHelper);
            }
        });

        c.a.a.a.b.h.d trackerListener = new c.a.a.a.b.h.d() {
            @Override
            public void a(f_2 youTubePlayer, float value) {
            }

            @Override
            public void e(f_2 youTubePlayer, c.a.a.a.b.c_2 value) {
            }

            @Override
            public void f(f_2 youTubePlayer) {
            }

            @Override
            public void g(f_2 youTubePlayer, String value) {
            }

            @Override
            public void h(f_2 youTubePlayer, c.a.a.a.b.e value) {
                youTubePlayer.g(playerHelper);
            }

            @Override
            public void j(f_2 youTubePlayer) {
            }

            @Override
            public void l(f_2 youTubePlayer, float value) {
            }

            @Override
            public void p(f_2 youTubePlayer, c.a.a.a.b.d value) {
            }

            @Override
            public void r(f_2 youTubePlayer, float value) {
            }

            @Override
            public void s(f_2 youTubePlayer, c.a.a.a.b.b value) {
            }
        };

        youTubePlayerView.h(trackerListener);

        // Button click listener
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });
    }

    /**
     * Returns true without navigating, so the up arrow does nothing on this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        return true;
    }

    private void launchHomeScreen() {
        // First launch is marked as done before any branch, so every path counts as having seen
        // the demo.
        prefsManager.setFirstTimeLaunch(false);
        // TextUtils.isEmpty treats null as empty. Only the exact value "homeScreen" leads to
        // HomeScreenActivity, and everything else goes to registration.
        if (!TextUtils.isEmpty(checkFrom)) {
            if (checkFrom.equals("homeScreen")) {
                Intent intent = new Intent(VideoDemoScreenActivity.this, HomeScreenActivity.class);
                intent.putExtra("referBy", referBy);
                intent.putExtra("isShowSpotlight", "yes");
                startActivity(intent);
                // finishAffinity also closes the activities below this one in the task, so back
                // from home does not return here.
                finishAffinity();
            } else {
                Intent intent = new Intent(VideoDemoScreenActivity.this, RegistrationActivity.class);
                intent.putExtra("referBy", referBy);
                startActivity(intent);
                finish();
            }
        }else{
            Intent intent = new Intent(VideoDemoScreenActivity.this, RegistrationActivity.class);
            intent.putExtra("referBy", referBy);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
