/*
 * Runs tasks on one lazily made background thread shared by the whole process. submit posts to the
 * back of its queue and schedule posts with a 1000 ms delay. Both run in queue order on that
 * thread, and double-checked locking on the volatile field builds only one thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 一个后台线程上的任务排期：submit 立即排队，schedule 一秒后运行
 */
public final class Scheduler {
    private static final long RETRY_DELAY_MS = 1000L;
    private static volatile Scheduler instance;

    private final Handler handler;

    private Scheduler() {
        HandlerThread thread = new HandlerThread("ad-scheduler");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static Scheduler getInstance() {
        if (instance == null) {
            synchronized (Scheduler.class) {
                if (instance == null) {
                    instance = new Scheduler();
                }
            }
        }
        return instance;
    }

    public void submit(Runnable task) {
        handler.post(task);
    }

    public void schedule(Runnable task) {
        handler.postDelayed(task, RETRY_DELAY_MS);
    }
}
