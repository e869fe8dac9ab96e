/*
 * Type 23 adds nothing to CsjSplashLoader except a constructor that forwards its arguments, so the
 * bidding token, loading, showing and the click-eye hand-off all run exactly as they do there.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * CSJ splash ad of type 23 (template splash): loads and shows like {@link CsjSplashLoader}.
 */
public class CsjSplashExpressLoader extends CsjSplashLoader {

    public CsjSplashExpressLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  AdCallback3 callback, AdLoadParams adLoadParams, String logTag) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, logTag);
    }
}
