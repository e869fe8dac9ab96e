package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 执行瀑布流配置请求（每个键一个单线程执行器）。没有策略服务时，配置取自本地的广告位配置
 * （{@link AdConfigCenter}），没有时回报失败。结果在主线程回调。
 */
public final class WaterfallExecutor {
    private static final Map<String, WaterfallExecutor> EXECUTORS = new ConcurrentHashMap<>();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private WaterfallExecutor() {
    }

    public static WaterfallExecutor getInstance(String key) {
        String name = key != null ? key : "";
        WaterfallExecutor executor = EXECUTORS.get(name);
        if (executor == null) {
            executor = new WaterfallExecutor();
            WaterfallExecutor old = ((ConcurrentHashMap<String, WaterfallExecutor>) EXECUTORS).putIfAbsent(name, executor);
            if (old != null) {
                executor = old;
            }
        }
        return executor;
    }

    public void submit(WaterfallRequest request) {
        executor.execute(() -> {
            PositionConfigBean config = AdConfigCenter.getPositionConfig(request.placementId);
            AdTaskRunner.post(() -> {
                if (request.listener == null) {
                    return;
                }
                if (config != null) {
                    request.listener.onConfigLoaded(config);
                } else {
                    request.listener.onLoadFailed(-1, "no waterfall config for " + request.placementId);
                }
            });
        });
    }
}
