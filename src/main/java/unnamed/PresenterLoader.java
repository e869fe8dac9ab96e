/*
 * Waterfall loader for one ad position. load() turns every configured item whose platform is
 * registered in AdSourceRegistry into an AdLoader, then starts them one at a time. A failure
 * reported to StepListener posts loadNext, so the next loader starts. The first success is
 * forwarded to the event listener, and no further loader is started. When the list runs out, the
 * event listener gets one failure naming the host's placement.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 按广告位配置依次加载各代码位：一个失败后加载下一个，有一个成功即停止
 */
public class PresenterLoader {
    private final BaseAdPresenter presenter;
    private final AdHost2 host;
    private final AdCallback3 eventListener;
    private PositionConfigBean positionConfig;
    private final List<AdLoader> loaders = new ArrayList<>();
    private int index;
    private boolean cancelled;

    public PresenterLoader(BaseAdPresenter presenter, PositionConfigBean positionConfig, AdHost2 host, AdCallback3 eventListener) {
        this.presenter = presenter;
        this.positionConfig = positionConfig;
        this.host = host;
        this.eventListener = eventListener;
    }

    public void setPositionConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
    }

    public void load() {
        // Resets all state, so calling load again restarts the waterfall with a fresh list from
        // the first loader.
        cancelled = false;
        loaders.clear();
        index = 0;
        if (positionConfig != null) {
            for (PositionConfigBean.PositionConfigItem item : positionConfig.getAllConfigs()) {
                AdSourceRegistry.Entry entry = AdSourceRegistry.get(item.getAdPlatform());
                // Items with no registry entry, and factories that return null, are skipped
                // without counting as failures.
                if (entry == null) {
                    continue;
                }
                AdLoader loader = entry.loaderFactory.createLoader(AppContextHolder2.getContext(),
                        entry.adSource, item, new StepListener(), new AdLoadParams(), presenter.getTag());
                if (loader != null) {
                    loaders.add(loader);
                }
            }
        }
        // With a null config or no usable loaders, loadNext reports the failure at once.
        loadNext();
    }

    public void cancel() {
        // Only blocks further loaders and suppresses the success callback. A loader that is
        // already loading is not stopped here.
        cancelled = true;
    }

    private void loadNext() {
        if (cancelled) {
            return;
        }
        if (index >= loaders.size()) {
            if (eventListener != null) {
                eventListener.onAdFailed("no ad loaded for " + (host != null ? host.getPlacementId() : ""));
            }
            return;
        }
        // The post-increment leaves index pointing at the next loader to try. Example: with three
        // loaders, failures at 0 and 1 start loader 2. A failure there makes index 3, equal to the
        // size, so the failure is reported.
        loaders.get(index++).load();
    }

    private final class StepListener extends EmptyAdListener2 {
        @Override
        public void onAdLoaded() {
            if (!cancelled && eventListener != null) {
                eventListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            // Posting rather than calling loadNext directly lets the failing loader's callback
            // return before the next loader starts.
            AdTaskRunner.post(PresenterLoader.this::loadNext);
        }
    }
}
