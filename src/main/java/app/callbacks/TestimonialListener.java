package app.callbacks;

import c.a.a.a.b.b;
import c.a.a.a.b.c_2;
import c.a.a.a.b.e;
import c.a.a.a.b.f_2;
import c.a.a.a.b.h.d;

import com.jalsazo.dvaracattlehealth.activity.TestimonialActivity;

/**
 * Drives the testimonial player from the activity's current state.
 */
public class TestimonialListener implements d {
    public final TestimonialActivity activity;

    public TestimonialListener(TestimonialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(f_2 youTubePlayer, float second) {
        // testimonialIndex is read on every call, so a change takes effect on the next call.
        if (activity.testimonialIndex == 1) {
            youTubePlayer.a();
        } else {
            youTubePlayer.d();
        }
    }

    @Override
    public void e(f_2 youTubePlayer, c_2 error) { }

    @Override
    public void f(f_2 youTubePlayer) { }

    @Override
    public void g(f_2 youTubePlayer, String videoId) { }

    @Override
    public void h(f_2 youTubePlayer, e state) {
        // playerHelper is handed over on every state change, whatever the new state is.
        youTubePlayer.g(activity.playerHelper);
    }

    @Override
    public void j(f_2 youTubePlayer) { }

    @Override
    public void l(f_2 youTubePlayer, float duration) { }

    @Override
    public void p(f_2 youTubePlayer, c.a.a.a.b.d playbackRate) { }

    @Override
    public void r(f_2 youTubePlayer, float loadedFraction) { }

    @Override
    public void s(f_2 youTubePlayer, b playbackQuality) { }
}
