package app.callbacks;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.jalsazo.dvaracattlehealth.activity.TestimonialActivity;

public class TestimonialLabelRenderer extends AbstractYouTubePlayerListener {
    public final TestimonialActivity activity;
    public final String text;

    public TestimonialLabelRenderer(TestimonialActivity testimonialActivity, String sample) {
        super();
        activity = testimonialActivity;
        text = sample;
    }

    @Override
    public void onReady(YouTubePlayer canvas) {
        canvas.loadVideo(text, 0.0F);
        canvas.addListener(activity.playerTracker);
    }
}
