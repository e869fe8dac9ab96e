package unnamed;

import android.app.Notification;

/**
 * Answers for the download proxy while its service is not connected: nothing can run, so each
 * call is logged and answered as for an unknown task.
 */
public final class ServiceNotConnectedHelper {
    private static final String TAG = "DownloadService";

    private ServiceNotConnectedHelper() {
    }

    private static void log(String what) {
        DebugLog.printWarn(TAG, "download service not connected: " + what);
    }

    public static void startService() {
        log("startService");
    }

    public static byte getStatus(int id) {
        log("getStatus " + id);
        return 0;
    }

    public static boolean isDownloading(int id) {
        log("isDownloading " + id);
        return false;
    }

    public static long getSofar(int id) {
        log("getSofar " + id);
        return 0;
    }

    public static long getTotal(int id) {
        log("getTotal " + id);
        return 0;
    }

    public static boolean isIdle() {
        log("isIdle");
        return true;
    }

    public static boolean isTaskRunning(int id) {
        log("isTaskRunning " + id);
        return false;
    }

    public static boolean startTask(String url, String path, boolean pathAsDirectory) {
        log("startTask " + url);
        return false;
    }

    public static boolean checkExists(String url, String path) {
        log("checkExists " + url);
        return false;
    }

    public static boolean pause(int id) {
        log("pause " + id);
        return false;
    }

    public static void pauseAllTasks() {
        log("pauseAllTasks");
    }

    public static void startForeground(int id, Notification notification) {
        log("startForeground " + id);
    }

    public static void stopForeground(boolean removeNotification) {
        log("stopForeground");
    }
}
