/*
 * Ad source whose request step initialises the Kuaishou SDK with the app id from getAdId() and
 * then calls startLoading. Its name is the constant the loader factory matches against.
 */
package unnamed;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * The Kuaishou ad source: starts the Kuaishou SDK with the source's app id.
 */
public class KuaishouSdkAdapter extends AdSource {

    private static final String SDK_NAME = Constants.AdPlatforms.kuaiShou;

    @Override
    public void requestAd(Context context, InitConfig adRequestInfo) {
        // Init runs on every requestAd call, always before startLoading. The adRequestInfo
        // argument is not read.
        KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder().appId(getAdId()).build());
        startLoading();
    }

    @Override
    public String getAdSourceName() {
        return SDK_NAME;
    }
}
