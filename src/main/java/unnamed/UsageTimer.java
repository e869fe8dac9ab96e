/*
 * Accumulates app usage time in persistent preferences through one shared instance. start records
 * an uptime mark and schedules run on a background handler thread after 60 seconds. run credits a
 * full minute and restarts the cycle, while pause credits the partial interval and cancels the
 * pending run. getTotalDuration adds the time since the current mark to the stored total. The
 * resume and pause lifecycle hooks map onto start and pause.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

public class UsageTimer implements UsageTracker, Runnable {

    private TimerHandler handler;
    private long startTime;
    private long totalDuration;

    private static final String TOTAL_TIME_KEY = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );
    private static final int MAX_DURATION_MS = 60 * 1000;

    /**
     * Adds to the in-memory total and writes it back synchronously with commitNow, so the stored
     * value follows every credit.
     */
    private void addDuration(long delta) {
        SharedPrefs prefs = SharedPrefs.openTertiaryPrefs(AppHelper.getApplication());
        totalDuration += delta;
        prefs.putLong(TOTAL_TIME_KEY, totalDuration);
        prefs.commitNow();
    }

    public static UsageTimer getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        private static final UsageTimer INSTANCE = new UsageTimer();

        private SingletonHolder() {
        }

        public static UsageTimer getInstance() {
            return INSTANCE;
        }
    }

    public static class TimerHandler extends Handler {

        public TimerHandler(Looper looper) {
            super(looper);
        }
    }

    @Override
    public void onPause() {
        pause();
    }

    @Override
    public void onResume() {
        start();
    }

    @Override
    public void pause() {
        // A startTime of 0 means no interval is open, so a second pause, or a pause before any
        // start, credits nothing.
        if (startTime != 0L) {
            long delta = SystemClock.uptimeMillis() - startTime;
            startTime = 0L;
            // Longer gaps are ignored; they are counted by the periodic run() instead
            if (delta < MAX_DURATION_MS) {
                addDuration(delta);
            }
        }
        handler.removeCallbacks(this);
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(this, MAX_DURATION_MS);
    }

    @Override
    public void run() {
        // Clearing the mark before crediting keeps this minute from being counted twice. After
        // 60000 ms, run adds 60000 and start sets a fresh mark, so the running delta starts again
        // from 0.
        startTime = 0L;
        addDuration(MAX_DURATION_MS);
        start();
    }

    public long getTotalDuration() {
        // Example: a stored total of 120000 and a mark set 5000 ms ago give 125000; with no open
        // mark, only the stored total is returned.
        long runningDelta = startTime != 0 ? SystemClock.uptimeMillis() - startTime : 0L;
        return SharedPrefs.openTertiaryPrefs(AppHelper.getApplication()).getLong(
            TOTAL_TIME_KEY, 0L) + runningDelta;
    }

    /**
     * Loads the saved total once, then starts a dedicated handler thread whose looper runs the
     * periodic timer callbacks.
     */
    private UsageTimer() {
        totalDuration = SharedPrefs.openTertiaryPrefs(AppHelper.getApplication()).getLong(
            TOTAL_TIME_KEY, 0L);

        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ));
        handlerThread.start();
        handler = new TimerHandler(handlerThread.getLooper());
    }
}
