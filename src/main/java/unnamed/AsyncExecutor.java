/*
 * Queues jobs onto one shared daemon thread, so they run one after another in the order they were
 * submitted, and a slow job delays every later one.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs small jobs off the main thread, one at a time, in order.
 */
public final class AsyncExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "AsyncExecutor");
        // The thread is a daemon, so a job still waiting never keeps the process alive.
        thread.setDaemon(true);
        return thread;
    });

    private AsyncExecutor() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
