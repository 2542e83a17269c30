/*
 * Callback that receives a settings step's outcome as text.
 */
package app.location.gps;

public interface StringResultListener {
    void onSettingsResult(String result);
}
