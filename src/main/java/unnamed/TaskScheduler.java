/*
 * Each instance owns one background thread and runs callbacks by int id on it, keeping one pending
 * runnable per id in tasks. The static schedule instead posts plain runnables to the main thread
 * through AdTaskRunner, or to one lazily made shared thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

/**
 * Runs repeating tasks by id on one background thread.
 */
public class TaskScheduler {
    private static Handler sharedHandler;
    private final Handler handler;
    private final SparseArray<Runnable> tasks = new SparseArray<>();

    public TaskScheduler(String name) {
        HandlerThread thread = new HandlerThread("TaskScheduler-" + name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized void schedule(final int taskId, long delayMillis, final long periodMillis, final boolean repeat,
                                      final Callback callback) {
        // Scheduling an id cancels its old runnable first, so one id never has two chains.
        cancel(taskId);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                callback.onResult(taskId);
                synchronized (TaskScheduler.this) {
                    // The runnable stops if its id was cancelled or rescheduled while the callback
                    // ran, which is why this check follows the callback.
                    if (tasks.get(taskId) != this) {
                        return;
                    }
                    if (repeat) {
                        // The period counts from the end of the callback: a 200 ms callback with
                        // period 1000 and delay 0 runs at about 0, 1200 and 2400 ms.
                        handler.postDelayed(this, periodMillis);
                    } else {
                        tasks.remove(taskId);
                    }
                }
            }
        };
        tasks.put(taskId, runnable);
        handler.postDelayed(runnable, delayMillis);
    }

    // Runs a task in order with the other shared tasks: on the main thread, or on one shared worker thread
    public static void schedule(Runnable task, boolean onMainThread) {
        if (onMainThread) {
            AdTaskRunner.runTask(task);
            return;
        }
        synchronized (TaskScheduler.class) {
            if (sharedHandler == null) {
                HandlerThread thread = new HandlerThread("TaskScheduler-shared");
                thread.start();
                sharedHandler = new Handler(thread.getLooper());
            }
        }
        sharedHandler.post(task);
    }

    public synchronized void cancel(int taskId) {
        Runnable runnable = tasks.get(taskId);
        if (runnable != null) {
            // A run already in progress still finishes its callback, but it finds the id gone and
            // does not repost.
            handler.removeCallbacks(runnable);
            tasks.remove(taskId);
        }
    }

    public interface Callback {
        void onResult(int taskId);
    }
}
