/*
 * A singleton that passes straight to FileDownloader.getImpl() to start queues, wait for the
 * download service, check its connection and put it in the foreground.
 */
package unnamed;

import android.app.Notification;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Starts download queues and the download service's foreground notification, through
 * FileDownloader.
 */
public final class DownloadQueueManager {
    private static final DownloadQueueManager INSTANCE = new DownloadQueueManager();

    private DownloadQueueManager() {
    }

    public static DownloadQueueManager getInstance() {
        return INSTANCE;
    }

    public boolean enqueue(DownloadTarget target, boolean serial) {
        // Starts the queued tasks that share this listener, one at a time when serial is true, and
        // returns whether they were started.
        return FileDownloader.getImpl().start(target, serial);
    }

    // Runs once the download service is connected
    public void enqueue(Runnable runnable) {
        FileDownloader.getImpl().bindService(runnable);
    }

    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public void showNotification(int id, Notification notification) {
        FileDownloader.getImpl().startForeground(id, notification);
    }
}
