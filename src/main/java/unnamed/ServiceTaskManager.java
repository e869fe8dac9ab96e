/*
 * Implements TaskManager by passing each call to FileDownloader's process-wide service proxy,
 * fetched afresh on every call through proxy(). startService registers a connect listener once and
 * then asks FileDownloader to bind. The listener forwards connect and disconnect to onConnected
 * and onDisconnected, which only log. isDownloading and isTaskRunning read the status code rather
 * than keeping any state of their own.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

/**
 * Download service in this process, through FileDownloader's own service proxy.
 */
public class ServiceTaskManager implements TaskManager, FileDownloadBinder.BinderCallback {
    /**
     * Guards the one-time listener registration. Without it, each startService would add another
     * listener and log every connect once more.
     */
    private boolean listening;

    private static FileDownloadServiceProxy proxy() {
        return FileDownloadServiceProxy.getImpl();
    }

    @Override
    public void onConnected() {
        DebugLog.printInfoQuiet("ServiceTaskManager", "download service connected");
    }

    @Override
    public void onDisconnected() {
        DebugLog.printInfoQuiet("ServiceTaskManager", "download service disconnected");
    }

    @Override
    public void startService() {
        if (!listening) {
            listening = true;
            FileDownloader.getImpl().addServiceConnectListener(new FileDownloadConnectListener() {
                @Override
                public void connected() {
                    onConnected();
                }

                @Override
                public void disconnected() {
                    onDisconnected();
                }
            });
        }
        // A bind is asked for on every call, even when the listener is already in place.
        FileDownloader.getImpl().bindService();
    }

    @Override
    public void bindService(Context context) {
        // Binds through the given context, whereas startService goes through FileDownloader's own
        // bind.
        proxy().bindStartByContext(context);
    }

    @Override
    public boolean startTask(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                             int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean forceReDownload,
                             FileDownloadHeader header, boolean isWifiRequired) {
        return proxy().start(url, path, pathAsDirectory, callbackProgressTimes, callbackProgressMinIntervalMillis,
                autoRetryTimes, forceReDownload, header, isWifiRequired);
    }

    @Override
    public boolean checkExists(String url, String path) {
        return proxy().isDownloading(url, path);
    }

    @Override
    public boolean isServiceBound() {
        // Same proxy call as isConnected, so bound and connected always agree here.
        return proxy().isConnected();
    }

    @Override
    public byte getStatus(int id) {
        return proxy().getStatus(id);
    }

    @Override
    public boolean isIdle() {
        return proxy().isIdle();
    }

    @Override
    public boolean isConnected() {
        return proxy().isConnected();
    }

    @Override
    public void bindServiceThen(Context context, Runnable runnable) {
        // The runnable and the context go to the same proxy bind call that bindService uses.
        proxy().bindStartByContext(context, runnable);
    }

    @Override
    public long getSofar(int id) {
        return proxy().getSofar(id);
    }

    @Override
    public long getTotal(int id) {
        return proxy().getTotal(id);
    }

    @Override
    public boolean isDownloading(int id) {
        // True for any status that FileDownloadStatus.isIng treats as ongoing, not only while
        // bytes arrive. An unknown id gives whatever status the proxy reports for it.
        return FileDownloadStatus.isIng(proxy().getStatus(id));
    }

    @Override
    public boolean isTaskRunning(int id) {
        // There is no separate notion of running: this is identical to isDownloading.
        return isDownloading(id);
    }

    @Override
    public void pauseAllTasks() {
        proxy().pauseAllTasks();
    }

    @Override
    public boolean pause(int id) {
        return proxy().pause(id);
    }

    @Override
    public void unbindService(Context context) {
        proxy().unbindByContext(context);
    }

    @Override
    public void startForeground(int id, Notification notification) {
        proxy().startForeground(id, notification);
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        proxy().stopForeground(removeNotification);
    }
}
