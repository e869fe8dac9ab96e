/*
 * Type 22 differs from ExpressFeedAd only in reporting FEED from getAdSourceType; loading, showing
 * and the constructor arguments pass through unchanged.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * CSJ template (express) feed ad (type 22): loaded and shown like {@link ExpressFeedAd}.
 */
public class CsjExpressFeedLoader extends ExpressFeedAd {

    public CsjExpressFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdCallback3 callback, AdLoadParams adLoadParams, String logTag) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, logTag);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
