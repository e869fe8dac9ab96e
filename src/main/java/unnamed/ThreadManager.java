/*
 * Lazily builds one shared ThreadManager and, through it, one ManagedThreadPool sized from the CPU
 * core count. The pool's ThreadPoolExecutor is itself created on the first execute call, with a
 * 128-slot queue, named threads from the shared factory and a discard-oldest policy for overflow.
 * remove and execute synchronize on the pool object, and remove does nothing before the first
 * execute.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {

    private static volatile ThreadManager instance;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            // Thread names are numbered from 1 upward across every pool that uses this factory.
            return new Thread(runnable, "WorkThreadManager :" + threadCounter.getAndIncrement());
        }
    };


    /**
     * This monitor only guards the lazy creation of threadPool; the volatile field lets the
     * unsynchronized first check see a fully built pool.
     */
    private final Byte[] lock = new Byte[0];
    private volatile ManagedThreadPool threadPool;

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }


    public static ThreadFactory getThreadFactory() {
        return threadFactory;
    }

    public ManagedThreadPool getThreadPool() {

        if (threadPool == null) {
            synchronized (lock) {
                if (threadPool == null) {
                    int poolSize = CpuUtils.getCoreCount();
                    // For example, 4 cores give 5 core threads, at most 9 threads, and a 30000 ms
                    // idle keep-alive for threads above the core count.
                    threadPool = new ManagedThreadPool(poolSize + 1, poolSize * 2 + 1, 30 * 1000L);
                }
            }
        }
        return threadPool;
    }


    public static class ManagedThreadPool {
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;
        private volatile ThreadPoolExecutor executor;


        public ManagedThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public synchronized void remove(Runnable runnable) {
            if (runnable == null || executor == null) return;
            if (!executor.isShutdown() && !executor.isTerminated()) {
                // ThreadPoolExecutor.remove only takes tasks still waiting in the queue; a task
                // that is already running is not stopped.
                executor.remove(runnable);
            }
        }

        public synchronized void execute(Runnable runnable) {
            if (executor == null) {
                // Threads beyond the core count start only once the 128-slot queue is full. When
                // the pool is also at its maximum, DiscardOldestPolicy drops the oldest queued
                // task and retries the new one.
                executor = new ThreadPoolExecutor(
                        corePoolSize,
                        maxPoolSize,
                        keepAliveTime,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>(128),
                        ThreadManager.getThreadFactory(),
                        new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            executor.execute(runnable);
        }

    }
}
