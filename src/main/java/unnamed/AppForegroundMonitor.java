/*
 * Tracks whether the app is in the foreground by counting activities that are started but not yet
 * stopped, using one set of activity lifecycle callbacks registered in init. When the count rises
 * to 1, it resumes a usage timer and may open a routed page if the app was in the background
 * longer than a configured interval. It then cancels any tasks left from the background and
 * notifies the app-state service. When the count falls to 0, it pauses the timer, records the stop
 * time, may schedule a delayed task plus a repeating 10-second poll, and notifies the service. The
 * count and both timestamps are shared by these callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 前后台切换监听
 */
public class AppForegroundMonitor {
    /**
     * Taken from the holder while this class initializes, so the single instance exists as soon as
     * the class is loaded.
     */
    private static final AppForegroundMonitor instance = AppForegroundMonitor.SingletonHolder.getInstance();
    /**
     * Compared against Activity.getLocalClassName() in isIgnoredActivity; the static block fills
     * it once and nothing here changes it later.
     */
    private static final List<String> ignoredActivityNames = new ArrayList<>();

    /**
     * Activities between onActivityStarted and onActivityStopped; 0 means background, and a rise
     * from 0 to 1 is a return to the foreground.
     */
    private int activeActivityCount;
    private long startTimeMillis = System.currentTimeMillis();
    /**
     * -1 means no background period is pending; it is set when the count reaches 0 and cleared
     * after the foreground check or when MainActivity is created.
     */
    private long stopTimeMillis = -1;

    /**
     * Grows by 10 on each poll run and is not reset here, so it keeps accumulating across
     * background periods.
     */
    private int pollCounter = 0;
    /**
     * The same Runnable instance that is scheduled on entering the background must be passed to
     * cancel, so it lives in a field.
     */
    private Runnable timeoutTask = () -> {
    };
    /**
     * schedulePoll reposts this exact object, so removeCallbacks(pollTask) in onActivityStarted
     * stops the whole repeating chain.
     */
    private Runnable pollTask = () -> schedulePoll();

    static {
        ignoredActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Each call registers another callback, so calling it twice would count every activity twice
     * and break the 0/1 transition checks.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                StringDecoder.decode(new byte[]{1, 4, -4, 24, 62, -44, -99, 13, 6, -12, 40, 65, -56, -52}, new byte[]{-106, 125, -120, 65, 95, -86, -16, 101});
                String logMsg = StringDecoder.decode(new byte[]{25, 117, -27, -7, -49, 113, -29, 78, -16, -84, -46, 21, -5, 43, -2, -107, 48, -100, 101, 51, 69, 41, 40, -99, 98, -81, -81, 61, -95, 18}, new byte[]{83, 26, -117, -106, -66, 3, -127, 62}) + activity.getLocalClassName();
                // 锁屏或全屏页面创建时交给页面跟踪器处理，当前的锁屏页面本身除外
                String localClassName = activity.getLocalClassName();
                // Activities whose local class name contains either marker are handed to
                // ActivityTracker, except the lock service's current lock activity, which returns
                // early and skips the rest of this callback.
                if (localClassName.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || localClassName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String lockActivity = ComponentManager.Companion.getInstance().getLockService().getCurrentLockActivityName();
                    if (TextUtils.equals(lockActivity, localClassName)) {
                        return;
                    }

                    ActivityTracker.getInstance().addActivity(activity);
                }
                // Creating MainActivity clears any recorded stop time, so the next start is not
                // treated as a return from the background.
                if (activity instanceof MainActivity) {
                    stopTimeMillis = -1;
                    if (!UserPreferences.getInstance().getStoredBoolean()) {
                        AppBootstrap.getInstance().onPrivacyAgreed();
                    }
                }
            }

