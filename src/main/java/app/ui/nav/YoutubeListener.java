package app.ui.nav;

import c.a.a.a.b.b;
import c.a.a.a.b.c_2;
import c.a.a.a.b.d;
import c.a.a.a.b.e;
import c.a.a.a.b.f_2;

import com.jalsazo.dvaracattlehealth.fragments.YoutubeVideoFragment;

/**
 * Player listener for one video; only h and j act, and the other callbacks are empty.
 */
public class YoutubeListener implements c.a.a.a.b.h.d {
    public final YoutubeVideoFragment fragment;
    public final String videoId;

    public YoutubeListener(YoutubeVideoFragment fragment, String videoId) {
        this.fragment = fragment;
        this.videoId = videoId;
    }

    @Override
    public void a(f_2 youTubePlayer, float v) {
    }

    @Override
    public void e(f_2 youTubePlayer, c_2 playerState) {
    }

    @Override
    public void f(f_2 youTubePlayer) {
    }

    @Override
    public void g(f_2 youTubePlayer, String s) {
    }

    @Override
    public void h(f_2 youTubePlayer, e playerError) {
        youTubePlayer.g(fragment.playerTracker);
    }

    @Override
    public void j(f_2 youTubePlayer) {
        // j passes videoId with 0f and then hands fragment.playerTracker to g; h hands over the
        // same tracker.
        youTubePlayer.f(videoId, 0f);
        youTubePlayer.g(fragment.playerTracker);
    }

    @Override
    public void l(f_2 youTubePlayer, float v) {
    }

    @Override
    public void p(f_2 youTubePlayer, d playbackRate) {
    }

    @Override
    public void r(f_2 youTubePlayer, float v) {
    }

    @Override
    public void s(f_2 youTubePlayer, b playbackQuality) {
    }
}
