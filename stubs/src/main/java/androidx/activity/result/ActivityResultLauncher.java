/*
 * Stand-in for androidx.activity's ActivityResultLauncher (an AAR not served here): starts what a
 * registered contract asks for; ComponentActivity.registerForActivityResult makes them.
 */
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);

    /** Drops the registration: later results for it reach no callback. */
    public abstract void unregister();
}
