/*
 * Load-count behaviour fixed to the reward-video ad source type and the code 10028.
 */
package unnamed;

import com.yao.guang.adcore.global.AdSourceType;

/**
 * 激励视频广告的加载次数统计
 */
public class RewardAdSource extends LoadCountBehavior {
    public RewardAdSource() { super(AdSourceType.REWARD_VIDEO, 10028); }
}
