/*
 * Counts loads for one ad source type. preload bumps an atomic counter only for loaders of the
 * configured type and hands the new count to the callback as a string. report does nothing.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一种广告类型的加载次数统计：该类型的加载器每加载完成计一次
 */
public class LoadCountBehavior implements AdBehaviorListener {
    private final AdSourceType type;
    private final int typeId;
    private final AtomicInteger loadCount = new AtomicInteger();

    public LoadCountBehavior(AdSourceType type, int typeId) {
        this.type = type;
        this.typeId = typeId;
    }

    @Override
    public void preload(AdLoader loader, BehaviorCallback callback) {
        if (loader != null && loader.getAdSourceType() == type) {
            // incrementAndGet makes the first match send "1" and the second "2". A null loader or
            // another type neither counts nor calls back.
            callback.onResult(String.valueOf(loadCount.incrementAndGet()));
        }
    }

    @Override
    public void report(BehaviorCallback callback) {
    }

    @Override
    public int getTypeId() {
        return typeId;
    }
}
