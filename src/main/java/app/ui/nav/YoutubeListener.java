/*
 * Links a fragment's YouTube player to one video id: when the player is ready it starts that video
 * and hands the player's later events to the fragment's playerTracker. Progress, state and quality
 * callbacks are left to other listeners.
 */
package app.ui.nav;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.jalsazo.dvaracattlehealth.fragments.YoutubeVideoFragment;

/**
 * Player listener for one video; only onError and onReady act, and the other callbacks are empty.
 */
public class YoutubeListener implements YouTubePlayerListener {
    /**
     * Supplies playerTracker, which is read when a callback fires, so it must be set before the
     * player reports ready or an error.
     */
    public final YoutubeVideoFragment fragment;
    /**
     * Loaded with start offset 0f, so playback begins at the start of the video.
     */
    public final String videoId;

    public YoutubeListener(YoutubeVideoFragment fragment, String videoId) {
        this.fragment = fragment;
        this.videoId = videoId;
    }

    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float v) {
    }

    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState) {
    }

    @Override
    public void onApiChange(YouTubePlayer youTubePlayer) {
    }

    @Override
    public void onVideoId(YouTubePlayer youTubePlayer, String s) {
    }

    @Override
    public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {
        // Attaching the tracker here lets it receive the player's later events even after a failed
        // load.
        youTubePlayer.addListener(fragment.playerTracker);
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        // onReady loads videoId at 0f and then adds fragment.playerTracker as a listener; onError adds the
        // same tracker.
        youTubePlayer.loadVideo(videoId, 0f);
        // Added right after loadVideo is requested, so the tracker is attached for events that
        // follow that request.
        youTubePlayer.addListener(fragment.playerTracker);
    }

    @Override
    public void onVideoDuration(YouTubePlayer youTubePlayer, float v) {
    }

    @Override
    public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {
    }

    @Override
    public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float v) {
    }

    @Override
    public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {
    }
}
