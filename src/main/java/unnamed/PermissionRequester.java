/*
 * Requests a permission through PermissionUtils and, once it is granted, opens a DebugPanel
 * listing an app debug model and an SDK model whose action shows SdkInformationDisplay. On denial
 * it shows an alert only if some permission was denied forever, and in either denial case it then
 * launches an activity through ActivityLauncher. The rationale callback always asks again, and the
 * request screen is set to full screen.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.main.debug.InformationDisplay;
import com.syvetor.main.debug.SdkInformationDisplay;
import com.yao.guang.debugtools.model.DebugModel;

import java.util.List;

public class PermissionRequester {

    public static void requestPermissions(Activity activity) {
        PermissionUtils.permission(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                .rationale((transActivity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // Both models are built inside the grant callback, so the panel appears
                        // only after the permission is granted.
                        DebugModel debugVersionModel = InformationDisplay.createDebugModel(activity);
                        DebugModel sdkVersionModel = DebugModel.newDebugModel(activity,
                                StringDecoder.decode(new byte[]{}, new byte[]{}), () -> {
                            SdkInformationDisplay.show(activity);
                        });
                        DebugPanel.with(AppHelper.getApplication())
                                .add(debugVersionModel)
                                .add(sdkVersionModel)
                                .show();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // A permanently denied permission can no longer be requested by the app,
                        // so the alert is shown only then; the launch below runs for both kinds of
                        // denial.
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppHelper.showAlertDialog(activity,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                        }
                        ActivityLauncher.launch(activity,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }
}
