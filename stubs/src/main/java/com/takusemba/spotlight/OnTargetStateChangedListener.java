/*
 * Stand-in for Spotlight 1.x (com.takusemba.spotlight, an AAR not served here): told when one
 * target of a tour is shown and when it is left.
 */
package com.takusemba.spotlight;

public interface OnTargetStateChangedListener<T extends Target> {
    void onStarted(T target);

    void onEnded(T target);
}
