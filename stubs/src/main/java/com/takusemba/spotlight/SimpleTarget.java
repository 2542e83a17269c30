/*
 * Stand-in for Spotlight 1.x (com.takusemba.spotlight, an AAR not served here): a target that
 * lights a circle and shows a title and a description below it, or above it when the circle is
 * in the lower half of the screen.
 */
package com.takusemba.spotlight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleTarget implements Target {
    private final PointF point;
    private final float radius;
    private final View view;
    private final OnTargetStateChangedListener<SimpleTarget> listener;

    private SimpleTarget(PointF point, float radius, View view, OnTargetStateChangedListener<SimpleTarget> listener) {
        this.point = point;
        this.radius = radius;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public PointF getPoint() {
        return point;
    }

    @Override
    public float getRadius() {
        return radius;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public OnTargetStateChangedListener getListener() {
        return listener;
    }

    public static class Builder {
        private final Activity activity;
        private final PointF point = new PointF();
        private float radius = 100f;
        private CharSequence title;
        private CharSequence description;
        private OnTargetStateChangedListener<SimpleTarget> listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPoint(float x, float y) {
            point.set(x, y);
            return this;
        }

        /** Centres the circle on the view. */
        public Builder setPoint(View view) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            return setPoint(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setOnSpotlightStartedListener(OnTargetStateChangedListener<SimpleTarget> listener) {
            this.listener = listener;
            return this;
        }

        public SimpleTarget build() {
            // The title and description are built here in code as plain white TextViews (20sp bold
            // and 16sp) in a vertical LinearLayout with fixed 100-pixel side padding, whereas
            // Spotlight inflates its own layout resource for them.
            LinearLayout container = new LinearLayout(activity);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setPadding(100, 0, 100, 0);
            container.addView(text(title, 20, Typeface.BOLD));
            container.addView(text(description, 16, Typeface.NORMAL));
            FrameLayout root = new FrameLayout(activity);
            root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            PointF centre = new PointF(point.x, point.y);
            float screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            if (centre.y > screenHeight / 2) {
                container.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) ->
                        v.setY(centre.y - radius - 100f - v.getHeight()));
            } else {
                container.setY(centre.y + radius + 100f);
            }
            return new SimpleTarget(centre, radius, root, listener);
        }

        private TextView text(CharSequence value, int sizeSp, int style) {
            TextView view = new TextView(activity);
            view.setText(value);
            view.setTextColor(Color.WHITE);
            view.setTextSize(sizeSp);
            view.setTypeface(null, style);
            return view;
        }
    }
}
