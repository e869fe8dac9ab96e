/*
 * Treats every download and install event, whether start, begin, success, error or cancel, as an
 * end point and calls the inherited notifyFinished for each one.
 */
package unnamed;

import java.io.File;

public class DefaultDownloadCallback extends DownloadCallback2 {

    @Override
    public void onDownloadStart() {
        notifyFinished();
    }

    @Override
    public void onDownloadError(Throwable e) {
        notifyFinished();
    }

    @Override
    public void onInstallError(Throwable e) {
        notifyFinished();
    }

    @Override
    public void onDownloadSuccess(File updateFile) {
        notifyFinished();
    }

    @Override
    public void onDownloadBegin(UpdateInfo updateInfo) {
        notifyFinished();
    }

    @Override
    public void onDownloadCancel() {
        notifyFinished();
    }

}
