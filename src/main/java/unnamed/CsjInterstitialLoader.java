/*
 * Everything except the source type comes from CsjFullScreenVideoLoader; returning INTERACTION
 * from getAdSourceType makes code that branches on source type treat this full-screen ad as an
 * interstitial.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * CSJ interstitial ad (type 2): the SDK's full-screen ad, loaded and shown like {@link CsjFullScreenVideoLoader}.
 */
public class CsjInterstitialLoader extends CsjFullScreenVideoLoader {

    public CsjInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdCallback3 callback, AdLoadParams adLoadParams, String logTag) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, logTag);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }
}
