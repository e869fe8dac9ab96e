/*
 * Factories for ThreadPoolExecutors whose threads are named from a sanitized prefix plus a counter
 * and run as non-daemon threads at normal priority. The cached pool has no thread limit and hands
 * each task straight to a thread through a SynchronousQueue. The fixed pool keeps n threads over
 * an unbounded queue, and its core threads also expire after 15 idle seconds.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    private static final int KEEP_ALIVE_SECONDS = 15;

    public static ThreadPoolExecutor newCachedThreadPool(String str) {
        // With zero core threads and a SynchronousQueue, each task submitted while every thread is
        // busy starts a new thread, and idle threads end after 15 seconds.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 15L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory(str));
    }

    public static ThreadPoolExecutor newFixedThreadPool(int i, String str) {
        return createThreadPool(i, new LinkedBlockingQueue<>(), str);
    }

    public static ThreadPoolExecutor createThreadPool(int capacity, LinkedBlockingQueue<Runnable> linkedBlockingQueue, String str) {
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(capacity, capacity, 15L, TimeUnit.SECONDS, linkedBlockingQueue, new NamedThreadFactory(str));
        // Without this call, the fixed pool's core threads would never time out; with it, the pool
        // shrinks to zero threads when idle.
        threadPool.allowCoreThreadTimeOut(true);
        return threadPool;
    }

    public static class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        /**
         * Counter per factory, so thread names run prefix1, prefix2 and so on within each pool.
         */
        private final AtomicInteger threadNumber;
        private final ThreadGroup group = Thread.currentThread().getThreadGroup();
        private final String namePrefix;

        public NamedThreadFactory(String str) {
            this.threadNumber = new AtomicInteger(1);
            this.namePrefix = NameUtils.sanitize(str);
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // A stack size of 0 leaves the VM default.
            Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here; 5 is Thread.NORM_PRIORITY.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }
            return thread;
        }
    }
}
