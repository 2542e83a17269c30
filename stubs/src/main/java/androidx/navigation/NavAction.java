/*
 * Stand-in for AndroidX Navigation's NavAction (an AAR that can't be had here): the destination
 * that an <action> of a navigation graph leads to.
 */
package androidx.navigation;

public final class NavAction {
    private final int mDestinationId;

    public NavAction(int destinationId) {
        mDestinationId = destinationId;
    }

    public int getDestinationId() {
        return mDestinationId;
    }
}
