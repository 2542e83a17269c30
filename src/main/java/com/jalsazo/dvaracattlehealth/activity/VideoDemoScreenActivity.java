/*
 * Shows a demo YouTube video whose id comes from languageController.getDemoScreen().get(1), with
 * the title and Next label also taken from the string lists. Next marks first launch done in
 * WelcomePrefs and routes on the "ischeckFrom" extra. "homeScreen" opens HomeScreenActivity with
 * the spotlight on and clears the earlier screens; any other or missing value opens
 * RegistrationActivity and closes only this screen. "referBy" is forwarded in both cases.
 */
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
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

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

        // Both extras may be null when the intent lacks them; launchHomeScreen handles that with
        // TextUtils.isEmpty.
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

        YouTubePlayerTracker playerTracker = new YouTubePlayerTracker();

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        // As a lifecycle observer the player view follows this activity's lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // The video starts from second 0 once the player reports ready, and the tracker is
                // attached at that point.
                String videoId =languageController.getDemoScreen().get(1);
                youTubePlayer.loadVideo(videoId, 0);
                youTubePlayer.addListener(playerTracker);
            }
        });

        // Only onError acts, attaching playerTracker to the player; every other event is ignored.
        YouTubePlayerListener trackerListener = new YouTubePlayerListener() {
            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float value) {
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState value) {
            }

            @Override
            public void onApiChange(YouTubePlayer youTubePlayer) {
            }

            @Override
            public void onVideoId(YouTubePlayer youTubePlayer, String value) {
            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError value) {
                youTubePlayer.addListener(playerTracker);
            }

            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
            }

            @Override
            public void onVideoDuration(YouTubePlayer youTubePlayer, float value) {
            }

            @Override
            public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate value) {
            }

            @Override
            public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float value) {
            }

            @Override
            public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality value) {
            }
        };

        youTubePlayerView.addYouTubePlayerListener(trackerListener);

        // Button click listener
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Reports the up action handled without calling onBackPressed, so an up arrow, if shown,
        // does not leave this screen.
        return true;
    }

    private void launchHomeScreen() {
        // The first-launch flag is cleared before routing, so it is saved whichever screen opens
        // next.
        prefsManager.setFirstTimeLaunch(false);
        // Null and empty both go to the outer else, which behaves like the inner else:
        // registration.
        if (!TextUtils.isEmpty(checkFrom)) {
            if (checkFrom.equals("homeScreen")) {
                Intent intent = new Intent(VideoDemoScreenActivity.this, HomeScreenActivity.class);
                intent.putExtra("referBy", referBy);
                intent.putExtra("isShowSpotlight", "yes");
                startActivity(intent);
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so back from home does not return to onboarding.
                finishAffinity();
            } else {
                Intent intent = new Intent(VideoDemoScreenActivity.this, RegistrationActivity.class);
                intent.putExtra("referBy", referBy);
                startActivity(intent);
                // finish closes only the demo screen, so back from registration goes to whatever
                // opened the demo.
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
