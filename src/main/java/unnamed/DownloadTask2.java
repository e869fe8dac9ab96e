/*
 * Wraps one FileDownloader task created for the URL at construction. The setters pass straight to
 * that task, except priority. start() only queues the task, and reset() makes a fresh task when
 * the old one cannot be reused.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * One file download in a queue, over a FileDownloader task.
 */
public class DownloadTask2 {
    private final String url;
    private BaseDownloadTask task;
    /**
     * Held only in this object and never passed to the FileDownloader task.
     */
    private int priority;

    public DownloadTask2(String url) {
        this.url = url;
        this.task = FileDownloader.getImpl().create(url);
    }

    public BaseDownloadTask getTask() {
        return task;
    }

    public int getPriority() {
        return priority;
    }

    public void bindTarget(DownloadTarget target) {
        task.setListener(target);
    }

    public void setRetryTimes(int retryTimes) {
        task.setAutoRetryTimes(retryTimes);
    }

    /**
     * Only false has an effect. true leaves the count from setRetryTimes, and a later
     * setRetryTimes undoes a false.
     */
    public void setAutoRetry(boolean autoRetry) {
        if (!autoRetry) {
            task.setAutoRetryTimes(0);
        }
    }

    // A completed file is downloaded again unless skipping is asked for
    public void setSkipCompleted(boolean skipCompleted) {
        task.setForceReDownload(!skipCompleted);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMinIntervalMs(int minIntervalMs) {
        task.setCallbackProgressMinInterval(minIntervalMs);
    }

    public void setTag(Object tag) {
        task.setTag(tag);
    }

    public void addListener(DownloadListener listener) {
        // Wraps the finish callback so listeners receive this wrapper, not the raw task.
        task.addFinishListener(finished -> listener.onFinish(this));
    }

    public void setPath(String path, boolean pathAsDirectory) {
        task.setPath(path, pathAsDirectory);
    }

    public void setSyncCallback(boolean syncCallback) {
        task.setSyncCallback(syncCallback);
    }

    public DownloadTask2 prepare() {
        return this;
    }

    // Puts the task into the queue; DownloadQueueManager.enqueue starts the queue
    public void start() {
        task.asInQueueTask().enqueue();
    }

    public void reset() {
        if (!task.reuse()) {
            // The new task has none of the earlier listener, path, retry, tag or other settings,
            // so they must all be set again.
            task = FileDownloader.getImpl().create(url);
        }
    }

    public interface DownloadListener {
        void onFinish(DownloadTask2 task);
    }
}
