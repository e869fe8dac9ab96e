/*
 * Builds the install prompt for a downloaded update: Install passes apkFile to the listener's
 * downloader, Back cannot close the dialog, and a forced update gets no Later button.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Default install prompt: the update is downloaded, install it now or later.
 */
public class DefaultHttpManager extends AbstractUpdateDialog {

    @Override
    public Dialog createDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("安装更新")
                .setMessage(updateInfo == null ? "" : updateInfo.getVersionName())
                .setPositiveButton("安装", (dialog, which) -> listener.getDownloader().install(apkFile))
                .setCancelable(false);
        // Missing update info counts as not forced, so Later is still offered.
        if (updateInfo == null || !updateInfo.isForced()) {
            builder.setNegativeButton("稍后", (dialog, which) -> dismissDialog());
        }
        return builder.create();
    }
}
