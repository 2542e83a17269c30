/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer (YouTubeAndroidPlayerApi.jar, not
 * served here): the controls of the player a YouTubePlayerView hands to its initialisation listener.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void loadVideo(String videoId);

    void loadVideo(String videoId, int timeMillis);

    void cueVideo(String videoId);

    void play();

    void pause();

    boolean isPlaying();

    void setPlayerStyle(PlayerStyle style);

    void release();

    enum PlayerStyle { DEFAULT, MINIMAL, CHROMELESS }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
