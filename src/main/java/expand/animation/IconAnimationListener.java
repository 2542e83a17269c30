/*
 * Animator update listener that drives an ExpandIconView frame by frame: each tick stores the
 * animated fraction on the icon, rebuilds its arrow path, updates its color when enabled, then
 * schedules a redraw.
 */
package expand.animation;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.dvaraedairy.expandablelayout.ExpandIconView;

public class IconAnimationListener implements
        ValueAnimator.AnimatorUpdateListener {

    public final ArgbEvaluator colorEvaluator;
    public final ExpandIconView iconView;

    public IconAnimationListener(ExpandIconView iconView) {
        this.iconView = iconView;
        // One evaluator is created per listener and reused on every frame.
        colorEvaluator = new ArgbEvaluator();
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        iconView.fraction = (float) animation.getAnimatedValue();
        iconView.updateArrowPath();
        if (iconView.animateColor) {
            iconView.updateColor(colorEvaluator);
        }

        iconView.postInvalidateOnAnimation();
    }
}
