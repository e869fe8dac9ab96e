/*
 * Posts ticks to a Handler on the main looper and measures the remaining time against
 * SystemClock.elapsedRealtime. Every start, resume, pause and cancel bumps generation and clears
 * the handler's queue. Each posted tick carries the generation it was scheduled under and returns
 * early if that number has changed, so ticks left over from an earlier run never fire.
 * pausedTimeLeft holds the remaining time while the timer is paused and -1 otherwise, which is how
 * resume decides between continuing and starting over.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Count-down that calls onTick at the end of each interval and onFinish when the time is up;
 * it can be paused and resumed where it stopped. After cancel, resume runs a fresh count-down.
 */
public abstract class CountDownTimerBase {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private long pausedTimeLeft = -1;
    private int generation;

    public CountDownTimerBase(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish(long millisUntilFinished);

    public synchronized CountDownTimerBase start() {
        pausedTimeLeft = -1;
        return run(millisInFuture);
    }

    public synchronized void cancel() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        pausedTimeLeft = -1;
    }

    public synchronized void pause() {
        // The remaining time is read before generation changes. Pausing when nothing is running
        // can give a negative value, which is stored as 0, so the next resume finishes at once.
        long left = stopTimeInFuture - SystemClock.elapsedRealtime();
        generation++;
        handler.removeCallbacksAndMessages(null);
        pausedTimeLeft = Math.max(0, left);
    }

    public synchronized CountDownTimerBase resume() {
        long left = pausedTimeLeft >= 0 ? pausedTimeLeft : millisInFuture;
        pausedTimeLeft = -1;
        return run(left);
    }

    private CountDownTimerBase run(long millisLeft) {
        generation++;
        handler.removeCallbacksAndMessages(null);
        if (millisLeft <= 0) {
            onFinish(0);
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft;
        schedule(generation, millisLeft);
        return this;
    }

    private void schedule(final int gen, long millisLeft) {
        // Waits a full interval or only the remainder: with a 1000 ms interval and 400 ms left,
        // the next tick comes after 400 ms.
        handler.postDelayed(() -> tick(gen), Math.min(countDownInterval, millisLeft));
    }

    private void tick(int gen) {
        long left;
        synchronized (this) {
            if (gen != generation) {
                return;
            }
            left = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
        }
        // onTick runs outside the lock and may call cancel or pause; the second generation check
        // then stops both the rescheduling and onFinish. The last tick passes 0 to onTick before
        // onFinish(0) is called.
        onTick(left);
        synchronized (this) {
            if (gen != generation) {
                return;
            }
            if (left > 0) {
                schedule(gen, left);
                return;
            }
        }
        onFinish(0);
    }
}
