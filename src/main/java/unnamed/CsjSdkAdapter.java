/*
 * Initializes the CSJ SDK with the application context and this source's ad id as the app id, and
 * only then calls startLoading.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The CSJ (Pangle) ad source: starts the CSJ SDK with the source's app id.
 */
public class CsjSdkAdapter extends AdSource {

    private static final String SDK_NAME = Constants.AdPlatforms.csj;

    @Override
    public void requestAd(Context context, InitConfig adRequestInfo) {
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder().appId(getAdId()).build());
        startLoading();
    }

    @Override
    public String getAdSourceName() {
        return SDK_NAME;
    }
}
