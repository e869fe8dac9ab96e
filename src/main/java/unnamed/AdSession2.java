/*
 * Carries one placement's ad through loading and showing. The public entry points and every loader
 * callback post their work through AdTaskRunner.post, so load state is changed only inside posted
 * tasks. startLoading() builds a linked chain of loaders and a step; loader results come back
 * through LoaderListener into onLoaderFinished(), and the waterfall state reports its end through
 * StateListener into complete() or fail(). The flags loading, finished and destroyed, together
 * with winner and shownLoader, are the shared state these tasks read. releaseLoaders() clears that
 * state so the session can load again, while destroy() makes every later load or show task return.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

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
 * （{@link AdSourceRegistry}）并由其工厂造出加载器，串成一次瀑布流的状态（{@link AdWaterfallState}；
 * 有竞价代码位时为 {@link BiddingAdLoaderWrapper}）：竞价在前，瀑布流各层按排序值、同序按价格排在后。
 * 加载步骤（{@link AdTaskCallback}）按广告位选出：竞价策略的广告位向其服务请求瀑布流配置
 * （{@link WaterfallController}），只有竞价代码位的为竞价组（{@link AdBiddingController}），
 * 其余串行加载瀑布流（{@link SerialAdLoader}）。竞价代码位并行加载，全部返回后交给步骤；
 * 一层加载完未结束时由步骤准备下一层；超时后执行步骤的强制开始任务。瀑布流结束时
 * 通知 {@link AdListener2#onAdLoaded()} 或 {@link AdListener2#onAdFailed(String)}。
 * <p>
 * 展示（{@link #show(Activity, int)}）：胜出的加载器展示广告；广告的展示、点击等事件经监听器转给宿主，
 * 并上报展示与点击事件。
 */
public class AdSession2 {
    private static final String TAG = "AdSession2";

    private final Context context;
    private final AdConfig4 config;
    private final AdListener2 listener;
    /**
     * A random UUID per session object, sent with each show and click report so that events of one
     * session can be linked.
     */
    private final String sessionId = UUID.randomUUID().toString();

    private AdLoadParams params;
    private Activity activity;

    /**
     * Replaced on each load and set to null by releaseLoaders(); the state listener compares its
     * owner with this field to ignore an older load.
     */
    private AdWaterfallState state;
    /**
     * Chosen on each load in startLoading() from the placement's strategy and from which kinds of
     * loader exist.
     */
    private AdTaskCallback step;
    /**
     * Kept so that cancelForceStart() removes exactly the timeout task that was posted on the
     * state's handler.
     */
    private Runnable forceStartTask;
    /** 尚未返回的竞价加载器 */
    private final List<AdLoader> pendingBids = new ArrayList<>();
    /**
     * Set by complete(); show() uses it only while isReady() is true.
     */
    private AdLoader winner;
    /**
     * The loader whose ad is on screen; LoaderListener.isShown() matches against it, and dispose()
     * resumes it.
     */
    private AdLoader shownLoader;

    /**
     * True from the end of startLoading() until complete(), fail() or releaseLoaders(); loader
     * results that arrive while it is false are dropped.
     */
    private boolean loading;
    private boolean finished;
    private boolean destroyed;
    /** 加载完成后立即展示（在宿主容器中展示） */
    private boolean showWhenLoaded;
    private AdConfig3 adInfo;

