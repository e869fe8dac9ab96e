/*
 * Implementations track foreground time; the interface itself enforces no call order.
 */
package unnamed;

/**
 * Foreground-time tracker driven by the app's resume / pause.
 */
public interface UsageTracker {
    void onResume();

    void onPause();

    void start();

    void pause();
}
