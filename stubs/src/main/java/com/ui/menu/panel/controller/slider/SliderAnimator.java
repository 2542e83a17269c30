/*
 * Stand-in for the menu-panel library behind unnamed/ClickDispatcher (not served here): slides a
 * panel in from the left by a progress from 0 (out of sight) to 1 (fully in).
 */
package com.ui.menu.panel.controller.slider;

import android.view.View;

public class SliderAnimator {
    private final View panel;
    private float progress;
    public boolean reversed;

    public SliderAnimator(View panel) {
        this.panel = panel;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        panel.setTranslationX((progress - 1f) * panel.getWidth());
    }
}
