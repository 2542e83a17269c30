/*
 * Stand-in for Spotlight 1.x (com.takusemba.spotlight, an AAR not served here): the overlay over
 * the activity's content: a dark layer with the current target's circle left clear, and the
 * target's view on top. A tap moves the tour on.
 */
package com.takusemba.spotlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.widget.FrameLayout;

class SpotlightView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Target target;

    SpotlightView(Context context, int overlayColor) {
        super(context);
        setWillNotDraw(false);
        paint.setColor(overlayColor);
    }

    void setTarget(Target target) {
        this.target = target;
        removeAllViews();
        addView(target.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (target != null) {
            PointF point = target.getPoint();
            path.addCircle(point.x, point.y, target.getRadius(), Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }
}
