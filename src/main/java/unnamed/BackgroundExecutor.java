/*
 * Lazily created singleton Executor backed by a cached thread pool. Idle threads are reused and
 * new ones are made when all are busy; each is a daemon named background-1, background-2 and so
 * on.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work off the main thread on a shared pool of daemon threads.
 */
public class BackgroundExecutor implements Executor {

    /**
     * volatile is required by the double-checked locking in getInstance, so that other threads
     * never see a partly built instance.
     */
    private static volatile BackgroundExecutor instance;

    private final ExecutorService pool;

    private BackgroundExecutor() {
        AtomicInteger count = new AtomicInteger();
        pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "background-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        // Null tasks are dropped silently and never reach the pool.
        if (task != null) {
            pool.execute(task);
        }
    }
}
