/*
 * Keeps all of ExpressFeedAd's loading and showing and overrides only getAdSourceType, so code
 * that branches on source type handles this draw ad as FEED.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * CSJ draw (full-height feed) ad (type 12): a template ad, loaded and shown like {@link ExpressFeedAd}.
 */
public class CsjDrawLoader extends ExpressFeedAd {

    public CsjDrawLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdCallback3 callback, AdLoadParams adLoadParams, String logTag) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, logTag);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
