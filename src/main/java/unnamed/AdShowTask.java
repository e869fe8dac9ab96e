/*
 * Adapts AbstractUpdateDialog to a session: setSession() makes the session its listener, and
 * setAdInfo() sets the info and the APK target file. prepare() and execute() expose the dialog and
 * the download to callers.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.io.File;

/**
 * Update prompt of a session: built for one update info, shown as a dialog on an activity or,
 * where no dialog is wanted, going straight to the download.
 */
public abstract class AdShowTask extends AbstractUpdateDialog {

    public final void setSession(AdSession session) {
        setListener(session);
    }

    public final void setAdInfo(UpdateInfo info) {
        setUpdateInfo(info);
        Context context = ActivityTracker.getInstance().getContext();
        // The file name carries the version code, so info with version code 12 downloads to
        // update/update_12.apk in the cache dir; the mkdirs() result is ignored.
        File dir = new File(context.getCacheDir(), "update");
        dir.mkdirs();
        setApkFile(new File(dir, "update_" + info.getVersionCode() + ".apk"));
    }

    public final Dialog prepare(Activity activity) {
        return createDialog(activity);
    }

    public final void execute() {
        startDownload();
    }

    // Update now
    protected void onPositive() {
        startDownload();
    }

    // Ignore this version
    protected void onNeutral() {
        ignoreVersion();
    }

    // Not now
    protected void onNegative() {
        dismissDialog();
    }
}
