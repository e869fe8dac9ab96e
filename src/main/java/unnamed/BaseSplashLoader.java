/*
 * Splash loader built on CsjFeedLoader that reports itself as a SPLASH source and gives subclasses
 * an onDetach hook when it is destroyed.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * CSJ self-render splash ad (type 6): a native ad shown as the splash, through the load's
 * renderer or the view a subclass puts in its place ({@link #prepareAd}).
 */
public class BaseSplashLoader extends CsjFeedLoader {

    public BaseSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                            AdCallback3 callback, AdLoadParams adLoadParams, String logTag) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, logTag);
    }

    /** The splash goes away (the loader is destroyed). */
    public void onDetach() {
    }

    @Override
    public void destroyAd() {
        // The hook runs before the parent's destroyAd, so subclass cleanup happens first.
        onDetach();
        super.destroyAd();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