            // Runs for every started activity, but the foreground work happens only on the start
            // that takes the count from 0 to 1.
            @Override
            public void onActivityStarted(Activity activity) {
                StringDecoder.decode(new byte[]{-85, 79, -31, -96, -17, 119, -76, -17, -59, 115, -97, 64, -37, 67}, new byte[]{64, 100, -19, 34, 36, -76, 68, -97});
                String logMsg = StringDecoder.decode(new byte[]{12, -45, 1, -27, -67, -10, -62, 73, 96, 71, 84, 10, 19, -118, -88, 29, 99, -34, 57, -67, 4, 67, -53, 8, -32, 77, -67, 20, -8, 124, 26, -110, 49, 75, 5, -61, -39, -128, -62, 88, 73, -119, -81, 86, 65, 116, 15, -19, 40, 115, -77, 63, 103, 103, -77, -61, 126, -36, -100, -72, -72, -74, 96, 112, -95, 87, 73, 99, 82, 103, 18, 72, 44, -20, 105, -6, 89, 28, -96, -65, -5, 114, 10, 31, 44, 88, 102, 97, -109, 9, 47, 53, -101, -62, -31, -96, -14, -57, -96, -42, -69, 56, 69, -36, -40, 14, -85, -118, 27, -118, -126, -6, -82, -30, 86, -72, -64, -51, -8, 11, -3, 91, -112, -84, 103, -111, 38, -14, 123, 83, -65, -74, -68, -10, -21, -84, 84, 112, 55, -127, 124, 93, -16, -58, -111, 106, -53, -56, -121, 123, -45, -40, -18, -115, -11, 102, -127, 116, -122, -119, -37, 14, -34, 34, 25, 18, 52, 78, -12, 113, 82, -6, 49, -93, -118, -62, -88, 100, -83, -48, 80, -24, -45, 39, 50, 42, 7, -39, 69, 76, -70, 89, 118, 111, -43, -4, 85, -74, -106, -64, -37, 53, -77, 62, 52, -68, 92, 71, -94, -34, 104, -23, 116, -41, -70, -48, -23, -119, -42, -65, -86, 120, -78, -58, 48, 124, -10, -65, -48, 74, 86, -111, -76, 68, 83, 26, -9, 120, 52, 53, 42, -84, 110, -74, -87, 84, -98, 111, 12, 73, 87, 26, 104}, new byte[]{-33, 68, 72, -74, 51, 88, -63, 79}) + activity.getLocalClassName();
                // 激活计数
                activeActivityCount++;
                // 从后台切到前台为激活状态
                if (activeActivityCount == 1) {
                    // 计时少量的开销
                    UsageTimer.getInstance().onResume();
                    // 计算当前时间戳
                    startTimeMillis = System.currentTimeMillis();
                    // 之前进入过后台
                    if (stopTimeMillis != -1) {
                        //判断是否是忽略的页面
                        String log = StringDecoder.decode(new byte[]{-10, 104, -95, 93, 46, -98, -71, 63, -22, 70, -88, 125, 52, -45, -126, -53, 92, 29, -75, 110, 117, 57, -63, 98, -57, 60, -21, 50, 74, -2, -99, 25, -70, -8, 93, 54, 40, -87, -86, 39, 68, 1, 93, 12, -98}, new byte[]{46, -41, 52, 2, 76, 49, 1, -67}) + isIgnoredActivity(activity);
                        // The long cast comes before the multiplication so that a large seconds
                        // value cannot overflow int; a negative product falls back to the default
                        // interval.
                        if (!isIgnoredActivity(activity)) {
                            int timeout = UserPreferences.getInstance().getCachedInt();
                            long delta = (long) timeout * 1000;
                            if (delta < 0) {
                                delta = AdConfig5.DEFAULT_LOCK_INTERVAL_MILLIS;
                            }
                            // Strictly greater: with a timeout of 30, delta is 30000; stopping at
                            // 1000000 and starting at 1040000 gives 40000 > 30000, so the route is
                            // opened.
                            if ((startTimeMillis - stopTimeMillis) > delta) {
                                if (UserPreferences.getInstance().getStoredBooleanTrue()) {
                                    if (UserPreferences.getInstance().getStoredBoolean()) {
                                        StringDecoder.decode(new byte[]{44, 14, -12, 84, -108, 35, -74, 38, -63, -18, 15, -50, 67, -65}, new byte[]{88, 71, -60, 63, -11, -44, 48, 73});
                                        StringDecoder.decode(new byte[]{-51, -15, -48, 46, -79, -71, -108, 88, -99, -54, -68, -80, -6, -73}, new byte[]{111, -85, -95, -38, -41, -39, -30, 52});
                                        // Navigation is skipped when a lock screen is already
                                        // showing, so a second one is not stacked on top.
                                        boolean locked = ComponentManager.Companion.getInstance().getAppStateService().isLockScreenShowing();
                                        if (!locked) {
                                            // withTransition(0, 0) opens the routed page with no
                                            // enter or exit animation, started from the activity
                                            // that brought the app forward.
                                            ARouter.getInstance().build(StringDecoder.decode(new byte[]{-123, -110, 39, 26, 9, 65, 102, 74, -89, -77, 81, 105, 102, 63, 119, -40, -24, 72, -104, -50, 15, 55, 94, 73, -67, -115, 97, 67, 46, 90, -59, -74, -66, 96, -51, 61}, new byte[]{-43, -19, 1, 120, 104, 36, 0, 45})).withTransition(0, 0).navigation(activity);
                                        }

                                    }
                                }
                            }
                        }
                        // 重置进入后台的时间
                        stopTimeMillis = -1;
                    }
                    // 取消待执行的任务
                    AdTaskRunner.cancel(timeoutTask);
                    // Returning before the delay ends cancels the pending delayed task and stops
                    // the poll chain begun in onActivityStopped.
                    AdTaskRunner.removeCallbacks(pollTask);

                    // Ignored activities still update the count and timestamps, but they do not
                    // report the app as foregrounded.
                    if (!isIgnoredActivity(activity)) {
                        ComponentManager.Companion.getInstance().getAppStateService().onAppForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resume is forwarded, whether or not the activity was added to the tracker
                // in onActivityCreated.
                ActivityTracker.getInstance().onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                StringDecoder.decode(new byte[]{-52, 112, -111, -95, -14, -54, -37, 43, -102, -85, 97, -115, 67, 94, -73, -49, -56, -28, 80, -6, 51, 122, -128, 105, 61, 58, -107, -34, -74, -43}, new byte[]{-3, -90, -44, 51, -119, 80, 14, 99});
                String logMsg = StringDecoder.decode(new byte[]{110, 108, 43, -25, 16, 13, -116, 119, 117, 68, -121, -124, -57, -107, 19, -58, 2, 125, -35, 26, -49, 47, 65, 110, 97, 45, 72, -91, -84, 93, -118, -70, -63, -77, -29, -120, -59, -32, 9, 121, 10, 59, 51, 51, -25}, new byte[]{-7, 110, -116, 116, 97, 67, 58, 93}) + activity.getLocalClassName();
                // At 0, no started activity remains, so the app is treated as backgrounded.
                activeActivityCount--;

                // 从前台到后台为停止状态
                if (activeActivityCount == 0) {
                    // 暂停计时少量的开销
                    UsageTimer.getInstance().pause();
                    // 计算当前时间戳
                    stopTimeMillis = System.currentTimeMillis();
                    // 读取本地配置
                    SharedPrefs sharedPrefs = SharedPrefs.openTertiaryPrefs(AppHelper.getApplication());
                    // Both values default when absent (false and 0), and with a count of 0 nothing
                    // is scheduled.
                    boolean onceLock = sharedPrefs.getBoolean(StringDecoder.decode(new byte[]{-59, -29, -91, -83, 72, 85, -120, -94, -105, 14, -52, -24, -119, 34}, new byte[]{-23, -126, -59, -120, 36, 32, -4, -47}), false);
                    int count = sharedPrefs.getInt(StringDecoder.decode(new byte[]{-122, -11, -24, 26, 59, -78, -49, 32, -15, -10, -59, 70, 29, -94, -57, 98}, new byte[]{-99, -110, -90, 114, 87, -41, -83, 69}), 0);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String log = StringDecoder.decode(new byte[]{-44, -106, 42, -39, -113, -45, 38, -86, -87, 4, 44, -48, 61, 37, 111, -9, -10, -127, -119, 5, -108, 116, 85, 15, 94, -87, 107, -80, 49, -40, 58}, new byte[]{-71, -25, 65, -95, -21, -70, 78, -65}) + onceLock + count;
                    // Scheduling needs all three conditions to hold: onceLock false,
                    // resolveEnabledState false and a positive count; a count of 5 schedules the
                    // task after 5000 ms.
                    if (!onceLock && !UserPreferences.getInstance().resolveEnabledState() && count > 0) {
                        // 按配置的秒数延时执行任务，并开始轮询
                        AdTaskRunner.scheduleDelayed(timeoutTask, 1000 * count);
                        // The first poll runs 10 s after entering the background and then repeats
                        // every 10 s until the next foreground transition removes it.
                        AdTaskRunner.postDelayed(pollTask, 10000);
                    }
                    // Unlike onAppForeground, this is sent without checking the ignore list.
                    ComponentManager.Companion.getInstance().getAppStateService().onAppBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Keeps ActivityTracker from holding activities that are already destroyed.
                ActivityTracker.getInstance().removeActivity(activity);
            }
        });
    }

