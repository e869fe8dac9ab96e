/*
 * Reacts to the splash click-eye manager. On show, it draws the CSJ splash ad's click-eye view
 * into the holder's container and then clears the manager; errors are ignored.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class SplashClickEyeListener  implements SplashClickEyeManager.Callback{

    public final CsjSplashLoader.SplashHolder activityRef;
    public final CSJSplashAd splashAd;


    public SplashClickEyeListener(CsjSplashLoader.SplashHolder activityRef, CSJSplashAd splashAd) {
        this.activityRef = activityRef;
        this.splashAd = splashAd;
    }

    @Override
    public void onAdShow() {
        splashAd.showSplashClickEyeView(activityRef.container);
        SplashClickEyeManager.getInstance().clear();
    }

    @Override
    public void onAdError(int errorCode) {

    }
}
