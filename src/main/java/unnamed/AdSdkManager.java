/*
 * The app-facing entry of the ad SDK, one eager instance: init registers an SDK adapter with its
 * loader factory for each of four platforms, initializes them all and starts the heartbeat. A
 * single volatile switch decides whether ads are blocked, and requestAdConsent turns it back on
 * through the app's privacy dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.yao.guang.pack.dialog.PrivacyPolicyDialog;

/**
 * The ad SDK as the app sees it: its set-up, its switches and its own consent step.
 */
public class AdSdkManager {
    public static final int SDK_VERSION_CODE = AppConfig.VERSION_CODE;
    /**
     * Splits the code into two-digit fields, e.g. 1020304 gives 1020304 / 1000000 = 1, 102 % 100 =
     * 2 and 10203 % 100 = 3, so "1.2.3".
     */
    public static final String SDK_VERSION_NAME = (AppConfig.VERSION_CODE / 1000000) + "."
            + (AppConfig.VERSION_CODE / 10000 % 100) + "." + (AppConfig.VERSION_CODE / 100 % 100);

    private static final AdSdkManager INSTANCE = new AdSdkManager();

    private volatile boolean adsEnabled = true;

    private AdSdkManager() {
    }

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        AdSourceRegistry.register(new BaiduSdkAdapter(), new BaiduAdLoaderFactory());
        AdSourceRegistry.register(new GdtSdkAdapter(), new GdtAdLoaderFactory());
        AdSourceRegistry.register(new KuaishouSdkAdapter(), new KuaishouAdLoaderFactory());
        AdSourceRegistry.register(new CsjSdkAdapter(), new CsjAdLoaderFactory());
        // Runs only after all four registrations, with the start config taken from
        // AppContextHolder2.
        AdSourceRegistry.initAll(application, AppContextHolder2.getInitConfig());
        HeartbeatManager.start();
    }

    /** The ad SDK in this build has no consent page of its own: the app's privacy dialog is used. */
    public void checkConsent(ConsentCheckCallback callback) {
        if (callback != null) {
            // Always answers false, at once and on the caller's thread; a null callback gets
            // nothing.
            callback.onChecked(false);
        }
    }

    /** Asks for consent again once ads were switched off: consent is given only by the agree button. */
    public void requestAdConsent(Activity activity, AdStatusListener listener) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
        // The listener hears STATE_IDLE before the dialog opens; agreeing then gives STATE_LOADING
        // and onComplete after ads are enabled again, and the other choice gives STATE_LOADED with
        // the switch left as it was.
        listener.onStatusChanged(AdStatusListener.STATE_IDLE);
        dialog.show(() -> {
            setAdsEnabled(true);
            listener.onStatusChanged(AdStatusListener.STATE_LOADING);
            listener.onComplete();
        }, () -> listener.onStatusChanged(AdStatusListener.STATE_LOADED));
    }

    /** Ads are blocked once they were switched off (after the user revoked consent). */
    public boolean isAdBlocked() {
        return !adsEnabled;
    }

    public void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }

    /** Video ads have no switch of their own here: nothing reads it, so it is not kept. */
    public void setVideoAdsEnabled(boolean enabled) {
    }
}
