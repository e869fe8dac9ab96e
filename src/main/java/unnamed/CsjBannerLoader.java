/*
 * Reuses ExpressFeedAd's template loading and showing unchanged and overrides only the source
 * type, so code that branches on getAdSourceType treats this loader as a banner.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * CSJ banner ad (type 1): a template (express) banner, loaded and shown like {@link ExpressFeedAd}.
 */
public class CsjBannerLoader extends ExpressFeedAd {

    public CsjBannerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdCallback3 callback, AdLoadParams adLoadParams, String logTag) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, logTag);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }
}
