/*
 * Static helpers that send work either to one shared main-looper Handler or to the shared
 * BackgroundExecutor. The main-thread methods all go through main(), which creates the Handler on
 * first use. post may run the task inline, while runTask and postDelayed always queue it. The
 * other methods are aliases that forward to these.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread (post, delayed, cancel) or in the background (execute, runAsync).
 */
public final class AdTaskRunner {

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * built Handler; the double-checked lock in main() relies on this.
     */
    private static volatile Handler mainHandler;

    private AdTaskRunner() {
    }

    /**
     * The first caller creates the Handler under the class lock and later callers return it
     * without locking, so only one Handler ever exists.
     */
    private static Handler main() {
        if (mainHandler == null) {
            synchronized (AdTaskRunner.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * Runs the task on the main thread: at once when already there, else queued.
     */
    public static void post(Runnable task) {
        post(task, false);
    }

    /**
     * Runs the task on the main thread; {@code forceQueue} queues it even when called on the main thread.
     */
    public static void post(Runnable task, boolean forceQueue) {
        // A null task is ignored without error.
        if (task == null) {
            return;
        }
        // When run inline, the task has finished before post returns; pass forceQueue true when it
        // must run only after the current main-thread message completes.
        if (!forceQueue && Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main().post(task);
        }
    }

    public static void postWithFlag(Runnable task, boolean forceQueue) {
        post(task, forceQueue);
    }

    /**
     * Queues the task on the main thread.
     */
    public static void runTask(Runnable task) {
        // Unlike post(task), this queues the task even when the caller is already on the main
        // thread.
        if (task != null) {
            main().post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            main().postDelayed(task, delayMillis);
        }
    }

    public static void scheduleDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    /**
     * Removes only pending posts of this exact Runnable instance on the shared Handler; a task
     * that post already ran inline is unaffected.
     */
    public static void removeCallbacks(Runnable task) {
        if (task != null) {
            main().removeCallbacks(task);
        }
    }

    public static void cancel(Runnable task) {
        removeCallbacks(task);
    }

    /**
     * Runs the task on a background thread.
     */
    public static void execute(Runnable task) {
        // Hands the task to the shared BackgroundExecutor instance, which decides the thread it
        // runs on.
        BackgroundExecutor.getInstance().execute(task);
    }

    public static void runAsync(Runnable task) {
        execute(task);
    }
}
