/*
 * Stand-in for the menu-panel library behind unnamed/ClickDispatcher (not served here): the state
 * of one sliding menu panel, its slider and its toggler, and the show/hide click handlers.
 */
package com.ui.menu.panel.controller;

import android.view.View;

import com.ui.menu.panel.controller.slider.SliderAnimator;
import com.ui.menu.panel.toggle.Toggler;

public class MenuController {
    public final SliderAnimator slider;
    public final Toggler toggler;
    public boolean expanded;
    public View.OnClickListener showListener;
    public View showView;
    public View.OnClickListener hideListener;
    public View hideView;

    public MenuController(View panel) {
        slider = new SliderAnimator(panel);
        toggler = new Toggler(panel);
    }
}
