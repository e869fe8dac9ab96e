/*
 * Follows one update from its info to the downloaded file, with hooks for download failure, cancel
 * and install failure.
 */
package unnamed;

import java.io.File;

/**
 * Callback of an update download and install.
 */
public interface UpdateCallback {
    void onDownloadBegin(UpdateInfo updateInfo);

    void onDownloadStart();

    void onDownloadSuccess(File updateFile);

    void onDownloadError(Throwable e);

    void onDownloadCancel();

    void onInstallError(Throwable e);
}
