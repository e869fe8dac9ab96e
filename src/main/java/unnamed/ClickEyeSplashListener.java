package unnamed;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class ClickEyeSplashListener implements SplashController.Listener {
    public final SplashDisplayHelper activityHolder;
    public final CSJSplashAd splashAd;
    public final SplashController callback;

    public ClickEyeSplashListener(SplashDisplayHelper activityHolder, CSJSplashAd splashAd, SplashController callback) {
        this.activityHolder = activityHolder;
        this.splashAd = splashAd;
        this.callback = callback;
    }

    @Override
    public void onSplashShown() {
        splashAd.showSplashClickEyeView((ViewGroup) activityHolder.activity.findViewById(android.R.id.content));
        callback.onClickEyeShown();
    }

    @Override
    public void onSplashError(int businessCode) {
    }
}
