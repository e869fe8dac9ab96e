/*
 * Shows the GDTAdSdk open-or-install dialog and reports to a GdtApkListener and StatsReporter2
 * what the dialog offered and which button was pressed. The SDK's return value is stored in static
 * dialogType, and the button callbacks later read it to choose INSTALL (value 1) or OPEN (any
 * other value). Each report carries that value and a stage: -100 when shown, 0 for start, 1 for
 * finish.
 */
package unnamed;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.adsource.gdtsource.apk.GdtApkType;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtOpenOrInstallHelper {
    /**
     * Stays -100 until the first dialog. It is shared by all calls, so a second dialog overwrites
     * the value read by the first dialog's buttons.
     */
    private static int dialogType = -100;


    /**
     * The first argument is 1 for install and 2 otherwise (0 when no app is found). The second is
     * the stage.
     */
    private static void reportDialogEvent(int show, final int finish) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dialog_click_listener", show);
            jsonObject.put("show_open_orInstall", finish);
            StatsReporter2.report("check_open_or_Install", jsonObject);
        } catch (JSONException jSONException) {

            jSONException.printStackTrace();
        }
    }

    private static void notifyStart(final GdtApkListener gdtApkComponent) {
        if (dialogType == 1) {
            gdtApkComponent.onDownloadStart(GdtApkType.Type.INSTALL);
            reportDialogEvent(1, 0);
        } else {
            gdtApkComponent.onDownloadStart(GdtApkType.Type.OPEN);
            reportDialogEvent(2, 0);
        }
    }

    public static void runDefaultAction(GdtApkListener gdtApkComponent) {
        notifyStart(gdtApkComponent);
    }

    private static void notifyFinish(final GdtApkListener gdtApkComponent) {
        if (dialogType == 1) {
            gdtApkComponent.onDownloadFinish(GdtApkType.Type.INSTALL);
            reportDialogEvent(1, 1);
        } else {
            gdtApkComponent.onDownloadFinish(GdtApkType.Type.OPEN);
            reportDialogEvent(2, 1);
        }
    }

    public static void runDialogAction(GdtApkListener gdtApkComponent) {
        notifyFinish(gdtApkComponent);
    }

    public static void showOpenOrInstallDialog(final GdtApkListener
                                                       gdtApkComponent) {
        final int result = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
            @Override
            public void onButtonClick(int i) {
                // Button 1 leads to onDownloadStart; any other button leads to onDownloadFinish.
                if (i == 1) {
                    runDefaultAction(gdtApkComponent);
                } else {
                    runDialogAction(gdtApkComponent);
                }
            }
        });
        // It is assigned only after the SDK call returns, so a button callback that ran before
        // this line would read the previous value.
        dialogType = result;
        // Result 0 tells the listener NO_APP at once, while 1 and 2 only report. Any other value
        // sends no report but is still stored.
        if (result == 0) {
            gdtApkComponent.onDownloadFinish(GdtApkType.Type.NO_APP);

            reportDialogEvent(0, -100);
        } else if (result == 1) {
            reportDialogEvent(1, -100);

        } else if (result == 2) {
            reportDialogEvent(2, -100);

        }
    }
}
