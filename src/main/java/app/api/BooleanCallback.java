/*
 * Single-method callback that delivers one boolean result to its caller.
 */
package app.api;

public interface BooleanCallback {
    void onBooleanResult(boolean result);
}
