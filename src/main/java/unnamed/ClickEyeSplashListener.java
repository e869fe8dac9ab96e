/*
 * Listens for the splash ad's click-eye callback. On show, it attaches the ad's click-eye view to
 * the holder activity's content root and notifies the loader.
 */
package unnamed;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class ClickEyeSplashListener implements SplashClickEyeManager.Callback {
    public final CsjSplashLoader.SplashHolder activityHolder;
    public final CSJSplashAd splashAd;
    public final CsjSplashLoader callback;

    public ClickEyeSplashListener(CsjSplashLoader.SplashHolder activityHolder, CSJSplashAd splashAd, CsjSplashLoader callback) {
        this.activityHolder = activityHolder;
        this.splashAd = splashAd;
        this.callback = callback;
    }

    @Override
    public void onAdShow() {
        splashAd.showSplashClickEyeView((ViewGroup) activityHolder.activity.findViewById(android.R.id.content));
        callback.onClickEyeShown();
    }

    /**
     * The business code is ignored, and nothing happens on error.
     */
    @Override
    public void onAdError(int businessCode) {
    }
}
