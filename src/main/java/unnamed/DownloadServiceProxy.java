/*
 * Routes download commands to a FileDownloadService running in a separate process, through the
 * RemoteDownloadService binder interface. Each operation first checks isConnected(): when
 * connected it calls the remote service, and otherwise it delegates to ServiceNotConnectedHelper.
 * A RemoteException from a remote call is printed and turned into a fallback value that depends on
 * the method: 0, false, or true for isIdle. ProxyCallback, created by createCallback and attached
 * with registerCallback, forwards each MessageSnapshot the service sends to DownloadManager3.
 */
package unnamed;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;

/**
 * The type arguments tie the base proxy to ProxyCallback as its callback type and
 * RemoteDownloadService as its binder interface.
 */
public class DownloadServiceProxy extends BaseServiceProxy<DownloadServiceProxy.ProxyCallback, RemoteDownloadService> {

    public DownloadServiceProxy() {
        // Names the separate-process service class as the service this proxy is for.
        super(FileDownloadService.SeparateProcessService.class);
    }

    @Override
    public void startService() {
        if (isConnected()) {
            try {
                getService().startService();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // Not connected: starting the service is left to the helper.
            ServiceNotConnectedHelper.startService();
        }
    }

    @Override
    public void registerCallback(RemoteDownloadService iRemoteService, ProxyCallback callback)
            throws RemoteException {
        // Bridges the base class to the typed interface's registration call.
        iRemoteService.registerCallback(callback);
    }

    @Override
    public byte getStatus(int id) {
        if (isConnected()) {
            try {
                return getService().getStatus(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // While disconnected, status comes from the helper instead of the service.
            return ServiceNotConnectedHelper.getStatus(id);
        }
        // Reached only after a RemoteException; 0 is the fallback status.
        return 0;
    }

    @Override
    public boolean isDownloading(int id) {
        if (isConnected()) {
            try {
                return getService().isDownloading(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            return ServiceNotConnectedHelper.isDownloading(id);
        }

        // Reached only after a RemoteException, which is reported as not downloading.
        return false;
    }

    @Override
    public void unregisterCallback(RemoteDownloadService iRemoteService, ProxyCallback callback)
            throws RemoteException {
        iRemoteService.unregisterCallback(callback);
    }

    @Override
    public long getSofar(int id) {
        if (isConnected()) {
            try {
                return getService().getSofar(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            return ServiceNotConnectedHelper.getSofar(id);
        }
        // Fallback of 0 bytes after a RemoteException.
        return 0;
    }

    @Override
    public boolean isIdle() {
        if (isConnected()) {
            try {
                return getService().isIdle();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            return ServiceNotConnectedHelper.isIdle();
        }
        // A failed remote call is reported as idle (true), unlike the other queries, which fall
        // back to 0 or false.
        return true;
    }

    @Override
    public boolean isTaskRunning(int taskId) {
        if (isConnected()) {
            try {
                return getService().isTaskRunning(taskId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            return ServiceNotConnectedHelper.isTaskRunning(taskId);
        }
        return false;
    }

    /**
     * Returns true as soon as the remote call returns without throwing. The disconnected path
     * passes only url, path and pathAsDirectory to the helper, so the progress, retry, force,
     * header and Wi-Fi options are not forwarded there.
     */
    @Override
    public boolean startTask(String url, String path, boolean pathAsDirectory, int callbackProgressTimes, int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean forceReDownload, FileDownloadHeader header, boolean isWifiRequired) {
        if (this.isConnected()) {
            try {
                this.getService()
                        .startTask(url, path, pathAsDirectory, callbackProgressTimes, callbackProgressMinIntervalMillis, autoRetryTimes, forceReDownload, header, isWifiRequired);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return ServiceNotConnectedHelper.startTask(url, path, pathAsDirectory);
        }

    }

    @Override
    public boolean checkExists(String path, String name) {
        if (this.isConnected()) {
            try {
                // false on RemoteException, so a failed check reads as "does not exist".
                return this.getService().checkExists(path, name);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return ServiceNotConnectedHelper.checkExists(path, name);
        }

    }

    @Override
    public long getTotal(int id) {
        if (isConnected()) {
            try {
                return getService().getTotal(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            return ServiceNotConnectedHelper.getTotal(id);
        }
        // Fallback total of 0 after a RemoteException.
        return 0;
    }

    @Override
    public ProxyCallback createCallback() {
        // Returns a new instance on each call.
        return new ProxyCallback();
    }

    @Override
    public boolean pause(int id) {
        if (isConnected()) {
            try {
                // Returns the service's answer; false if the remote call throws.
                return getService().pause(id);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return ServiceNotConnectedHelper.pause(id);
        }
    }

    @Override
    public RemoteDownloadService asInterface(IBinder binder) {
        // Converts the raw binder into the typed interface through the generated stub.
        return RemoteDownloadService.Stub.asInterface(binder);
    }

    @Override
    public void pauseAllTasks() {
        if (isConnected()) {
            try {
                getService().pauseAllTasks();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            ServiceNotConnectedHelper.pauseAllTasks();
        }
    }

    @Override
    public void startForeground(int id, Notification notification) {
        // Early return keeps the remote call off the disconnected path.
        if (!isConnected()) {
            ServiceNotConnectedHelper.startForeground(id, notification);
            return;
        }
        try {
            getService().startForeground(id, notification);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        // The disconnected path returns before the finally below, so foreground is left unchanged
        // there.
        if (!isConnected()) {
            ServiceNotConnectedHelper.stopForeground(removeNotification);
            return;
        }
        try {
            getService().stopForeground(removeNotification);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // In finally, foreground is cleared even when the remote call throws.
            foreground = false;
        }
    }

    /**
     * Receives messages sent by the remote service. As an incoming binder call, onMessage runs on
     * a binder thread, not the main thread.
     */
    public static class ProxyCallback extends FileDownloadCallback.Stub {

        @Override
        public void onMessage(final MessageSnapshot snapshot) throws RemoteException {
            // Each snapshot is forwarded unchanged to the DownloadManager3 singleton.
            DownloadManager3.getInstance().dispatch(snapshot);
        }
    }

}
