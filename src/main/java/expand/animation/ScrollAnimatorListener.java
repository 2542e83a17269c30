package expand.animation;

import android.animation.ValueAnimator;
import android.view.View;

public class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    /**
     * Starts at 0. Animated values 0, 40, 100 scroll by 40, then 60. A nonzero start value jumps
     * on the first frame.
     */
    public int lastValue;
    public int delta;

    public ScrollAnimatorListener(View v) {
        view = v;
    }

    // scrolls by the change of the animated value since the previous frame
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        delta = (int) animator.getAnimatedValue() - lastValue;
        lastValue = (int) animator.getAnimatedValue();
        view.scrollBy(0, delta);
    }
}
