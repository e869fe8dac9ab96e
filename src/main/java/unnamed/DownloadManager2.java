/*
 * Process-wide singleton that forwards every TaskManager call, arguments and return value
 * unchanged, to one delegate chosen when the instance is built. If AppConfig's useMultiProcess
 * flag is set, the delegate is a ServiceTaskManager; otherwise it is a DownloadServiceProxy. The
 * choice is fixed for the life of the instance. The holder class creates that instance on the
 * first call to getInstance, so AppConfig must already hold its final flag by then.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

public class DownloadManager2 implements TaskManager {
    /**
     * Assigned once in the constructor; no override adds checks, state or threading of its own, so
     * all behaviour comes from this object.
     */
    private final TaskManager delegate;

    /**
     * Hands out the delegate as a binder callback only when it is a ServiceTaskManager, which
     * means only in multi-process mode. In single-process mode it returns null, so callers must
     * check the result. Calling it also creates the singleton if none exists yet.
     */
    public static FileDownloadBinder.BinderCallback getTaskManager() {
        if (DownloadManager2.getInstance().delegate instanceof ServiceTaskManager) {
            return (FileDownloadBinder.BinderCallback) DownloadManager2.getInstance().delegate;
        }
        return null;
    }

    private DownloadManager2() {
        // The flag is read exactly once here, so changing useMultiProcess afterwards does not
        // switch the delegate of the existing instance.
        this.delegate = AppConfig.getInstance().useMultiProcess ? new ServiceTaskManager() : new DownloadServiceProxy();
    }

    public static DownloadManager2 getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void startService() {
        delegate.startService();
    }

    @Override
    public void bindService(final Context context) {
        delegate.bindService(context);
    }

    @Override
    public boolean startTask(final String url, final String path, final boolean forceReDownload, final int callbackProgressTimes, final int callbackProgressMinIntervalMillis, final int autoRetryTimes, final boolean isWifiRequired, final FileDownloadHeader header, final boolean isAsyncCallback) {
        return delegate.startTask(url, path, forceReDownload, callbackProgressTimes, callbackProgressMinIntervalMillis, autoRetryTimes, isWifiRequired, header, isAsyncCallback);
    }

    @Override
    public boolean checkExists(String url, String path) {
        return delegate.checkExists(url, path);
    }

    @Override
    public boolean isServiceBound() {
        return delegate.isServiceBound();
    }

    @Override
    public byte getStatus(final int id) {
        return delegate.getStatus(id);
    }

    @Override
    public boolean isIdle() {
        return delegate.isIdle();
    }

    @Override
    public boolean isConnected() {
        return delegate.isConnected();
    }

    @Override
    public void bindServiceThen(final Context context, final Runnable r) {
        delegate.bindServiceThen(context, r);
    }

    @Override
    public long getSofar(int id) {
        return delegate.getSofar(id);
    }

    @Override
    public long getTotal(int id) {
        return delegate.getTotal(id);
    }

    @Override
    public boolean isDownloading(final int id) {
        return delegate.isDownloading(id);
    }

    @Override
    public boolean isTaskRunning(int id) {
        return delegate.isTaskRunning(id);
    }

    @Override
    public void pauseAllTasks() {
        delegate.pauseAllTasks();
    }

    @Override
    public boolean pause(final int id) {
        return delegate.pause(id);
    }

    @Override
    public void unbindService(final Context context) {
        delegate.unbindService(context);
    }

    @Override
    public void startForeground(int id, Notification notification) {
        delegate.startForeground(id, notification);
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        delegate.stopForeground(removeNotification);
    }

    public static final class InstanceHolder {
        /**
         * The JVM runs this initializer when InstanceHolder is first used, and class
         * initialization makes the one-time creation thread-safe without explicit locking.
         */
        private static final DownloadManager2 INSTANCE = new DownloadManager2();

        private InstanceHolder() {}

        public static DownloadManager2 getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
