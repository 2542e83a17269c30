/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (YouTubeAndroidPlayerApi.jar, not
 * served here): a FrameLayout whose player plays nothing but records what it was asked to do
 * (getVideoId, isPlaying, getPlayerStyle). initialize reports success on the main looper, or
 * DEVELOPER_KEY_INVALID for an empty key.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final YouTubePlayer player = new Player();
    private String videoId;
    private boolean playing;
    private YouTubePlayer.PlayerStyle playerStyle = YouTubePlayer.PlayerStyle.DEFAULT;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            } else {
                listener.onInitializationSuccess(this, player, false);
            }
        });
    }

    /** The id of the last video loaded or cued, or null. */
    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }

    public YouTubePlayer.PlayerStyle getPlayerStyle() {
        return playerStyle;
    }

    private final class Player implements YouTubePlayer {
        @Override
        public void loadVideo(String id) {
            loadVideo(id, 0);
        }

        @Override
        public void loadVideo(String id, int timeMillis) {
            videoId = id;
            playing = true;
        }

        @Override
        public void cueVideo(String id) {
            videoId = id;
            playing = false;
        }

        @Override
        public void play() {
            playing = videoId != null;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            playerStyle = style;
        }

        @Override
        public void release() {
            videoId = null;
            playing = false;
        }
    }
}
