/*
 * Repeats a task on a daemon java.util.Timer; a cancelled Timer can't be reused, so every start
 * builds a new one. schedule saves the task, delay and period, pause cancels the timer and resume
 * starts a new one, all locked on the instance.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Repeating timer that can be paused and resumed; runs its task on a timer thread.
 */
public class HeartbeatTimer {
    private Timer timer;
    private Runnable task;
    private long delay;
    private long period;
    private boolean paused;

    public synchronized void schedule(Runnable task, long delay, long period) {
        this.task = task;
        this.delay = delay;
        this.period = period;
        paused = false;
        start(delay);
    }

    private void start(long firstDelay) {
        cancelTimer();
        timer = new Timer("HeartbeatTimer", true);
        // period must be positive and firstDelay non-negative, or Timer.schedule throws
        // IllegalArgumentException.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, firstDelay, period);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public synchronized void pause() {
        // Does nothing before schedule has run or when already paused.
        if (task == null || paused) {
            return;
        }
        paused = true;
        cancelTimer();
    }

    // Restarts the period from now
    public synchronized void resume() {
        if (task == null || !paused) {
            return;
        }
        paused = false;
        // e.g. delay 1000 and period 5000 give a run 1 s after resume, then one every 5 s.
        start(delay);
    }
}
