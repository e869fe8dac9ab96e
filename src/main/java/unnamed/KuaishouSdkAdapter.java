package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * The Kuaishou ad source: starts the Kuaishou SDK with the app id of the init config.
 */
public class KuaishouSdkAdapter extends AdSource {

    private static final String SDK_NAME = Constants.AdPlatforms.kuaiShou;

    @Override
    public void requestAd(Context context, InitConfig adRequestInfo) {
        String appId = adRequestInfo.getKsAppId();
        if (!TextUtils.isEmpty(appId)) {
            KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder().appId(appId).build());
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
