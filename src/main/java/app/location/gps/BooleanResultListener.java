/*
 * Callback taking a single yes-or-no result, here a permission outcome.
 */
package app.location.gps;

public interface BooleanResultListener {
    void onPermissionResult(boolean granted);
}
