/*
 * Base for update dialogs: setters store the listener, update info and target APK file, and
 * subclasses build the Dialog. Their buttons call the final actions, which start the download
 * through the listener's downloader, report dismissal, or report and persist an ignored version.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

public abstract class AbstractUpdateDialog {

    public AdSession listener;
    public UpdateInfo updateInfo;
    public File apkFile;

    public abstract Dialog createDialog(Activity activity);

    public final void setListener(AdSession listener) {
        this.listener = listener;
    }

    public final void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public final void setApkFile(File apkFile) {
        this.apkFile = apkFile;
    }

    // Starts downloading the update into apkFile
    public final void startDownload() {
        // Needs listener, apkFile and updateInfo all set first, and a current top activity.
        listener.getDownloader().download(ActivityTracker.getInstance().getTopActivity(),
                apkFile.getAbsolutePath(), updateInfo);
    }

    // Notifies the callback that the dialog was dismissed
    public final void dismissDialog() {
        if (listener.getCallback() != null) {
            listener.getCallback().onDismiss();
        }
    }

    // Notifies the callback and saves the version as ignored
    public final void ignoreVersion() {
        if (listener.getCallback() != null) {
            listener.getCallback().onIgnore(updateInfo);
        }
        // The version is saved even when no callback is registered.
        UpdateVersionPrefs.addIgnoredVersion(updateInfo.getVersionCode());
    }

}
