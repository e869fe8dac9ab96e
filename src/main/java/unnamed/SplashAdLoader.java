/*
 * Splash loader that draws a SplashStyle1Ad into the container from the load parameters when there
 * is one, and otherwise leaves preparation to BaseSplashLoader. The newest ad is kept so that its
 * animator can be canceled when it is replaced or when the loader detaches.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 开屏广告资源管理类
 */
public class SplashAdLoader extends BaseSplashLoader {

    /**
     * Null until prepareAd builds an ad with a container, and null again after onDetach.
     */
    public SplashStyle1Ad splashAd;

    public SplashAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback3 callback, AdLoadParams params, String tag) {
        super(context, source, positionConfigItem, callback, params, tag);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (splashAd != null) {
            splashAd.cancelAnimator();
            splashAd = null;
        }
    }

    @Override
    public NativeAdViewHolder prepareAd(NativeAdViewHolder nativeAdViewHolder) {
        ViewGroup container = loadParams == null ? null : loadParams.getContainer();
        // With no load parameters or no container, the base class prepares the ad and splashAd is
        // left as it was.
        if (container == null) {
            return super.prepareAd(nativeAdViewHolder);
        }
        SplashStyle1Ad newSplashAd = new SplashStyle1Ad(context, container);
        // The earlier ad's animator is stopped before the reference is replaced.
        if (splashAd != null) {
            splashAd.cancelAnimator();
        }
        splashAd = newSplashAd;
        return newSplashAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
