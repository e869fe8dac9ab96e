/*
 * Shows download progress and offers a retry when a download fails. createView opens a horizontal
 * ProgressDialog on the given Activity and returns a callback that drives it; on failure that
 * dialog is dismissed and retry raises an AlertDialog on the current Activity from
 * ActivityTracker. Its buttons restart the request through load, close or exit the app depending
 * on whether the slot's UpdateInfo is forced, or report a cancel to the configured UpdateCallback.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class DownloadRetryHelper extends AdRequestBase {

    //重试
    public static void retry(DownloadRetryHelper slot) {
        slot.showRetryDialog();
    }

    //取消
    public static void cancel(DownloadRetryHelper slot) {
        // With no callback configured the cancel is dropped without effect.
        UpdateCallback callback = slot.listener.getConfig().getAdCallback();
        if (callback != null) {
            callback.onDownloadCancel();
        }
    }

    private void showRetryDialog() {
        // A forced update makes this dialog non-cancelable, so the back key cannot skip the
        // choice.
        new AlertDialog.Builder(ActivityTracker.getInstance().getCurrentActivity())
                .setCancelable(!adSlot.isForced())
                .setTitle("")
                .setMessage("是否重新下载？")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the request again through the inherited load.
                        load();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNeutralButton(adSlot.isForced() ? "" : "", //如果强制更新
                        new DialogInterface.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // For a forced update, declining quits the whole app; otherwise
                                // only this dialog closes.
                                if (getDownloadTask(DownloadRetryHelper.this).isForced()) { //如果强制更新
                                    ActivityTracker.getInstance().exitApp();
                                } else {
                                    dialog.dismiss();
                                }

                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel(DownloadRetryHelper.this);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();

    }

    public static UpdateInfo getDownloadTask(DownloadRetryHelper slot) {
        // Hands back the UpdateInfo this helper holds, which carries the forced flag.
        return slot.adSlot;
    }

    @Override
    public DownloadCallback3 createView(UpdateInfo slot, final Activity activity) {
        final ProgressDialog pd = new ProgressDialog(activity);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax(100);
        pd.setProgress(0);
        // Neither back nor outside taps close the progress dialog; only the callback's success or
        // failure does.
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        AdShowHelper.showDialog(pd);
        return new DownloadCallback3() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long current, long count) {
                // Scales bytes to a percent of the 100 max, e.g. 30 of 120 gives 0.25, shown as
                // 25.
                pd.setProgress((int) ((current * 1.0f / count) * 100));
            }

            @Override
            public void onFailure(Throwable error) {
                AdShowHelper.dismissDialog(pd);
                // 下载失败后询问是否重新下载
                retry(DownloadRetryHelper.this);
            }

            @Override
            public void onSuccess(File file) {
                AdShowHelper.dismissDialog(pd);
            }
        };
    }
}
