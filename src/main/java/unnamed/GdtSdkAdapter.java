package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * The GDT ad source: starts the GDT SDK with the app id of the init config.
 */
public class GdtSdkAdapter extends AdSource {

    private static final String SDK_NAME = Constants.AdPlatforms.gdt;

    @Override
    public void requestAd(Context context, InitConfig adRequestInfo) {
        String appId = adRequestInfo.getGdtAppId();
        if (!TextUtils.isEmpty(appId)) {
            GDTAdSdk.init(context.getApplicationContext(), appId);
            startLoading();
        } else {
            DebugLog.printErrorQuiet(null, SDK_NAME + " app id is empty");
        }
    }

    @Override
    public String getAdSourceName() {
        return SDK_NAME;
    }
}
