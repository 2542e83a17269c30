package com.jalsazo.dvaracattlehealth.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.nav.YoutubeListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.jalsazo.dvaracattlehealth.R;

import g.n.d.l_2;

public class YoutubeVideoFragment extends l_2 {

    public YouTubePlayerView playerView;
    public c.a.a.a.b.a.d playerTracker;

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.youtube_fragment, container, false);
        playerView = view.findViewById(R.id.youtube_player_view);
        // A new tracker is made each time the view is built, so it does not outlive the view.
        playerTracker = new c.a.a.a.b.a.d();
        e0.a(playerView);
        // The listener receives this fragment, so it can act on it for player events.
        playerView.h(new YoutubeListener(this, null));

        return view;
    }
}
