/* Stand-in for Spotlight 1.x (com.takusemba.spotlight, an AAR not served here): told when a tour starts. */
package com.takusemba.spotlight;

public interface OnSpotlightStartedListener {
    void onStarted();
}
