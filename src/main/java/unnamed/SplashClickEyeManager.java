/*
 * One eagerly built, process-wide instance holds at most one Callback. setCallback replaces any
 * earlier one and clear drops it, both under the instance lock so every thread sees the change.
 */
package unnamed;

/**
 * Keeps the click-eye (the small window a CSJ splash ad leaves after it closes) until it is shown
 * or dropped.
 */
public final class SplashClickEyeManager {

    /** Shows the click-eye view, or reports why it can't. */
    public interface Callback {
        void onAdShow();

        void onAdError(int errorCode);
    }

    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();

    private Callback callback;

    private SplashClickEyeManager() {
    }

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCallback(Callback callback) {
        this.callback = callback;
    }

    public synchronized void clear() {
        callback = null;
    }
}
