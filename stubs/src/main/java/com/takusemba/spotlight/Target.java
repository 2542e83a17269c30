/*
 * Stand-in for Spotlight 1.x (com.takusemba.spotlight, an AAR not served here): one stop of a
 * tour: the circle to light and the view shown over the overlay.
 */
package com.takusemba.spotlight;

import android.graphics.PointF;
import android.view.View;

public interface Target {
    PointF getPoint();

    float getRadius();

    View getView();

    OnTargetStateChangedListener getListener();
}
