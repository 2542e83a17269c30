/*
 * Stand-in for the menu-panel library behind unnamed/ClickDispatcher (not served here): shows or
 * hides a panel.
 */
package com.ui.menu.panel.toggle;

import android.view.View;

public class Toggler {
    private final View panel;

    public Toggler(View panel) {
        this.panel = panel;
    }

    public void show() {
        panel.setVisibility(View.VISIBLE);
    }

    public void hide() {
        panel.setVisibility(View.GONE);
    }
}
