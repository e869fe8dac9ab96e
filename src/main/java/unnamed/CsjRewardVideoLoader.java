/*
 * Passes its constructor arguments to BaseRewardLoader and overrides nothing, so type-4 loads
 * follow that class step for step.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * CSJ reward video ad (type 4): loads and shows like {@link BaseRewardLoader}.
 */
public class CsjRewardVideoLoader extends BaseRewardLoader {

    public CsjRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdCallback3 callback, AdLoadParams adLoadParams, String logTag) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, logTag);
    }
}
