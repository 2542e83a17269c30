/*
 * Starts a testimonial video once the YouTube player reports it is ready: it loads the given video
 * id and attaches the activity's tracker listener to that player.
 */
package app.callbacks;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.jalsazo.dvaracattlehealth.activity.TestimonialActivity;

public class TestimonialPlayerReadyListener extends AbstractYouTubePlayerListener {
    public final TestimonialActivity activity;
    public final String videoId;

    public TestimonialPlayerReadyListener(TestimonialActivity testimonialActivity, String video) {
        super();
        activity = testimonialActivity;
        videoId = video;
    }

    @Override
    public void onReady(YouTubePlayer player) {
        // 0.0F starts playback from the video's beginning.
        player.loadVideo(videoId, 0.0F);
        player.addListener(activity.playerTracker);
    }
}
