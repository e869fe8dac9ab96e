/*
 * Reward video loader that takes all its loading behavior from BaseRewardLoader and only reports
 * the REWARD_VIDEO source type.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 激励视频广告资源管理类
 */
public class RewardVideoAdLoader extends BaseRewardLoader {

    public RewardVideoAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, AdCallback3 callback, AdLoadParams params, String tag) {
        super(context, source, item, callback, params, tag);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
