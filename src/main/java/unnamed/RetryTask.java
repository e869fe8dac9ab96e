/*
 * The start time is taken at construction with elapsedRealtime, so time spent in deep sleep counts
 * toward the timeout. Whichever comes first wins: a result from outside through complete, or the
 * default once a run finds the timeout passed. Each run that comes too early calls the fallback
 * instead.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 等待条件满足的任务：由外部 {@link #complete(Object)} 给出结果；每次运行时若已超时则以默认值结束，
 * 否则执行回退动作（通常是再次排期）。结果只交给回调一次。
 */
public class RetryTask<T> implements Runnable {
    private final BooleanCallback<T> callback;
    private final long timeoutMs;
    private final T defaultValue;
    private final long startTime;
    private Runnable fallback;
    private volatile boolean done;

    public RetryTask(BooleanCallback<T> callback, int timeoutSeconds, T defaultValue) {
        this.callback = callback;
        // The long literal makes the multiplication long, so large second counts don't overflow
        // int; for example, 5 seconds gives 5000 ms.
        this.timeoutMs = timeoutSeconds * 1000L;
        this.defaultValue = defaultValue;
        this.startTime = SystemClock.elapsedRealtime();
    }

    public void setFallback(Runnable fallback) {
        this.fallback = fallback;
    }

    /**
     * synchronized together with done means a racing external complete and a timeout complete
     * deliver only one result.
     */
    public synchronized void complete(T value) {
        if (done) {
            return;
        }
        done = true;
        if (callback != null) {
            callback.onResult(value);
        }
    }

    @Override
    public void run() {
        if (done) {
            return;
        }
        // Example: with a 3-second timeout, a run 3000 ms after construction completes with
        // defaultValue, while a run at 2999 ms calls the fallback instead.
        if (SystemClock.elapsedRealtime() - startTime >= timeoutMs) {
            complete(defaultValue);
        } else if (fallback != null) {
            fallback.run();
        }
    }
}
