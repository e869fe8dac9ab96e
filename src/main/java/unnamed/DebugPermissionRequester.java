/*
 * Requests a permission through PermissionUtils and, once it is granted, shows a debug panel
 * holding an information-edit item built from the stored Activity. On denial it may show an alert
 * and then launches another screen. A static helper maps a device source string to a tag. The
 * Activity passed to the constructor is the one every callback uses.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.main.debug.InformationEdit;
import com.yao.guang.debugtools.model.DebugModel;

import java.util.List;

public class DebugPermissionRequester {

    private Activity activity;

    public DebugPermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static accessor that lets the anonymous callback reach the requester's activity field.
     */
    public static Activity getActivity(DebugPermissionRequester requester) {
        return requester.activity;
    }

    /**
     * Compares the source from DeviceInfoBuilder.getOrDefaultSource(true) against a series of
     * decoded constants and AdConfig5.unknownValue. It returns the tag paired with the first
     * match, and an empty string when nothing matches.
     */
    public static String getDeviceTag() {
        String source = DeviceInfoBuilder.getOrDefaultSource(true);
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source))
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        if (AdConfig5.unknownValue.equals(source)) return StringDecoder.decode(new byte[]{}, new byte[]{});
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source))
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source))
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        return "";
    }

    public void requestDebugPermission() {
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .rationale((activity1, shouldRequest) -> shouldRequest.again(true)).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        DebugPanel.with(AppHelper.getApplication())
                                .add(DebugModel.newDebugModel(AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .appendItem(InformationEdit.create(getActivity(DebugPermissionRequester.this))))
                                .show();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // The alert appears only when at least one permission was denied
                        // permanently; the launch below runs on every denial.
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppHelper.showAlertDialog(getActivity(DebugPermissionRequester.this), StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                        }
                        ActivityLauncher.launch(getActivity(DebugPermissionRequester.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }
}
