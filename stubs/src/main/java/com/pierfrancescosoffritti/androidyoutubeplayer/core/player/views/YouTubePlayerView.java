/*
 * Stand-in for android-youtube-player's YouTubePlayerView (com.pierfrancescosoffritti.androidyoutubeplayer:core,
 * an AAR not served here): a FrameLayout holding a player that plays nothing but records what it
 * was asked to do (getVideoId, isPlaying, getPlayerState). It tells its listeners onReady once it
 * is attached to a window (a listener added later hears it at once), onVideoId on every load,
 * onStateChange when load, cue, play or pause change the state, and onCurrentSecond once, on the
 * main looper, after playback starts (the real player keeps reporting it while playing; time does
 * not pass here). It follows a lifecycle as an observer: stopping pauses, destroying releases it.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class YouTubePlayerView extends FrameLayout implements LifecycleEventObserver {
    private final Set<YouTubePlayerListener> listeners = new LinkedHashSet<>();
    private final YouTubePlayer player = new Player();
    private boolean ready;
    private String videoId;
    private float second;
    private PlayerConstants.PlayerState state = PlayerConstants.PlayerState.UNSTARTED;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean addYouTubePlayerListener(YouTubePlayerListener listener) {
        boolean added = listeners.add(listener);
        if (added && ready) {
            listener.onReady(player);
        }
        return added;
    }

    public boolean removeYouTubePlayerListener(YouTubePlayerListener listener) {
        return listeners.remove(listener);
    }

    /** Releases the player: listeners are dropped and nothing is reported any more. */
    public void release() {
        listeners.clear();
        ready = false;
    }

    /** The id of the last video loaded or cued, or null. */
    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return state == PlayerConstants.PlayerState.PLAYING;
    }

    public PlayerConstants.PlayerState getPlayerState() {
        return state;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) {
            player.pause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            release();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!ready) {
            ready = true;
            for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                listener.onReady(player);
            }
        }
    }

    private void load(String id, PlayerConstants.PlayerState newState) {
        videoId = id;
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onVideoId(player, id);
        }
        setState(newState);
    }

    private void setState(PlayerConstants.PlayerState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onStateChange(player, newState);
        }
        if (newState == PlayerConstants.PlayerState.PLAYING) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (state == PlayerConstants.PlayerState.PLAYING) {
                    for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                        listener.onCurrentSecond(player, second);
                    }
                }
            });
        }
    }

    private final class Player implements YouTubePlayer {
        @Override
        public void loadVideo(String videoId, float startSeconds) {
            second = startSeconds;
            load(videoId, PlayerConstants.PlayerState.PLAYING);
        }

        @Override
        public void cueVideo(String videoId, float startSeconds) {
            second = startSeconds;
            load(videoId, PlayerConstants.PlayerState.VIDEO_CUED);
        }

        @Override
        public void play() {
            if (videoId != null) {
                setState(PlayerConstants.PlayerState.PLAYING);
            }
        }

        @Override
        public void pause() {
            if (state == PlayerConstants.PlayerState.PLAYING) {
                setState(PlayerConstants.PlayerState.PAUSED);
            }
        }

        @Override
        public boolean addListener(YouTubePlayerListener listener) {
            return listeners.add(listener);
        }

        @Override
        public boolean removeListener(YouTubePlayerListener listener) {
            return listeners.remove(listener);
        }
    }
}
