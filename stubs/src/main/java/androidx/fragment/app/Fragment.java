/*
 * Stand-in for androidx.fragment's Fragment (an AAR that can't be had here): a framework Fragment.
 */
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
