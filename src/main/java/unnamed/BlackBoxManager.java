/*
 * Obtains a TDRisk device token (called blackBox here) and hands it to callers, either at once or
 * after it arrives. initRisk starts the SDK on a background task that asks for the token in two
 * ways, by callback and by a direct call; each answer is stored in callbackBlackBox or
 * syncBlackBox and passed to notifyDelayed. fetchBlackBox answers at once from those pairs, or
 * from a BlackBoxCache entry saved within seven days; otherwise, when a timeout is set, it queues
 * the callback in pendingCallbacks. The queue is then emptied by the first non-empty token from
 * notifyDelayed or by the timeout. The shared finished flag, and clearing the list after each
 * flush, keep a later path from calling the same callbacks again.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.mobrisk.TDRisk;
import cn.tongdun.mobrisk.TDRiskCallback;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 黑盒信息获取
 */
public class BlackBoxManager {

    public static final int TYPE_FAILED = -1;
    public static final int TYPE_CACHED = 0;
    public static final int TYPE_FETCHED = 1;
    public static final String EMPTY = "";
    /**
     * Callbacks waiting for a token. Copy-on-write, so a for-each over it is not disturbed by an
     * add from another thread.
     */
    private static final List<BlackBoxCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * True once the current fetch has delivered a result; each fetchBlackBox resets it to false.
     */
    private static final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Set only once and never reset, so trackDelayed is recorded once per process however many
     * tokens arrive.
     */
    private static final AtomicBoolean delayNotified = new AtomicBoolean(false);
    /**
     * Token paired with its source: 0 for the SDK callback, 1 for the direct call. currentBlackBox
     * prefers the callback pair.
     */
    public static Pair<String, Integer> syncBlackBox, callbackBlackBox;
    /**
     * Baseline for the elapsed times sent to BlackBoxStatistics; initRisk resets it.
     */
    public static long startTime = SystemClock.elapsedRealtime();
    /**
     * Last token delivered to callers, read by getBlackBox; null until some fetch delivers.
     */
    private static String cachedBlackBox;

    public static void fetchBlackBox(BlackBoxCallback callback) {
        DebugLog.printInfoQuiet("", callback + "");
        // Reopens the fetch so that notifyDelayed or the timeout can complete it.
        finished.set(false);
        // A null callback ends the fetch at once, marked finished, with nothing queued.
        if (callback == null) {
            finished.set(true);
            return;
        }
        String blackBox = currentBlackBox();
        if (TextUtils.isEmpty(blackBox)) {
            long lastGetTime = BlackBoxCache.getBlackBoxTime();
            long currentTime = System.currentTimeMillis();
            // 7*24*60*60*1000 = 604,800,000 ms. A token saved eight days ago is ignored and
            // blackBox stays empty.
            if (currentTime - lastGetTime < 7 * 24 * 60 * 60 * 1000L) { // 只在7天内使用
                blackBox = BlackBoxCache.getBlackBox();
                DebugLog.printInfoQuiet("", blackBox + "");
            } else {
                DebugLog.printInfoQuiet("", "");
            }
        }
        long timeout = BlackBoxCache.getBlackBoxTimeout();
        DebugLog.printInfoQuiet("", "blackBox-归因：获取blackBox超时时间为：" + timeout);
        // Waits only when no token was found and a timeout is set. A timeout of 0 answers at once
        // with the empty string.
        if (TextUtils.isEmpty(blackBox) && timeout != 0) {
            // blackBox为空且设置了超时时间，超时后回调结果
            pendingCallbacks.add(callback);
            // After timeout ms, if nothing has been delivered yet, the queue is flushed on the
            // main thread with whatever currentBlackBox holds at that moment, which may still be
            // empty.
            MainThreadRunner.runDelayed(() -> {
                if (finished.get() || pendingCallbacks.size() < 1) {
                    return;
                }
                MainThreadRunner.runOnMainThread(() -> {
                    finished.set(true);
                    String result = currentBlackBox();
                    cachedBlackBox = result;
                    for (BlackBoxCallback c : pendingCallbacks) {
                        c.onResult(result);
                    }
                    DebugLog.printInfoQuiet("", "blackBox-归因：超时回调 = " + result + ", " + pendingCallbacks.size());
                    // Clearing after the loop means a later notifyDelayed finds an empty list and
                    // does not call these callbacks again.
                    pendingCallbacks.clear();
                    BlackBoxStatistics.trackResult(!TextUtils.isEmpty(result), -1, SystemClock.elapsedRealtime() - startTime);
                });
            }, timeout);
        } else {
            // Immediate path: the callback runs on the caller's thread, and nothing is queued.
            finished.set(true);
            cachedBlackBox = blackBox;
            callback.onResult(blackBox);
            BlackBoxStatistics.trackResult(!TextUtils.isEmpty(blackBox), -1, SystemClock.elapsedRealtime() - startTime);
            DebugLog.printInfoQuiet("", blackBox + "");
        }
    }

