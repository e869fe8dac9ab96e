/*
 * Holder for the callback told when the download service connects or disconnects.
 */
package unnamed;

/**
 * Connection events of the in-process download service.
 */
public final class FileDownloadBinder {
    private FileDownloadBinder() {
    }

    public interface BinderCallback {
        void onConnected();

        void onDisconnected();
    }
}
