package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 横幅广告的加载次数统计：每个横幅类型的加载器加载完成计一次
 */
public class BannerAdSource implements AdBehaviorListener {
    private final AtomicInteger loadCount = new AtomicInteger();

    @Override
    public void preload(AdLoader loader, BehaviorCallback callback) {
        if (loader != null && loader.getAdSourceType() == AdSourceType.BANNER) {
            callback.onResult(String.valueOf(loadCount.incrementAndGet()));
        }
    }

    @Override
    public void report(BehaviorCallback callback) {
    }

    @Override
    public int getTypeId() {
        return 10029;
    }
}
