package app.api;

/**
 * Two-branch callback; each branch receives one string named value.
 */
public interface DualCallback {
    void onPrimary(String value);

    void onSecondary(String value);
}
