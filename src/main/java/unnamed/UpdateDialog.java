/*
 * Builds the update prompt from the inherited updateInfo. The message is the version name, three
 * line breaks, then the update content, and the title is fixed. There are up to three buttons.
 * Each button calls its matching onPositive, onNeutral or onNegative hook, dismisses the dialog
 * through AdShowHelper and reports the click to the analytics auto-track helper.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UpdateDialog extends AdShowTask {

    @Override
    public Dialog createDialog(Activity activity) {
        String message = "";
        message += updateInfo.getVersionName();
        message += "\n\n\n";
        message += updateInfo.getUpdateContent();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
            .setMessage(message)
            .setTitle("你有新版本需要更新")
            .setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    onPositive();
                    AdShowHelper.dismissDialog((Dialog) dialog);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        // The neutral button appears only when the update may be ignored and is not forced.
        if (updateInfo.isIgnore() && !updateInfo.isForced()) {
            builder.setNeutralButton("", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    onNeutral();
                    AdShowHelper.dismissDialog((Dialog) dialog);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        // A forced update gets no negative button, so only the positive button remains.
        if (!updateInfo.isForced()) {
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    onNegative();
                    AdShowHelper.dismissDialog((Dialog) dialog);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        // Not cancelable, so the back key or a touch outside cannot close it; the user has to
        // press a button.
        builder.setCancelable(false);
        return builder.create();
    }
}
