package app.callbacks;

import c.a.a.a.b.f_2;
import c.a.a.a.b.h.a;

import com.jalsazo.dvaracattlehealth.activity.TestimonialActivity;

public class TestimonialLabelRenderer extends a {
    public final TestimonialActivity activity;
    public final String text;

    public TestimonialLabelRenderer(TestimonialActivity testimonialActivity, String sample) {
        super();
        activity = testimonialActivity;
        text = sample;
    }

    @Override
    public void j(f_2 canvas) {
        canvas.f(text, 0.0F);
        canvas.g(activity.playerHelper);
    }
}
