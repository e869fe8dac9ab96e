/*
 * Client-side view of FileDownloader's download service running in another process.
 * Stub.asInterface wraps a bound IBinder in FileDownloader's own IPC proxy, and each method
 * forwards to that proxy. Where the names differ, the call is translated: startTask goes to start
 * and checkExists to checkDownloading. isDownloading is derived from the status byte. Every call
 * is a binder transaction and can throw RemoteException when the service's process is gone.
 */
package unnamed;

import android.app.Notification;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.liulishuo.filedownloader.i.IFileDownloadIPCCallback;
import com.liulishuo.filedownloader.i.IFileDownloadIPCService;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

/**
 * The download service in its own process, as this app talks to it.
 */
public interface RemoteDownloadService extends IInterface {
    void startService() throws RemoteException;

    void registerCallback(FileDownloadCallback callback) throws RemoteException;

    void unregisterCallback(FileDownloadCallback callback) throws RemoteException;

    byte getStatus(int id) throws RemoteException;

    boolean isDownloading(int id) throws RemoteException;

    boolean isTaskRunning(int id) throws RemoteException;

    long getSofar(int id) throws RemoteException;

    long getTotal(int id) throws RemoteException;

    boolean isIdle() throws RemoteException;

    void startTask(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                   int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean forceReDownload,
                   FileDownloadHeader header, boolean isWifiRequired) throws RemoteException;

    boolean checkExists(String url, String path) throws RemoteException;

    boolean pause(int id) throws RemoteException;

    void pauseAllTasks() throws RemoteException;

    void startForeground(int id, Notification notification) throws RemoteException;

    void stopForeground(boolean removeNotification) throws RemoteException;

    /**
     * Speaks FileDownloader's own service interface over the binder.
     */
    final class Stub implements RemoteDownloadService {
        /**
         * FileDownloader's interface over the service binder; every call below goes through it.
         */
        private final IFileDownloadIPCService remote;

        private Stub(IFileDownloadIPCService remote) {
            this.remote = remote;
        }

        public static RemoteDownloadService asInterface(IBinder binder) {
            // Returns null for a null binder. For a non-null binder, the AIDL asInterface gives
            // the local object when the binder lives in this process, and a proxy otherwise.
            return binder == null ? null : new Stub(IFileDownloadIPCService.Stub.asInterface(binder));
        }

        private static IFileDownloadIPCCallback asIpc(FileDownloadCallback callback) {
            // Passes the callback as its binder, converted to FileDownloader's callback type. A
            // null callback fails here with a NullPointerException.
            return IFileDownloadIPCCallback.Stub.asInterface(callback.asBinder());
        }

        @Override
        public IBinder asBinder() {
            // Returns the underlying service binder, as IInterface requires, so callers can link
            // death recipients to it.
            return remote.asBinder();
        }

        @Override
        public void startService() {
            // The service runs once bound; there is nothing more to start.
        }

        @Override
        public void registerCallback(FileDownloadCallback callback) throws RemoteException {
            remote.registerCallback(asIpc(callback));
        }

        @Override
        public void unregisterCallback(FileDownloadCallback callback) throws RemoteException {
            remote.unregisterCallback(asIpc(callback));
        }

        @Override
        public byte getStatus(int id) throws RemoteException {
            return remote.getStatus(id);
        }

        @Override
        public boolean isDownloading(int id) throws RemoteException {
            // FileDownloadStatus.isIng decides from the status byte whether the task is still
            // under way.
            return FileDownloadStatus.isIng(remote.getStatus(id));
        }

        @Override
        public boolean isTaskRunning(int id) throws RemoteException {
            // Gives the same answer as isDownloading, from one status query.
            return isDownloading(id);
        }

        @Override
        public long getSofar(int id) throws RemoteException {
            return remote.getSofar(id);
        }

        @Override
        public long getTotal(int id) throws RemoteException {
            return remote.getTotal(id);
        }

        @Override
        public boolean isIdle() throws RemoteException {
            return remote.isIdle();
        }

        @Override
        public void startTask(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                              int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean forceReDownload,
                              FileDownloadHeader header, boolean isWifiRequired) throws RemoteException {
            // Arguments pass through in the same order; only the method name differs.
            remote.start(url, path, pathAsDirectory, callbackProgressTimes, callbackProgressMinIntervalMillis,
                    autoRetryTimes, forceReDownload, header, isWifiRequired);
        }

        @Override
        public boolean checkExists(String url, String path) throws RemoteException {
            // Returns the service's checkDownloading answer for this url and path as is.
            return remote.checkDownloading(url, path);
        }

        @Override
        public boolean pause(int id) throws RemoteException {
            return remote.pause(id);
        }

        @Override
        public void pauseAllTasks() throws RemoteException {
            // Pauses every task the service holds, in one transaction.
            remote.pauseAllTasks();
        }

        @Override
        public void startForeground(int id, Notification notification) throws RemoteException {
            // The notification is parcelled across the binder and used by the service in its own
            // process.
            remote.startForeground(id, notification);
        }

        @Override
        public void stopForeground(boolean removeNotification) throws RemoteException {
            remote.stopForeground(removeNotification);
        }
    }
}
