/*
 * Drives a shared AdWaterfallState through ad layers one at a time. startWaterfall is reached from
 * the first onAllBidsReceived, from canProceed once the state is finished, or from the force-start
 * task. It collects the best price per ad source and passes its guard only once per instance. It
 * then waits for the network through a RetryTask. After that, runChain on the main thread reports
 * state, applies the prices, sends the session report and hands off fillAds. fillAds loads the
 * current presenter or, when there is none, either advances the layer or finishes the waterfall.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 串行加载广告实现类
 */
public class SerialAdLoader implements AdTaskCallback {

    private final AdWaterfallState config;

    private final String logTag;

    private final String logPrefix;

    /**
     * Set by the first startWaterfall call through compareAndSet, so repeated or concurrent calls,
     * including the force-start task, never start a second chain.
     */
    private final AtomicBoolean started;

    public SerialAdLoader(AdWaterfallState config) {
        this.config = config;
        this.started = new AtomicBoolean(false);
        logTag = config.logTag;
        logPrefix = config.logPrefix;
    }

    @Override
    public Runnable getForceStartTask() {
        // The task marks the state as force-started before starting; if the chain has already
        // begun, the start does nothing.
        return () -> {
            finishChain();
        };
    }

    private void finishChain() {
        config.forceStarted = true;
        DebugLog.printInfoQuiet(logTag, logPrefix + "");
        startWaterfall();
    }

    @Override
    public void prepareLayer() {
        AdLoader current = config.getCurrentLoader();
        // With no current loader there is no next layer and the state is marked finished;
        // advanceLayer is still called in both cases.
        config.hasNextLayer = (current != null);
        if (!config.hasNextLayer) {
            config.setFinished(true);
        }
        config.advanceLayer();
    }

    @Override
    public void fillAds() {
        BaseAdController currentLoader = config.presenter;
        // A non-null presenter loads the current layer; with none, hasNextLayer is cleared and
        // canRetry picks between advancing and finishing.
        if (currentLoader != null) {
            currentLoader.load();
        } else {
            DebugLog.printInfoQuiet(logTag, logPrefix + "当前分层为最后分层，无下一分层");
            config.hasNextLayer = false;
            if (config.canRetry) {
                config.advanceLayer();
            } else {
                config.finishWaterfall();
            }
        }
    }

    @Override
    public boolean canProceed() {
        // A missing presenter marks both allDone and allBidsDone before the finished check.
        if (config.presenter == null) {
            config.allDone = true;
            config.allBidsDone = true;
        } else {
            DebugLog.printDebug(logTag, logPrefix + "使用动态裁减瀑布流功能，串行加载广告配置");
        }

        // A finished state starts the waterfall here and returns false; otherwise true is returned
        // and nothing is started.
        if (config.isFinished()) {
            DebugLog.printInfoQuiet(logTag, logPrefix + "");
            startWaterfall();
            return false;
        }
        return true;
    }

    /**
     * 开始广告加载链
     */
    @Override
    public void startWaterfall() {
        // Prices are collected before the guard, so the chain uses the snapshot taken by the
        // winning call.
        Map<String, Double> bestPrices = collectBestPrices();
        if (!started.compareAndSet(false, true)) {
            return;
        }

        BooleanCallback<Boolean> callback = valid -> onBidResult(bestPrices, valid);
        OnceCallback<Boolean> onceCallback = new OnceCallback<>(callback);
        RetryTask<Boolean> retryTask = new RetryTask<>(onceCallback, 60, Boolean.FALSE);

        // When connected, the task completes at once with TRUE; otherwise it is submitted to
        // Scheduler with a fallback that schedules the same task again.
        if (NetworkUtil.isConnected()) {
            retryTask.complete(Boolean.TRUE);
        } else {
            retryTask.setFallback(() -> Scheduler.getInstance().schedule(retryTask));
            Scheduler.getInstance().submit(retryTask);
        }
    }

    private void onBidResult(Map<String, Double> bestPrices, Boolean valid) {
        DebugLog.printInfoQuiet(logTag, logPrefix + "开始串行请求下一层");
        // Whatever thread delivered the result, runChain is moved to the main thread.
        MainThreadRunner.runOnMain(() -> {
            runChain(bestPrices);
        });
    }

    private void runChain(Map<String, Double> bestPrices) {
        AdWaterfallState state = this.config;
        final boolean shouldRetry = AdPolicy.shouldReportState(state.sceneId, state.posType, state.isRetryOnEnd());
        // State is reported before the bids are applied and the session report is sent, and
        // fillAds is handed off last, after these steps.
        reportState(shouldRetry);

        state.applyBids(bestPrices, state.presenter);
        new AdSession2.Reporter(state.session).send();

        MainThreadRunner.postOnMain(this::fillAds);
    }

    private void reportState(boolean shouldRetry) {
        // Without a reporter this step is skipped; otherwise it receives placementId and the
        // policy's shouldRetry result.
        if (config.getReporter() != null) {
            config.getReporter().report(config.placementId, shouldRetry);
        }
    }

    @Override
    public void onAllBidsReceived() {
        AdWaterfallState state = this.config;
        // The flag lets only the first call start the waterfall; later calls do nothing.
        if (!state.allBidsReceived) {
            state.allBidsReceived = true;
            DebugLog.printDebug(logTag, logPrefix + "全部Bidding拿到价格，开始瀑布流的串行请求");
            startWaterfall();
        }
    }

    /**
     * 获取每个广告源的最高价格
     */
    private Map<String, Double> collectBestPrices() {
        Map<String, Double> bestPrices = new HashMap<>();
        AdLoader current = config.firstLoader;

        // Walks the loader chain from firstLoader through getNextLoader until it reaches null.
        while (current != null) {
            // Loaders that are neither loaded nor loading are skipped and add no entry.
            if (current.isLoaded() || current.isLoading()) {
                String sourceId = current.getAdSource().getAdSourceName();
                // A loader without a ready price contributes -1.0, so its source still appears.
                boolean hasPrice = current.isBidding() || current.ecpmReady;
                double price = hasPrice ? current.getEcpm() : -1.0;

                // Keeps the highest price per source name: loaders of source "A" at -1.0 then 3.5
                // leave A → 3.5, and a null stored value counts as -1.0.
                if (!bestPrices.containsKey(sourceId)) {
                    bestPrices.put(sourceId, price);
                } else {
                    Double currentBest = bestPrices.get(sourceId);
                    double bestValue = currentBest != null ? currentBest : -1.0;
                    if (price > bestValue) {
                        bestPrices.put(sourceId, price);
                    }
                }
            }
            current = current.getNextLoader();
        }
        return bestPrices;
    }
}
