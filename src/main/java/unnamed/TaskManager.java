/*
 * The contract callers use to drive the download service: start or bind it, start tasks by url and
 * path, query them by int id, pause them, and run the service in the foreground with a
 * notification.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * Access to the download service: bind, start and query tasks, foreground notification.
 */
public interface TaskManager {
    void startService();

    void bindService(Context context);

    /**
     * The trailing arguments set the progress callback count and interval, auto-retries, forced
     * re-download, request headers and Wi-Fi only. The result is true when the start was accepted.
     */
    boolean startTask(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                      int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean forceReDownload,
                      FileDownloadHeader header, boolean isWifiRequired);

    boolean checkExists(String url, String path);

    boolean isServiceBound();

    byte getStatus(int id);

    boolean isIdle();

    boolean isConnected();

    void bindServiceThen(Context context, Runnable runnable);

    long getSofar(int id);

    long getTotal(int id);

    boolean isDownloading(int id);

    boolean isTaskRunning(int id);

    void pauseAllTasks();

    boolean pause(int id);

    void unbindService(Context context);

    void startForeground(int id, Notification notification);

    void stopForeground(boolean removeNotification);
}
