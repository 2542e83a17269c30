/*
 * Callback that hands a single string result back to its caller.
 */
package app.api;

public interface StringCallback {
    void onStringResult(String result);
}
