/*
 * Takes every step of CsjFullScreenVideoLoader unchanged and overrides only getAdSourceType, so
 * source-type checks see type 16 as FULL_VIDEO.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * CSJ full-screen ad (type 16): loaded and shown like {@link CsjFullScreenVideoLoader}.
 */
public class CsjFullScreenLoader extends CsjFullScreenVideoLoader {

    public CsjFullScreenLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdCallback3 callback, AdLoadParams adLoadParams, String logTag) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, logTag);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }
}
