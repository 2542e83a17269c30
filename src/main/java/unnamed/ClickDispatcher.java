/*
 * Turns a view click into one of four menu controller actions chosen by the kind fixed at
 * construction: a slider jump, a toggler show or hide, or forwarding to stored show and hide
 * listeners.
 */
package unnamed;

import android.view.View;

import com.ui.menu.panel.controller.MenuController;
import com.ui.menu.panel.controller.slider.SliderAnimator;

/**
 * Every kind casts controller to MenuController, so any other value makes the click throw
 * ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
    // kind selects which of the controller's actions this listener performs
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SliderAnimator slider = ((MenuController) this.controller).slider;
                // Reversed sliders go to 0, others to 1.
                slider.setProgress(slider.reversed ? 0.0f : 1.0f);
                return;
            case 1: {
                MenuController menuController = (MenuController) this.controller;

                // Shows while expanded and hides otherwise; expanded is not updated here.
                if (menuController.expanded) {
                    menuController.toggler.show();
                } else {
                    menuController.toggler.hide();
                }
                return;
            }
            case 2: {
                MenuController menuController = (MenuController) this.controller;
                // Forwards showView, not the clicked view, as the click source.
                menuController.showListener.onClick(menuController.showView);
                return;
            }
            case 3: {
                MenuController menuController = (MenuController) this.controller;
                menuController.hideListener.onClick(menuController.hideView);
                return;
            }
            default:
                // Kinds outside 0 to 3 throw NullPointerException, and only when clicked.
                throw null;
        }
    }

    public final int kind;
    public final Object controller;

    /**
     * Neither argument is checked here.
     */
    public ClickDispatcher(int kind, Object controller) {
        this.kind = kind;
        this.controller = controller;
    }
}
