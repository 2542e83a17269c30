/*
 * Fragment that hosts a YouTube player view from its layout. Registering the view as a lifecycle
 * observer lets the player follow the fragment's lifecycle, and a YoutubeListener built with this
 * fragment receives the player's events.
 */
package com.jalsazo.dvaracattlehealth.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.nav.YoutubeListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.jalsazo.dvaracattlehealth.R;

public class YoutubeVideoFragment extends Fragment {

    public YouTubePlayerView playerView;
    public YouTubePlayerTracker playerTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.youtube_fragment, container, false);
        playerView = view.findViewById(R.id.youtube_player_view);
        playerTracker = new YouTubePlayerTracker();
        // The player view handles its own teardown through this observer, so no teardown code
        // appears in this fragment.
        getLifecycle().addObserver(playerView);
        playerView.addYouTubePlayerListener(new YoutubeListener(this, null));

        return view;
    }
}
