/*
 * Static façade over AdTaskRunner built from aliases. runOnMainThread and runOnMain both reach
 * post, post and postOnMain both reach runTask, the two delayed forms share postDelayed, and
 * runAsync forwards unchanged.
 */
package unnamed;

/**
 * Runs work on the main thread (now, or after a delay) or on a background thread, through AdTaskRunner.
 */
public final class MainThreadRunner {

    private MainThreadRunner() {
    }

    // Runs at once when already on the main thread, else posts it there
    public static void runOnMainThread(Runnable runnable) {
        AdTaskRunner.post(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void post(Runnable runnable) {
        AdTaskRunner.runTask(runnable);
    }

    /**
     * Same call as post: both go to AdTaskRunner.runTask.
     */
    public static void postOnMain(Runnable runnable) {
        AdTaskRunner.runTask(runnable);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        AdTaskRunner.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        AdTaskRunner.postDelayed(runnable, delayMillis);
    }

    public static void runAsync(Runnable runnable) {
        AdTaskRunner.runAsync(runnable);
    }
}
