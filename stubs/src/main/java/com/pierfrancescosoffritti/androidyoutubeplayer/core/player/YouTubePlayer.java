/*
 * Stand-in for android-youtube-player's YouTubePlayer (com.pierfrancescosoffritti.androidyoutubeplayer:core,
 * an AAR not served here): the controls of the player inside a YouTubePlayerView.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

public interface YouTubePlayer {
    /** Loads the video and starts playing it. */
    void loadVideo(String videoId, float startSeconds);

    /** Loads the video without playing it. */
    void cueVideo(String videoId, float startSeconds);

    void play();

    void pause();

    boolean addListener(YouTubePlayerListener listener);

    boolean removeListener(YouTubePlayerListener listener);
}
