package app.callbacks;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import com.jalsazo.dvaracattlehealth.activity.DemoVideoActivity;

/**
 * Player initialisation callback for DemoVideoActivity.
 * On success hands the video to the player, starts it and applies the default style;
 * on error shows a Toast.
 */
public class VideoPlaybackCallback implements YouTubePlayer.OnInitializedListener {

    public final DemoVideoActivity activity;
    public final String videoUrl;

    public VideoPlaybackCallback(DemoVideoActivity activity, String videoUrl) {
        this.activity = activity;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        String url = videoUrl;
        player.loadVideo(url, 0);
        player.play();
        YouTubePlayer.PlayerStyle style = YouTubePlayer.PlayerStyle.DEFAULT;
        player.setPlayerStyle(style);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
        // Any initialisation error shows one short Toast with fixed English text; the activity
        // stays open.
        Toast.makeText(activity.getApplicationContext(), "Error while playing video", Toast.LENGTH_SHORT).show();
    }
}
