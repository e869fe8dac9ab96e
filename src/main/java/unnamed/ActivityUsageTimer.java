/*
 * Measures how long the app stays in the foreground and counts launcher-activity creations per
 * day, then reports both in the background. Activity lifecycle callbacks drive the state: the
 * launcher's first resume starts a HeartbeatTimer, and later resumes and pauses start, continue or
 * stop a timing session. On each tick, HeartbeatTask computes the session length, saves the daily
 * create count and passes both to a StayTimeReporter on AsyncExecutor. It then posts the shared
 * runnable to the main thread, which restarts the session window. Counts are kept in a
 * PreferenceStore and reset when the day of year changes.
 */
package unnamed;

import android.app.Activity;

import java.util.Calendar;

public class ActivityUsageTimer {
    /**
     * The first heartbeat comes one minute after the timer starts, and later ones come every three
     * minutes.
     */
    private static final int HEARTBEAT_DELAY_MS  = 60000;
    private static final int HEARTBEAT_PERIOD_MS = 180000;
    /**
     * These are substrings matched against activity simple names. A matching screen neither starts
     * timing nor triggers the background pause. While the array is empty, nothing matches.
     */
    public static final String[] WHITELIST = {};

    /**
     * Created once in the constructor, so getHeartbeatRunnable always hands out this same
     * instance.
     */
    private final Runnable runnable;

    /**
     * Wall-clock milliseconds at which the current session began. A value of 0 means no session is
     * running.
     */
    private long startTime;
    private long elapsedMillis;

    private int createTimesToday;
    private int createDay;
    private final String launcherActivityName;

    /**
     * Set when the last activity pauses. It makes the next heartbeat clear the session and the
     * next resume start a fresh one.
     */
    private boolean pausedInBackground;
    public static final String TAG = "UsageTimer";
    public static final String KEY_ALIVE_TIME = "aliveTime";
    public static final String KEY_CREATE_ACTIVITY_TIMES_TODAY = "key_create_activity_times_today";
    /**
     * Stays null until the launcher activity resumes. isTimerStarted relies on it being non-null.
     */
    private HeartbeatTimer timer;

    private PreferenceStore storage;

    private boolean isTimerStarted() {
        return timer != null;
    }

    /**
     * loadCreateCounts reads storage through AppContextHolder2, so that context must be available
     * before construction.
     */
    public ActivityUsageTimer(String launcherActivityName) {
        this.launcherActivityName = launcherActivityName;
        this.runnable = this::onHeartbeat;
        this.startTime = 0;
        this.elapsedMillis = 0;
        this.pausedInBackground = false;
        loadCreateCounts();
    }

