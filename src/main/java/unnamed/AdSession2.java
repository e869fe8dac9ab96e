package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 一个广告位的一次加载与展示。
 * <p>
 * 加载（{@link #start()}）：读广告位配置（{@link AdConfigCenter}），为每个代码位找到广告源
 * （{@link AdSourceRegistry}）并由其工厂造出加载器。先并行加载全部竞价代码位，再按瀑布流顺序
 * （排序值小者先，同序价高者先）逐个加载，直到有一个加载成功，
 * 或剩下的代码位配置价都低于已有最高价。价格最高者胜出，竞价加载器得到胜败通知；
 * 然后通知 {@link AdListener2#onAdLoaded()}。全部失败时通知 {@link AdListener2#onAdFailed(String)}。
 * <p>
 * 展示（{@link #show(Activity, int)}）：胜出的加载器展示广告；广告的展示、点击等事件经监听器转给宿主，
 * 并上报展示与点击事件。
 */
public class AdSession2 {
    private static final String TAG = "AdSession2";
    /** 整个加载的超时 */
    private static final long DEFAULT_LOAD_TIMEOUT_MS = 10_000L;

    private final Context context;
    private final AdConfig4 config;
    private final AdListener2 listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String sessionId = UUID.randomUUID().toString();
    private final Runnable timeoutTask = this::onLoadTimeout;

    private AdLoadParams params;
    private Activity activity;

    private final List<AdLoader> biddingLoaders = new ArrayList<>();
    private final List<AdLoader> waterfallLoaders = new ArrayList<>();
    private final List<AdLoader> finishedLoaders = new ArrayList<>();
    private int waterfallIndex;
    private AdLoader currentWaterfallLoader;
    private boolean waterfallDone;
    private AdLoader winner;
    private AdLoader shownLoader;

    private boolean loading;
    private boolean finished;
    private boolean paused;
    private boolean destroyed;
    /** 加载完成后立即展示（在宿主容器中展示） */
    private boolean showWhenLoaded;
    private AdConfig3 adInfo;

    public AdSession2(Context context, AdConfig4 config, AdLoadParams params, AdListener2 listener) {
        this.context = context;
        this.config = config;
        this.params = params != null ? params : new AdLoadParams();
        this.listener = listener;
    }

    // ------------------------------------------------------------------ 宿主调用

    public String getAdId() {
        return config.getPlacementId();
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    /** 加载（已在加载或已加载好时不重复加载） */
    public void start() {
        post(() -> {
            if (destroyed || loading || (winner != null && winner.isReady())) {
                return;
            }
            startLoading();
        });
    }

    /** 重新加载：放弃已加载的广告，重新走一遍加载 */
    public void stop() {
        post(() -> {
            if (destroyed || loading) {
                return;
            }
            releaseLoaders();
            startLoading();
        });
    }

    /** 加载到 params 的容器中，加载好后立即展示 */
    public void loadAd(Activity activity, AdLoadParams params) {
        if (params != null) {
            this.params = params;
        }
        this.activity = activity;
        post(() -> {
            if (destroyed) {
                return;
            }
            if (winner != null && winner.isReady()) {
                show(this.activity, -1);
                return;
            }
            showWhenLoaded = true;
            if (!loading) {
                startLoading();
            }
        });
    }

    /** 展示已加载好的广告 */
    public void show(Activity activity, int index) {
        if (activity != null) {
            this.activity = activity;
        }
        post(() -> {
            if (destroyed) {
                return;
            }
            AdLoader loader = winner;
            if (loader == null || !loader.isReady()) {
                AdError3 error = new AdError3(-1, "no loaded ad for " + getAdId());
                listener.dispatchAdError(error);
                listener.onAdReady();
                return;
            }
            shownLoader = loader;
            BiddingRewardControl.backfillOnShow(loader, secondBest(loader), null);
            loader.show(this.activity);
        });
    }

    public void pause() {
        paused = true;
    }

    /** 关闭：停止等待展示，恢复暂停 */
    public void dispose() {
        paused = false;
        showWhenLoaded = false;
        if (shownLoader != null && activity != null) {
            shownLoader.onResume(activity);
        }
    }

    /** 释放已加载与已展示的广告，之后可重新加载 */
    public void reset() {
        post(() -> {
            handler.removeCallbacks(timeoutTask);
            releaseLoaders();
            finished = false;
            loading = false;
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(timeoutTask);
        post(this::releaseLoaders);
    }

    public AdConfig3 getAdInfo() {
        return adInfo;
    }

    public AdLoader getAdLoader() {
        return winner;
    }

    public AdLoadParams getAdParams() {
        return params;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAccountId() {
        try {
            return com.syvetor.basis.componentprovider.ComponentManager.Companion.getInstance().getUserService().getUserId();
        } catch (Throwable t) {
            return null;
        }
    }

    public String getDeviceId() {
        try {
            return AppContextHolder2.getDeviceId(context);
        } catch (Throwable t) {
            return null;
        }
    }

    public String getDeviceInfo() {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + " " + android.os.Build.VERSION.SDK_INT;
    }

    // ------------------------------------------------------------------ 加载

    private void startLoading() {
        finished = false;
        winner = null;
        shownLoader = null;
        adInfo = null;
        biddingLoaders.clear();
        waterfallLoaders.clear();
        finishedLoaders.clear();
        waterfallIndex = 0;
        currentWaterfallLoader = null;
        waterfallDone = false;

        PositionConfigBean positionConfig = AdConfigCenter.getPositionConfig(getAdId());
        if (positionConfig == null || positionConfig.isEmpty()) {
            fail("no ad config for placement " + getAdId());
            return;
        }
        if (AdConfigCenter.isPositionClosed(getAdId())) {
            fail("placement " + getAdId() + " is closed");
            return;
        }
        listener.dispatchAdInfo(new AdError2(0, getAdId()));
        createLoaders(positionConfig);
        if (biddingLoaders.isEmpty() && waterfallLoaders.isEmpty()) {
            fail("no ad source can load placement " + getAdId());
            return;
        }
        loading = true;
        handler.postDelayed(timeoutTask, DEFAULT_LOAD_TIMEOUT_MS);
        DebugLog.printDebug(TAG, getAdId() + ": " + biddingLoaders.size() + " bidding, "
                + waterfallLoaders.size() + " waterfall loaders");
        waterfallDone = waterfallLoaders.isEmpty();
        if (biddingLoaders.isEmpty()) {
            loadNextWaterfall();
        } else {
            for (AdLoader loader : new ArrayList<>(biddingLoaders)) {
                loader.load();
            }
        }
    }

    private void createLoaders(PositionConfigBean positionConfig) {
        List<PositionConfigBean.PositionConfigItem> bidItems = positionConfig.getBidConfigs();
        if (bidItems != null) {
            for (PositionConfigBean.PositionConfigItem item : bidItems) {
                AdLoader loader = createLoader(item);
                if (loader != null) {
                    loader.setBiddingEnabled(true);
                    biddingLoaders.add(loader);
                }
            }
        }
        List<PositionConfigBean.PositionConfigItem> items = positionConfig.getAdConfig();
        if (items != null) {
            List<PositionConfigBean.PositionConfigItem> sorted = new ArrayList<>(items);
            Collections.sort(sorted, (a, b) -> {
                int byOrder = Integer.compare(a.getPriorityS(), b.getPriorityS());
                return byOrder != 0 ? byOrder : Double.compare(b.getThirdEcpm(), a.getThirdEcpm());
            });
            for (PositionConfigBean.PositionConfigItem item : sorted) {
                AdLoader loader = createLoader(item);
                if (loader != null) {
                    waterfallLoaders.add(loader);
                }
            }
        }
        List<AdLoader> all = new ArrayList<>(biddingLoaders);
        all.addAll(waterfallLoaders);
        for (int i = 0; i < all.size(); i++) {
            all.get(i).nextLoader = i + 1 < all.size() ? all.get(i + 1) : null;
        }
        for (AdLoader loader : all) {
            loader.soundMode = positionConfig.isMuted() ? 1 : 0;
        }
    }

    private AdLoader createLoader(PositionConfigBean.PositionConfigItem item) {
        AdSourceRegistry.Entry entry = AdSourceRegistry.get(item.getAdPlatform());
        if (entry == null) {
            DebugLog.printWarn(TAG, getAdId() + ": no ad source " + item.getAdPlatform());
            return null;
        }
        LoaderListener loaderListener = new LoaderListener();
        AdLoader loader;
        try {
            loader = entry.loaderFactory.createLoader(context, entry.adSource, item, loaderListener, params, TAG + "_" + getAdId());
        } catch (Throwable t) {
            DebugLog.printErrorQuiet(TAG, getAdId() + ": cannot create loader of " + item.getAdPlatform() + ": " + t);
            return null;
        }
        if (loader == null) {
            return null;
        }
        loaderListener.loader = loader;
        loader.sceneAdId = getAdId();
        return loader;
    }

    /** 瀑布流的下一个代码位；没有可加载的代码位时结束 */
    private void loadNextWaterfall() {
        if (!loading) {
            return;
        }
        double best = bestLoadedPrice();
        while (!waterfallDone && waterfallIndex < waterfallLoaders.size()) {
            AdLoader next = waterfallLoaders.get(waterfallIndex++);
            if (best > 0 && next.currentPrice > 0 && next.currentPrice < best) {
                // 其余代码位的配置价都低于已有最高价：不再加载
                break;
            }
            currentWaterfallLoader = next;
            next.load();
            return;
        }
        currentWaterfallLoader = null;
        waterfallDone = true;
        complete();
    }

    private int pendingBidding() {
        int pending = 0;
        for (AdLoader loader : biddingLoaders) {
            if (!finishedLoaders.contains(loader)) {
                pending++;
            }
        }
        return pending;
    }

    private double bestLoadedPrice() {
        double best = 0;
        for (AdLoader loader : finishedLoaders) {
            if (loader.isLoaded() && loader.getEcpm() > best) {
                best = loader.getEcpm();
            }
        }
        return best;
    }

    private void onLoaderFinished(AdLoader loader, boolean success, String message) {
        if (!loading || loader == null || finishedLoaders.contains(loader)) {
            return;
        }
        finishedLoaders.add(loader);
        if (success) {
            loader.markLoaded();
            try {
                AdLoadManager.getInstance().loadAll(loader);
            } catch (Throwable t) {
                DebugLog.printErrorQuiet(TAG, "behaviour stats: " + t);
            }
        } else {
            loader.markFailed();
            DebugLog.printDebug(TAG, getAdId() + ": " + loader.getLogPrefix() + "failed: " + message);
        }
        if (biddingLoaders.contains(loader)) {
            // 竞价代码位全部返回后开始瀑布流
            if (pendingBidding() == 0) {
                if (waterfallDone) {
                    complete();
                } else {
                    loadNextWaterfall();
                }
            }
            return;
        }
        if (loader == currentWaterfallLoader) {
            currentWaterfallLoader = null;
            if (success) {
                // 瀑布流有一个代码位加载成功：与竞价结果比价
                waterfallDone = true;
                complete();
            } else {
                loadNextWaterfall();
            }
        }
    }

    /** 选出价格最高的已加载广告 */
    private void complete() {
        if (!loading) {
            return;
        }
        loading = false;
        handler.removeCallbacks(timeoutTask);
        AdLoader best = null;
        for (AdLoader loader : finishedLoaders) {
            if (loader.isLoaded() && (best == null || loader.getEcpm() > best.getEcpm())) {
                best = loader;
            }
        }
        if (best == null) {
            fail("all ad sources failed for placement " + getAdId());
            return;
        }
        winner = best;
        finished = true;
        AdLoader second = secondBest(best);
        for (AdLoader loader : finishedLoaders) {
            if (loader != best && loader.isLoaded() && loader.isBiddingEnabled()) {
                loader.onLoadLost(best);
            }
        }
        if (best.isBiddingEnabled()) {
            BiddingRewardControl.backfillBeforeShow(best, second);
        }
        adInfo = buildAdInfo(best);
        DebugLog.printDebug(TAG, getAdId() + ": winner " + best.getLogPrefix() + best.getEcpm());
        listener.onAdLoaded();
        if (showWhenLoaded) {
            showWhenLoaded = false;
            show(activity, -1);
        }
    }

    private AdLoader secondBest(AdLoader best) {
        AdLoader second = null;
        for (AdLoader loader : finishedLoaders) {
            if (loader != best && loader.isLoaded() && (second == null || loader.getEcpm() > second.getEcpm())) {
                second = loader;
            }
        }
        return second;
    }

    private AdConfig3 buildAdInfo(AdLoader loader) {
        AdConfig3 info = new AdConfig3();
        info.setSourceType(loader.getAdSourceType());
        info.setEcpm(loader.getEcpm());
        info.setAdId(loader.getPositionId());
        info.setPlacementId(getAdId());
        info.setAdUnitId(loader.getPositionId());
        info.setPriority(loader.priority);
        if (loader.getAdSource() != null) {
            info.setAppKey(loader.appId);
            info.setDescription(loader.getAdSource().getAdSourceName());
        }
        return info;
    }

    private void onLoadTimeout() {
        if (!loading) {
            return;
        }
        if (bestLoadedPrice() > 0 || hasLoaded()) {
            complete();
        } else {
            fail("load timeout for placement " + getAdId());
        }
    }

    private boolean hasLoaded() {
        for (AdLoader loader : finishedLoaders) {
            if (loader.isLoaded()) {
                return true;
            }
        }
        return false;
    }

    private void fail(String message) {
        loading = false;
        finished = true;
        showWhenLoaded = false;
        handler.removeCallbacks(timeoutTask);
        DebugLog.printWarn(TAG, message);
        listener.onAdFailed(message);
    }

    private void releaseLoaders() {
        List<AdLoader> all = new ArrayList<>(biddingLoaders);
        all.addAll(waterfallLoaders);
        for (AdLoader loader : all) {
            loader.destroy();
        }
        biddingLoaders.clear();
        waterfallLoaders.clear();
        finishedLoaders.clear();
        winner = null;
        shownLoader = null;
        adInfo = null;
    }

    private void post(Runnable task) {
        AdTaskRunner.post(task);
    }

    private void reportEvent(AdLoader loader, boolean click) {
        if (loader == null || loader.getAdSource() == null) {
            return;
        }
        String sourceName = loader.getAdSource().getAdSourceName();
        String positionId = loader.getPositionId();
        int adStyle = loader.positionConfigItem != null ? loader.positionConfigItem.getAdStyle() : 0;
        Map<String, Object> params = new HashMap<>();
        params.put("ecpm", loader.getEcpm());
        params.put("session_id", sessionId);
        PoolStatistics.getInstance().recordEvent(click ? "ad_click" : "ad_show", getAdId() + "|" + sourceName + "|" + positionId);
        BackgroundExecutor.getInstance().execute(() -> {
            try {
                AdEventReporter reporter = AdEventReporter.getInstance(context);
                if (click) {
                    reporter.reportAdClick(config, sourceName, positionId, adStyle, params);
                } else {
                    reporter.reportAdShowBasic(config, sourceName, positionId, adStyle, params);
                }
            } catch (Throwable t) {
                DebugLog.printErrorQuiet(TAG, "report " + (click ? "click" : "show") + " failed: " + t);
            }
        });
    }

    /**
     * 一个加载器的事件：加载结果交给会话，展示后的事件转给宿主的监听器
     */
    private final class LoaderListener implements AdListener2 {
        AdLoader loader;

        private boolean isShown() {
            return loader != null && loader == shownLoader;
        }

        @Override
        public void onAdLoaded() {
            post(() -> onLoaderFinished(loader, true, null));
        }

        @Override
        public void onAdFailed(String error) {
            post(() -> onLoaderFinished(loader, false, error));
        }

        @Override
        public void onAdClicked() {
            post(() -> {
                reportEvent(loader, true);
                listener.onAdClicked();
            });
        }

        @Override
        public void onAdClosed() {
            post(listener::onAdClosed);
        }

        @Override
        public void onAdRendered() {
            post(listener::onAdRendered);
        }

        @Override
        public void onAdReady() {
            post(listener::onAdReady);
        }

        @Override
        public void onAdExposed() {
            post(listener::onAdExposed);
        }

        @Override
        public void onAdPlayed() {
            post(() -> {
                if (!isShown() && loader != null) {
                    shownLoader = loader;
                }
                reportEvent(loader, false);
                listener.onAdPlayed();
            });
        }

        @Override
        public void onSkippedVideo() {
            post(listener::onSkippedVideo);
        }

        @Override
        public void onAdDismissed() {
            post(listener::onAdDismissed);
        }

        @Override
        public void dispatchAdError(AdError3 error) {
            post(() -> listener.dispatchAdError(error));
        }

        @Override
        public void dispatchAdInfo(AdError2 info) {
            post(() -> listener.dispatchAdInfo(info));
        }

        @Override
        public void dispatchAdStatus(AdError3 status) {
            post(() -> listener.dispatchAdStatus(status));
        }
    }

    /**
     * 瀑布流统计：最高价、开始、发送
     */
    public static class Reporter {
        private final AdSession2 session;

        public Reporter(AdSession2 session) {
            this.session = session;
        }

        public void report(double bestPrice, String bestSourceName, String placementId) {
            PoolStatistics.getInstance().recordEvent("waterfall_best_price",
                    placementId + "|" + bestSourceName + "|" + bestPrice);
        }

        public void start() {
            PoolStatistics.getInstance().recordEvent("waterfall_start", session != null ? session.getAdId() : "");
        }

        public void send() {
            PoolStatistics.getInstance().recordEvent("waterfall_send", session != null ? session.getAdId() : "");
        }
    }
}