    /**
     * Flushes the queue only when the token is non-empty, callbacks are waiting and the fetch is
     * not finished, so an empty token leaves them for the timeout. The delayed statistic is
     * recorded on the first call in the process, whether or not anything was flushed.
     */
    private static void notifyDelayed(final String blackBox, final int blackBoxType, final long timeSpent) {
        MainThreadRunner.runOnMainThread(() -> {
            if (!TextUtils.isEmpty(blackBox) && pendingCallbacks.size() > 0 && !finished.get()) {
                finished.set(true);
                cachedBlackBox = blackBox;
                for (BlackBoxCallback callback : pendingCallbacks) {
                    callback.onResult(blackBox);
                }
                pendingCallbacks.clear();
                // timeSpent is a start timestamp, so the tracked value is the time elapsed since
                // that start.
                BlackBoxStatistics.trackResult(!TextUtils.isEmpty(blackBox), -1, SystemClock.elapsedRealtime() - timeSpent);
                DebugLog.printInfoQuiet("", "blackBox-归因：延时回调 = " + blackBox + ", blackBoxType=" + blackBoxType);
            }
            if (delayNotified.get()) {
                return;
            }
            delayNotified.set(true);
            BlackBoxStatistics.trackDelayed(false, SystemClock.elapsedRealtime() - timeSpent, blackBoxType);
        });
    }

    /**
     * Persisted and read by the next fetchBlackBox; 0 turns off waiting.
     */
    public static void setTimeout(long timeout) {
        DebugLog.printInfoQuiet("", "blackBox-归因：超时时间 = " + timeout);
        BlackBoxCache.setBlackBoxTimeout(timeout);
    }

    /**
     * The callback token wins over the direct one, and an empty string is returned when neither
     * has arrived. Each read of a stored pair also records a success statistic, so calling this
     * has a side effect.
     */
    private static String currentBlackBox() {
        if (callbackBlackBox != null) {
            BlackBoxStatistics.trackResult(true, callbackBlackBox.second, SystemClock.elapsedRealtime() - startTime);
            return callbackBlackBox.first;
        }
        if (syncBlackBox != null) {
            BlackBoxStatistics.trackResult(true, syncBlackBox.second, SystemClock.elapsedRealtime() - startTime);
            return syncBlackBox.first;
        }
        return EMPTY;
    }

    public static void dispatchBlackBox(String blackBox, int blackBoxType, long startTime) {
        notifyDelayed(blackBox, blackBoxType, startTime);
    }

    /**
     * Resets startTime and builds SDK options with the installed-package list and sensor
     * collection turned off. The SDK work runs through MainThreadRunner.runAsync.
     */
    public static void initRisk(final Context context) {

        DebugLog.printInfoQuiet("", "");

        startTime = SystemClock.elapsedRealtime();
        final TDRisk.Builder builder = new TDRisk.Builder()
                .partnerCode("YOUR_PARTNER_CODE")
                .appKey("")
                .country(TDRisk.COUNTRY_CN)
                .disableInstallPackageList()
                .disableSensor();

        MainThreadRunner.runAsync(() -> {
            // A failed init is logged (with a toast in debug builds), but the token is still
            // requested afterwards.
            try {
                TDRisk.initWithOptions(context, builder);
            } catch (Exception e) {
                if (AppContextHolder2.isDebug()) {
                    ToastUtils.showLong("");
                }
                DebugLog.printInfoQuiet("", "");
                e.printStackTrace();
            }
            // Async token request. Its result is stored as type 0, saved to BlackBoxCache when
            // non-empty (this feeds the seven-day fallback) and uploaded through RiskApi.
            TDRisk.getBlackBox(new TDRiskCallback() {
                @Override
                public void onEvent(String token) {
                    DebugLog.printInfoQuiet("", "blackBox-callback获取耗时" + (SystemClock.elapsedRealtime() - startTime) + "ms, blackBox=" + token);
                    callbackBlackBox = new Pair<>(token, 0);
                    dispatchBlackBox(token, 0, startTime);
                    if (!TextUtils.isEmpty(token)) {
                        BlackBoxCache.saveBlackBox(token);
                    }
                    // 上传blackBox
                    new RiskApi(context).uploadBlackbox(token, null, null);
                }
            });
            // Direct token read, stored as type 1. Exceptions are printed and swallowed, so the
            // callback request above is unaffected.
            try {
                String token = TDRisk.getBlackBox();
                DebugLog.printInfoQuiet("", "blackBox-onEvent获取耗时" + (SystemClock.elapsedRealtime() - startTime) + "ms, blackBox=" + token);
                syncBlackBox = new Pair<>(token, 1);
                notifyDelayed(token, 1, startTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        DebugLog.printInfoQuiet("", "");
    }

    /**
     * Returns null before any fetch has delivered.
     */
    public static String getBlackBox() {
        return cachedBlackBox;
    }

    public static boolean isFinished() {
        return finished.get();
    }

    public interface BlackBoxCallback {
        void onResult(String blackBox);
    }

}
