package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 激励视频广告的加载次数统计：每个激励视频类型的加载器加载完成计一次
 */
public class RewardAdSource implements AdBehaviorListener {
    private final AtomicInteger loadCount = new AtomicInteger();

    @Override
    public void preload(AdLoader loader, BehaviorCallback callback) {
        if (loader != null && loader.getAdSourceType() == AdSourceType.REWARD_VIDEO) {
            callback.onResult(String.valueOf(loadCount.incrementAndGet()));
        }
    }

    @Override
    public void report(BehaviorCallback callback) {
    }

    @Override
    public int getTypeId() {
        return 10028;
    }
}
