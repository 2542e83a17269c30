/*
 * Stand-in for AndroidX RecyclerView's DefaultItemAnimator (an AAR that can't be had here): the
 * stand-in RecyclerView changes items at once, so there is nothing to animate.
 */
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
