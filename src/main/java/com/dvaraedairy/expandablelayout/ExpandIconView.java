/*
 * Draws a chevron whose shape follows fraction, from 0 (tip below the wings, pointing down) to 1
 * (tip above them, pointing up). setState either jumps fraction to its target and repaints, or
 * cancels any running turn and starts a new one from the current fraction, so a reversal mid-turn
 * continues from where the arrow is. Only updateArrowPath rebuilds the path, and onDraw strokes
 * whatever path was built last.
 */
package com.dvaraedairy.expandablelayout;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import expand.animation.IconAnimationListener;

/**
 * A chevron that points down ("more", state 0) or up ("less", state 1). setState with animate
 * turns it through an animator whose IconAnimationListener moves fraction (0 = more, 1 = less),
 * rebuilds the arrow and, when animateColor is set, blends its colour.
 */
public class ExpandIconView extends View {
    public static final int MORE = 0;
    public static final int LESS = 1;
    /**
     * The length of one turn in milliseconds; a turn started mid-way still takes the whole 150 ms,
     * only over a shorter distance.
     */
    private static final long ANIMATION_DURATION = 150L;

    public float fraction = 0f;
    public boolean animateColor = true;
    public int moreColor = 0xFF616161;
    public int lessColor = 0xFF2E7D32;
    public int state = MORE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator arrowAnimator;

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(moreColor);
    }

    public int getState() {
        return state;
    }

    public void setState(int newState, boolean animate) {
        state = newState;
        float target = newState == LESS ? 1f : 0f;
        if (arrowAnimator != null) {
            // Cancelling first keeps two animators from writing fraction at once.
            arrowAnimator.cancel();
        }
        if (animate) {
            arrowAnimator = ValueAnimator.ofFloat(fraction, target);
            arrowAnimator.addUpdateListener(new IconAnimationListener(this));
            arrowAnimator.setDuration(ANIMATION_DURATION);
            arrowAnimator.start();
        } else {
            fraction = target;
            updateArrowPath();
            if (animateColor) {
                // Without animateColor the paint keeps its present colour, which is moreColor
                // until a blend has run.
                updateColor(new ArgbEvaluator());
            }
            // updateArrowPath does not repaint by itself, so the jump needs this call.
            invalidate();
        }
    }

    /** The chevron for the current fraction: its tip moves from below the wings to above them. */
    public void updateArrowPath() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft() + w * 0.2f;
        float right = getPaddingLeft() + w * 0.8f;
        float centerX = getPaddingLeft() + w / 2f;
        float top = getPaddingTop() + h * 0.35f;
        float bottom = getPaddingTop() + h * 0.65f;
        // Example with a 100 px square and no padding: top is 35 and bottom 65, so fraction 0 puts
        // the wings at 35 and the tip at 65, fraction 1 swaps them, and 0.5 gives a flat line at
        // 50 from x 20 to x 80.
        float wingY = top + (bottom - top) * fraction;
        float tipY = bottom - (bottom - top) * fraction;
        path.reset();
        path.moveTo(left, wingY);
        path.lineTo(centerX, tipY);
        path.lineTo(right, wingY);
    }

    public void updateColor(ArgbEvaluator evaluator) {
        paint.setColor((Integer) evaluator.evaluate(fraction, moreColor, lessColor));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the size is zero and the path collapses to a point; this rebuild
        // gives it real coordinates.
        updateArrowPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
