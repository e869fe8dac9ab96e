/*
 * The type-21 loader is CsjBiddingAd with a forwarding constructor; it overrides no method, so
 * loading, showing and failure reporting all behave as in that class.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * CSJ ad of type 21. How this type loads is not in the sources:
 * like the type-20 loader ({@link CsjBiddingAd}), it reports the type as no longer supported.
 */
public class CsjCustomLoader extends CsjBiddingAd {

    public CsjCustomLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdCallback3 callback, AdLoadParams adLoadParams, String logTag) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, logTag);
    }
}
