package app.api;

/**
 * Two-branch callback; each branch receives one string named pos.
 */
public interface DualCallback {
    void onPrimary(String pos);

    void onSecondary(String pos);
}
