/* Stand-in for Spotlight 1.x (com.takusemba.spotlight, an AAR not served here): told when a tour ends. */
package com.takusemba.spotlight;

public interface OnSpotlightEndedListener {
    void onEnded();
}