    public AdSession2(Context context, AdConfig4 config, AdLoadParams params, AdListener2 listener) {
        this.context = context;
        this.config = config;
        // A null params is replaced with an empty AdLoadParams, so later code never needs a null
        // check.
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
            // A ready winner means there is nothing to load; a winner that is no longer ready does
            // let a new load start.
            if (destroyed || loading || (winner != null && winner.isReady())) {
                return;
            }
            startLoading();
        });
    }

    /** 重新加载：放弃已加载的广告，重新走一遍加载 */
    public void stop() {
        post(() -> {
            // Unlike start(), this drops an ad that is ready and loads again, but it still refuses
            // while a load is running.
            if (destroyed || loading) {
                return;
            }
            releaseLoaders();
            startLoading();
        });
    }

    /** 加载到 params 的容器中，加载好后立即展示 */
    public void loadAd(Activity activity, AdLoadParams params) {
        // A null params keeps the previous one, and the activity is stored before the task is
        // posted so the show inside the task uses it.
        if (params != null) {
            this.params = params;
        }
        this.activity = activity;
        post(() -> {
            if (destroyed) {
                return;
            }
            // If an ad is already loaded it is shown at once; otherwise the flag tells complete()
            // to show, and a load starts only if none is running.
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
            // A missing or expired ad is reported to the listener twice: once as an error with
            // code -1 and once as a failed show.
            if (loader == null || !loader.isReady()) {
                AdError3 error = new AdError3(-1, "no loaded ad for " + getAdId());
                listener.dispatchAdError(error);
                listener.onAdShowFailed();
                return;
            }
            // Recorded before showing so that the loader's shown events are matched by
            // LoaderListener.isShown().
            shownLoader = loader;
            loader.show(this.activity);
        });
    }

    /** 暂停：会话没有要暂停的 */
    public void pause() {
    }

    /** 关闭：停止等待展示，恢复暂停 */
    public void dispose() {
        // Clearing the flag stops a load still in progress from showing when it completes; the
        // shown loader is resumed only when an activity is bound.
        showWhenLoaded = false;
        if (shownLoader != null && activity != null) {
            shownLoader.onResume(activity);
        }
    }

    /** 释放已加载与已展示的广告，之后可重新加载 */
    public void reset() {
        // Unlike stop(), nothing is loaded afterwards; finished is cleared so isFinished() reads
        // false until the next load ends.
        post(() -> {
            releaseLoaders();
            finished = false;
        });
    }

    public void destroy() {
        // Set immediately rather than in the posted task, so any load or show task already queued
        // returns when it runs.
        destroyed = true;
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
        // Any failure of the user service lookup yields null instead of an exception.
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
        // Manufacturer, model and SDK level are joined by single spaces.
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + " " + android.os.Build.VERSION.SDK_INT;
    }

    // ------------------------------------------------------------------ 加载

    private void startLoading() {
        // Removes any timeout left from an earlier load before the fields it acts on are reset.
        cancelForceStart();
        finished = false;
        winner = null;
        shownLoader = null;
        adInfo = null;
        pendingBids.clear();

        // A missing, empty or closed placement ends the load at once through fail(), before any
        // loader is created.
        PositionConfigBean positionConfig = AdConfigCenter.getPositionConfig(getAdId());
        if (positionConfig == null || positionConfig.isEmpty()) {
            fail("no ad config for placement " + getAdId());
            return;
        }
        if (AdConfigCenter.isPositionClosed(getAdId())) {
            fail("placement " + getAdId() + " is closed");
            return;
        }
        // Sends the listener an AdError2 with code 0 and the placement id before any loader
        // exists.
        listener.dispatchAdInfo(new AdError2(0, getAdId()));
        List<AdLoader> bids = createLoaders(positionConfig.getBidConfigs(), true);
        List<PositionConfigBean.PositionConfigItem> items = new ArrayList<>();
        if (positionConfig.getAdConfig() != null) {
            items.addAll(positionConfig.getAdConfig());
        }
        // Sorts by ascending priority, then by descending third-party eCPM within the same
        // priority; for example, two priority-1 items priced 5 and 8 and one priority-2 item sort
        // as 8, 5, then the priority-2 item.
        Collections.sort(items, (a, b) -> {
            int byOrder = Integer.compare(a.getPriorityS(), b.getPriorityS());
            return byOrder != 0 ? byOrder : Double.compare(b.getThirdEcpm(), a.getThirdEcpm());
        });
        List<AdLoader> layers = createLoaders(items, false);
        // createLoader drops items whose source is unknown or whose factory fails, so this can
        // happen even with a non-empty config.
        if (bids.isEmpty() && layers.isEmpty()) {
            fail("no ad source can load placement " + getAdId());
            return;
        }

        StateListener stateListener = new StateListener();
        AdHost2 host = new AdHost2(getAdId(), getAdId(), stateListener);
        host.setSession(this);
        // If any bidding loader exists, the state is the bidding wrapper; the state listener gets
        // this state as its owner so it can tell this load apart from a replaced one.
        state = bids.isEmpty() ? new AdWaterfallState(host) : new BiddingAdLoaderWrapper(host);
        stateListener.owner = state;
        List<AdLoader> all = new ArrayList<>(bids);
        all.addAll(layers);
        // Links every loader into one chain through nextLoader, bidders first; complete(),
        // secondBest() and releaseLoaders() walk this chain from firstLoader. Sound mode is 1 when
        // the placement is muted and 0 otherwise.
        for (int i = 0; i < all.size(); i++) {
            all.get(i).nextLoader = i + 1 < all.size() ? all.get(i + 1) : null;
            all.get(i).soundMode = positionConfig.isMuted() ? 1 : 0;
        }
        state.firstLoader = all.get(0);
        // firstLayer marks where the waterfall starts after the bidders, and it is null when only
        // bidders exist; canRetry is true only when waterfall layers exist.
        state.firstLayer = layers.isEmpty() ? null : layers.get(0);
        state.canRetry = !layers.isEmpty();
        // A non-zero strategy always uses WaterfallController; otherwise placements with only
        // bidders get AdBiddingController and all others get SerialAdLoader.
        step = positionConfig.getAlgStrategy() != 0 ? new WaterfallController(state)
                : layers.isEmpty() ? new AdBiddingController(state) : new SerialAdLoader(state);
        DebugLog.printDebug(TAG, getAdId() + ": " + bids.size() + " bidding, " + layers.size()
                + " waterfall loaders, " + step.getClass().getSimpleName());

        // loading must be true before any loader starts, because onLoaderFinished() drops results
        // while it is false.
        loading = true;
        forceStartTask = step.getForceStartTask();
        // The step's force-start task fires after the state's timeoutMs unless complete(), fail()
        // or releaseLoaders() removes it first.
        state.handler.postDelayed(forceStartTask, state.timeoutMs);
        if (bids.isEmpty()) {
            step.startWaterfall();
            return;
        }
        // The list is filled before any load() call, so every bidder's result is matched as a
        // pending bid.
        pendingBids.addAll(bids);
        for (AdLoader bid : bids) {
            bid.load();
        }
    }

    /**
     * The bidding flag marks each loader so that complete() sends loss notices only to bidders.
     */
    private List<AdLoader> createLoaders(List<PositionConfigBean.PositionConfigItem> items, boolean bidding) {
        List<AdLoader> loaders = new ArrayList<>();
        if (items != null) {
            for (PositionConfigBean.PositionConfigItem item : items) {
                AdLoader loader = createLoader(item);
                if (loader != null) {
                    loader.setBiddingEnabled(bidding);
                    loaders.add(loader);
                }
            }
        }
        return loaders;
    }

    private AdLoader createLoader(PositionConfigBean.PositionConfigItem item) {
        // The lookup ignores case, because AdSourceRegistry stores names in lowercase.
        AdSourceRegistry.Entry entry = AdSourceRegistry.get(item.getAdPlatform());
        if (entry == null) {
            DebugLog.printWarn(TAG, getAdId() + ": no ad source " + item.getAdPlatform());
            return null;
        }
        LoaderListener loaderListener = new LoaderListener();
        AdLoader loader;
        // Anything a source's factory throws is logged and that item is skipped, so one source
        // that throws does not stop the others.
        try {
            loader = entry.loaderFactory.createLoader(context, entry.adSource, item, loaderListener, params, TAG + "_" + getAdId());
        } catch (Throwable t) {
            DebugLog.printErrorQuiet(TAG, getAdId() + ": cannot create loader of " + item.getAdPlatform() + ": " + t);
            return null;
        }
        if (loader == null) {
            return null;
        }
        // The listener is created before the loader it serves, so the loader is attached to it
        // only after creation.
        loaderListener.loader = loader;
        loader.sceneAdId = getAdId();
        return loader;
    }

    /**
     * 一个加载器返回：结果记入瀑布流状态；全部竞价返回后交给步骤（只有竞价时竞价组就此完成），
     * 瀑布流的当前层返回而瀑布流未结束时由步骤准备下一层
     */
    private void onLoaderFinished(AdLoader loader, boolean success, String message) {
        // Removing the loader first shows whether it was a pending bidder; a result that is
        // neither a pending bid nor the state's current loader is stale and ignored.
        boolean bid = pendingBids.remove(loader);
        if (!loading || loader == null || (!bid && loader != state.getCurrentLoader())) {
            return;
        }
        if (success) {
            // Only successes go to the statistics and to the state; a failure is only logged, and
            // the step decides what comes next.
            loader.markLoaded();
            try {
                AdLoadManager.getInstance().loadAll(loader);
            } catch (Throwable t) {
                DebugLog.printErrorQuiet(TAG, "behaviour stats: " + t);
            }
            state.onLoadSuccess(loader);
        } else {
            DebugLog.printDebug(TAG, getAdId() + ": " + loader.getLogPrefix() + "failed: " + message);
        }
        // The state call above may end the load through the state listener, so loading is checked
        // again before the step is asked to go on.
        if (!loading) {
            return;
        }
        if (!bid) {
            if (step.canProceed()) {
                step.prepareLayer();
            }
        } else if (pendingBids.isEmpty()) {
            // When the last bidder answers, the step receives the bids; if there is no waterfall
            // layer and the load is still open, the step is asked once more to go on.
            step.onAllBidsReceived();
            if (loading && state.firstLayer == null && step.canProceed()) {
                step.prepareLayer();
            }
        }
    }

    /** 瀑布流以 best 结束：竞价加载器得到胜败通知，通知宿主 */
    private void complete(AdLoader best) {
        // Runs once per load, because any later end signal finds loading already false.
        if (!loading) {
            return;
        }
        loading = false;
        finished = true;
        cancelForceStart();
        winner = best;
        AdLoader second = secondBest(best);
        // Loss notices go only to loaded bidders other than the winner; non-bidding loaders and
        // failed loaders get none.
        for (AdLoader loader = state.firstLoader; loader != null; loader = loader.getNextLoader()) {
            if (loader != best && loader.isLoaded() && loader.isBiddingEnabled()) {
                loader.onLoadLost(best);
            }
        }
        // The winner is passed together with the highest other loaded eCPM, or with null when no
        // other loader loaded.
        BiddingRewardControl.backfillBeforeShow(best, second);
        adInfo = buildAdInfo(best);
        DebugLog.printDebug(TAG, getAdId() + ": winner " + best.getLogPrefix() + best.getEcpm());
        listener.onAdLoaded();
        // Serves a pending loadAd() request; show() posts its own task, so the show runs after
        // this completion has finished.
        if (showWhenLoaded) {
            showWhenLoaded = false;
            show(activity, -1);
        }
    }

    private AdLoader secondBest(AdLoader best) {
        AdLoader second = null;
        for (AdLoader loader = state != null ? state.firstLoader : null; loader != null; loader = loader.getNextLoader()) {
            // The strict greater-than keeps the first of equal prices in chain order; with winner
            // A and loaded B and C both priced 7, B is kept because C is not greater.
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

    /**
     * showWhenLoaded is cleared as well, so a later load does not show by itself after a failed
     * loadAd().
     */
    private void fail(String message) {
        loading = false;
        finished = true;
        showWhenLoaded = false;
        cancelForceStart();
        DebugLog.printWarn(TAG, message);
        listener.onAdFailed(message);
    }

    private void cancelForceStart() {
        // The timeout was posted on the state's handler, so it can only be removed while state is
        // set; releaseLoaders() therefore calls this before setting state to null.
        if (state != null) {
            state.handler.removeCallbacks(forceStartTask);
        }
    }

    private void releaseLoaders() {
        cancelForceStart();
        // Every loader in the chain is destroyed; a load in progress then ends silently, because
        // with loading cleared and state set to null its late results are dropped.
        for (AdLoader loader = state != null ? state.firstLoader : null; loader != null; loader = loader.getNextLoader()) {
            loader.destroy();
        }
        state = null;
        loading = false;
        pendingBids.clear();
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
        // A loader without a config item reports style 0.
        int adStyle = loader.positionConfigItem != null ? loader.positionConfigItem.getAdStyle() : 0;
        Map<String, Object> params = new HashMap<>();
        params.put("ecpm", loader.getEcpm());
        params.put("session_id", sessionId);
        // The statistics key joins placement, source name and position id with '|'; the server
        // report runs on the background executor, and its failures are only logged.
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
     * 瀑布流状态（{@link AdWaterfallState#finishWaterfall()}）的结果：本次加载的状态结束时通知宿主
     */
    private final class StateListener extends EmptyAdListener2 {
        /**
         * The state this listener belongs to; its events are ignored once the session has moved on
         * to another state.
         */
        AdWaterfallState owner;

        @Override
        public void onAdLoaded() {
            // No loading check is needed here, because complete() itself ignores the call once
            // loading is false.
            if (owner == state) {
                complete(owner.getWinner());
            }
        }

        @Override
        public void onAdFailed(String error) {
            if (owner == state && loading) {
                fail(error);
            }
        }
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
            // Results are posted so that onLoaderFinished() runs in the session's task order,
            // whatever thread the loader calls back on.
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
        public void onAdShowFailed() {
            post(listener::onAdShowFailed);
        }

        @Override
        public void onAdExposed() {
            post(listener::onAdExposed);
        }

        @Override
        public void onAdPlayed() {
            post(() -> {
                // A played event from a loader the session did not show makes that loader the
                // shown one before the show is reported.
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
        /**
         * May be null, in which case start() and send() record an empty placement.
         */
        private final AdSession2 session;

        public Reporter(AdSession2 session) {
            this.session = session;
        }

        public void report(double bestPrice, String bestSourceName, String placementId) {
            // The recorded value joins placement, source name and price with '|'; the session is
            // not used here.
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
