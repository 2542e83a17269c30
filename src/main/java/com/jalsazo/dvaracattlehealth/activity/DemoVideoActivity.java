package com.jalsazo.dvaracattlehealth.activity;

import android.os.Bundle;

import app.callbacks.NoOpClickListener;
import app.callbacks.VideoPlaybackCallback;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayerView;
import com.jalsazo.dvaracattlehealth.R;

/**
 * Plays one video, named by the "videoUrl" extra, full width in the YouTube player. Taps on the
 * player are swallowed so the player's own controls stay in charge; back closes the screen.
 */
public class DemoVideoActivity extends YouTubeBaseActivity {

    public YouTubePlayerView playerView;
    public String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_video);
        videoUrl = getIntent().getStringExtra("videoUrl");
        playerView = findViewById(R.id.demoVideoPlayer);
        playerView.setOnClickListener(new NoOpClickListener(this));
        playerView.initialize(getString(R.string.youtube_developer_key), new VideoPlaybackCallback(this, videoUrl));
    }
}