    /**
     * For example, startTime 1,000,000 and now 1,090,000 give 90,000.
     */
    private long getSessionMillis() {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Runs after each report. In the background it zeroes startTime, so the next resume starts
     * over. Otherwise it restarts the window at now, so the next report covers only the time since
     * this heartbeat.
     */
    private void markResume() {
        if (pausedInBackground) {
            pausedInBackground = false;
            startTime = 0;
        }
        else {
            startTime = System.currentTimeMillis();
        }
        elapsedMillis = 0;
    }

    private void saveCreateCounts() {
        storage.putInt("record_activity_create_times", createTimesToday);
        storage.putInt("record_activity_create_date", createDay);
    }

    /**
     * Only the day of year is compared, so day 45 of two different years counts as the same day.
     * On a new day the count restarts at 1, whether or not increment is set.
     */
    private void updateCreateCount(boolean increment) {
        int now = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (createDay == now) {
            if (increment) {
                createTimesToday++;
            }
        }
        else {
            createTimesToday = 1;
            createDay = now;
        }
    }

    private boolean isLauncherActivity(Activity activity) {
        String canonicalName = activity.getClass().getCanonicalName();
        return canonicalName.equals(launcherActivityName);
    }

    /**
     * Truncates, so 90,500 ms gives 90.
     */
    private int getElapsedSeconds() {
        return (int) (elapsedMillis / 1000);
    }

    /**
     * Called from HeartbeatTask. Passing false lets a day rollover reset the count without adding
     * a creation.
     */
    private void reportUsage() {
        elapsedMillis = getSessionMillis();
        updateCreateCount(false);
        saveCreateCounts();
        AsyncExecutor.execute(new StayTimeReporter(elapsedMillis, createTimesToday));
    }
    
    private boolean isWhitelisted(String key) {
        for (String s : WHITELIST) {
            if (key.contains(s)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Reports first, then posts the reset to the main thread, where the lifecycle callbacks that
     * also touch this state run.
     */
    public class HeartbeatTask implements Runnable {
        private HeartbeatTask() {}

        @Override
        public void run() {
            reportFromTask(ActivityUsageTimer.this);
            MainThreadRunner.runOnMainThread(getHeartbeatRunnable(ActivityUsageTimer.this));
        }
    }

    public static void reportFromTask(ActivityUsageTimer task) {
        task.reportUsage();
    }

    /**
     * Also creates storage, which saveCreateCounts needs. On a new day it resets to 0 rather than
     * 1, because no creation has been seen yet.
     */
    private void loadCreateCounts() {
        storage = new PreferenceStore(AppContextHolder2.getContext(), "SENSORS_DATA_CONST");
        createTimesToday = storage.getInt("record_activity_create_times");
        createDay = storage.getInt("record_activity_create_date");
        int now = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (createDay != now) {
            createTimesToday = 0;
            createDay = now;
        }
    }
    
    public static Runnable getHeartbeatRunnable(ActivityUsageTimer task) {
        return task.runnable;
    }
    
    private void onHeartbeat() {
        DebugLog.printInfoQuiet(TAG, "成功触发上报任务，重置计时器状态");
        markResume();
    }

    /**
     * Ignored until the timer exists. elapsedMillis is refreshed on every pause. A count of 0 is
     * taken as the app leaving the foreground and, unless the screen is whitelisted, it pauses the
     * timer and marks the background state.
     */
    public void onActivityPaused(Activity activity, int aliveActivityCount) {
        if (!isTimerStarted()) {
            return;
        }
        elapsedMillis = getSessionMillis();
        if (aliveActivityCount == 0) {
            String simpleName = activity.getClass().getSimpleName();
            
            if (isWhitelisted(simpleName)) {
                DebugLog.printWarn(TAG, "当前界面记录在白名单中，不立即上报：" + activity.getClass().getSimpleName());
                return;
            }
            
            DebugLog.printInfoQuiet(TAG, "返回桌面或其它原因，应用回到后台 ，直接上报计时埋点");
            pausedInBackground = true;
            timer.pause();
        }
        DebugLog.printInfoQuiet(TAG, "" + getElapsedSeconds() + "");
    }

    /**
     * Only launcher-activity creations are counted, and each one is saved at once.
     */
    public void onActivityCreated(Activity activity) {
        if (!isLauncherActivity(activity)) {
            return;
        }
        updateCreateCount(true);
        saveCreateCounts();
    }

    /**
     * Until the launcher activity resumes, every resume is ignored. A running, unpaused session
     * keeps its startTime. Otherwise (first start, return from background, or startTime cleared) a
     * non-whitelisted screen starts a new session and resumes the timer.
     */
    public void onActivityResumed(Activity activity, int aliveActivityCount) {
        if (timer == null && isLauncherActivity(activity)) {
            timer = new HeartbeatTimer();
            timer.schedule(new HeartbeatTask(), HEARTBEAT_DELAY_MS, HEARTBEAT_PERIOD_MS);
            DebugLog.printInfoQuiet(TAG, "开始监听时长心跳");
        }
        if (!isTimerStarted()) {
            return;
        }
        DebugLog.printInfoQuiet(TAG, "开始或继续计时");
        if (startTime != 0 && !pausedInBackground) {
            elapsedMillis = getSessionMillis();
            DebugLog.printInfoQuiet(TAG, "继续之前的计数，当前时长：" + getElapsedSeconds() + "");
        }
        else {
            String simpleName = activity.getClass().getSimpleName();
            if (!isWhitelisted(simpleName)) {
                pausedInBackground = false;
                startTime = System.currentTimeMillis();
                if (timer != null) {
                    timer.resume();
                }
                DebugLog.printInfoQuiet(TAG, "");
            }
            else {
                DebugLog.printWarn(TAG, "白名单中的界面，不参与计时 " + simpleName);
            }
        }
    }
}