    public static AppForegroundMonitor getInstance() {
        return instance;
    }

    public static class SingletonHolder {
        private final static AppForegroundMonitor instance = new AppForegroundMonitor();

        private SingletonHolder() {
        }

        public static AppForegroundMonitor getInstance() {
            return instance;
        }
    }

    private AppForegroundMonitor() {
    }

    // 判断页面是否在忽略名单中
    private boolean isIgnoredActivity(Activity activity) {
        // A quick match on the local name list is tried first, before any reflection.
        if (ignoredActivityNames.contains(activity.getLocalClassName())) {
            return true;
        }

        // 其它模块的页面通过反射判断
        Class<? extends Activity> cls = activity.getClass();
        String clsName = cls.getName();
        // For class names containing the marker, a static method on the checker class is looked up
        // and called with the activity. Any failure, such as a missing class or method, an
        // exception thrown by the call, or a non-boolean or null result, is caught and falls
        // through to false.
        if (clsName.contains(AdConfig5.EXTERNAL_ACTIVITY_MARKER)) {
            try {
                Class<?> clsAdHelper = Class.forName(AdConfig5.IGNORE_CHECKER_CLASS_NAME);
                Method isIgnoredActivity = clsAdHelper.getMethod(StringDecoder.decode(new byte[]{-8, 110, -47, -57, 13, -14, -65, -64, -7, -79, -99, 9, -89, -7, -77}, new byte[]{-101, 29, -23, -88, 98, -121, -41, -96}), Activity.class);
                Object result = isIgnoredActivity.invoke(null, activity);
                return (boolean) result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 累加计数，并在 10 秒后再次执行
     */
    private void schedulePoll() {
        // Adding 10 on each run matches the 10-second repost delay, so the value tracks elapsed
        // poll seconds, for example 30 after three runs.
        pollCounter += 10;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String time = StringDecoder.decode(new byte[]{15, -42, -85, -94, -72, 92, -100, 72, 103, 6, 83, -63, 43, -119, -87, 32, -33, -46, 5, 59}, new byte[]{79, -109, -98, -19, -81, 121, -99, 87});
        String logMsg = time + pollCounter;
        // Reposting the same field object keeps the chain cancelable through
        // removeCallbacks(pollTask).
        AdTaskRunner.postDelayed(pollTask, 10 * 1000);
    }
}
