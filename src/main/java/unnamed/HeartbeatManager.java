/*
 * Runs a periodic heartbeat. start schedules sendHeartbeat after an initial delay and then at a
 * fixed period; each beat starts all ad loads, reports an sdk_heartbeat statistic and logs a
 * timestamped line. When both the device and the app's target are API 31 or higher it uses a
 * java.util.Timer; otherwise it uses a TaskScheduler from CacheFactory with task id 4. The shared
 * static timer and scheduler let a repeated start replace the running schedule instead of adding a
 * second one.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 心跳定时器
 */

public class HeartbeatManager {
    private static final String HEARTBEAT_FILE = "heartbeat.txt";
    //定时器延迟多长时间 ms  默认五分钟
    private static final int INITIAL_DELAY_MS = 300000;
    //定时器执行间隔 ms 默认25分钟
    private static final int PERIOD_MS = (1000 * 60 * 25);

    private static Timer heartbeatTimer;
    private static TaskScheduler scheduler;

    public static void sendHeartbeat() {
        Application application = AppContextHolder2.getApplication();
        // Without an Application the ad and stats work is skipped, but the trigger is still
        // logged.
        if (application != null) {
            AdLoadManager.getInstance().startAll();
            StatsReporter2.report("sdk_heartbeat", new JSONObject());
            onHeartbeat(application);
        }
        logHeartbeat(currentTimestamp() + " 心跳定时器触发");
    }

    private static void onHeartbeat(Context context) {

    }

    /**
     * Writes to logcat in debug mode, and appends to heartbeat.txt when a config exists with file
     * logging enabled; a message can go to both.
     */
    private static void logHeartbeat(String msg) {
        if (AppContextHolder2.isDebug()) {
            Log.i("", msg);
        }
        if (AppContextHolder2.getConfig() != null && AppContextHolder2.getConfig().isFileLogEnabled()) {
            DebugLog.createTagged(HEARTBEAT_FILE).append(msg);
        }
    }

    public static void start() {
        logHeartbeat(currentTimestamp() + " 开始心跳定时器");
        // AppContextHolder2 must already hold the Application, because its application info is
        // read here without a null check.
        if (AppContextHolder2.getApplication().getApplicationInfo().targetSdkVersion >= 31 && Build.VERSION.SDK_INT >= 31) {

            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
                heartbeatTimer = null;
            }

            // A cancelled Timer cannot be scheduled again, so a new one is created on each start.
            heartbeatTimer = new Timer();

            //每隔1500秒 （25分钟）
            //延迟300秒（5分钟）
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendHeartbeat();
                }
            }, INITIAL_DELAY_MS, PERIOD_MS);
        } else {
            // The scheduler is created once and reused; later starts only cancel task 4 before it
            // is scheduled again.
            if (scheduler != null) {
                scheduler.cancel(4);
            } else {
                scheduler = CacheFactory.getInstance(AppContextHolder2.getApplication()).create("heartbeat");
            }
            scheduler.schedule(4, INITIAL_DELAY_MS, PERIOD_MS, true, new TaskScheduler.Callback() {
                @Override
                public void onResult(int taskId) {
                    sendHeartbeat();
                }
            });
        }
    }

    public static String currentTimestamp() {
        Date now = new Date();
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe, and
        // this runs on timer threads too.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(now);
    }
}
