/*
 * Gives an answer for every download call while the service is not bound. startService,
 * isDownloading and isTaskRunning only log a warning under the DownloadService tag, and the two
 * checks return false. Every other call goes to FileDownloader's DownloadServiceNotConnectedHelper
 * with the same arguments, so its answers and logging apply.
 */
package unnamed;

import android.app.Notification;

import com.liulishuo.filedownloader.util.DownloadServiceNotConnectedHelper;

/**
 * Answers for the download proxy while its service is not connected: nothing can run, so each
 * call is logged and answered as for an unknown task. FileDownloader's own
 * DownloadServiceNotConnectedHelper answers the calls it knows; the rest are answered here.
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
        return DownloadServiceNotConnectedHelper.getStatus(id);
    }

    public static boolean isDownloading(int id) {
        log("isDownloading " + id);
        // Nothing can be downloading without the service, so false is returned for any id.
        return false;
    }

    public static long getSofar(int id) {
        return DownloadServiceNotConnectedHelper.getSofar(id);
    }

    public static long getTotal(int id) {
        return DownloadServiceNotConnectedHelper.getTotal(id);
    }

    public static boolean isIdle() {
        return DownloadServiceNotConnectedHelper.isIdle();
    }

    public static boolean isTaskRunning(int id) {
        log("isTaskRunning " + id);
        // Same answer as isDownloading: no task can run, whatever the id.
        return false;
    }

    public static boolean startTask(String url, String path, boolean pathAsDirectory) {
        // The library helper gets only the url, the path and the directory flag; the progress,
        // retry, header and Wi-Fi settings of a full start have no place here.
        return DownloadServiceNotConnectedHelper.start(url, path, pathAsDirectory);
    }

    public static boolean checkExists(String url, String path) {
        return DownloadServiceNotConnectedHelper.isDownloading(url, path);
    }

    public static boolean pause(int id) {
        return DownloadServiceNotConnectedHelper.pause(id);
    }

    public static void pauseAllTasks() {
        DownloadServiceNotConnectedHelper.pauseAllTasks();
    }

    public static void startForeground(int id, Notification notification) {
        DownloadServiceNotConnectedHelper.startForeground(id, notification);
    }

    public static void stopForeground(boolean removeNotification) {
        DownloadServiceNotConnectedHelper.stopForeground(removeNotification);
    }
}
