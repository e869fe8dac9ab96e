package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The CSJ (Pangle) ad source: starts the CSJ SDK with the app id of the init config.
 */
public class CsjSdkAdapter extends AdSource {

    private static final String SDK_NAME = Constants.AdPlatforms.csj;

    @Override
    public void requestAd(Context context, InitConfig adRequestInfo) {
        String appId = adRequestInfo.getCsjAppId();
        if (!TextUtils.isEmpty(appId)) {
            TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder().appId(appId).build());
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
