/*
 * Callback that delivers two string values together in one call.
 */
package app.api;

public interface PairCallback {
    void onPairResult(String first, String second);
}
