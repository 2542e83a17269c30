/*
 * Drives the testimonial player from the activity's keepPlaying flag. Every progress tick plays
 * when the flag is 1 and pauses otherwise, and every player error adds the activity's
 * playerTracker as another listener. Other player events are ignored.
 */
package app.callbacks;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.jalsazo.dvaracattlehealth.activity.TestimonialActivity;

public class TestimonialListener implements YouTubePlayerListener {
    public final TestimonialActivity activity;

    public TestimonialListener(TestimonialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        // keepPlaying is read on every call, so a change takes effect on the next call.
        if (activity.keepPlaying == 1) {
            youTubePlayer.play();
        } else {
            youTubePlayer.pause();
        }
    }

    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) { }

    @Override
    public void onApiChange(YouTubePlayer youTubePlayer) { }

    @Override
    public void onVideoId(YouTubePlayer youTubePlayer, String videoId) { }

    /**
     * addListener is called once per error, with no check whether playerTracker is already
     * registered.
     */
    @Override
    public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
        // playerTracker is handed over on every error, whatever the error is.
        youTubePlayer.addListener(activity.playerTracker);
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) { }

    @Override
    public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) { }

    @Override
    public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) { }

    @Override
    public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float loadedFraction) { }

    @Override
    public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) { }
}
