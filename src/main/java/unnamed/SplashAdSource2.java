package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 开屏广告的加载次数统计：每个开屏类型的加载器加载完成计一次
 */
public class SplashAdSource2 implements AdBehaviorListener {
    private final AtomicInteger loadCount = new AtomicInteger();

    @Override
    public void preload(AdLoader loader, BehaviorCallback callback) {
        if (loader != null && loader.getAdSourceType() == AdSourceType.SPLASH) {
            callback.onResult(String.valueOf(loadCount.incrementAndGet()));
        }
    }

    @Override
    public void report(BehaviorCallback callback) {
    }

    @Override
    public int getTypeId() {
        return 10027;
    }
}
