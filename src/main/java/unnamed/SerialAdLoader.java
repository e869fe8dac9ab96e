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

    private final AtomicBoolean started;

    public SerialAdLoader(AdWaterfallState config) {
        this.config = config;
        this.started = new AtomicBoolean(false);
        logTag = config.tag;
        logPrefix = config.prefix;
    }

    @Override
    public Runnable getTimeoutTask() {
        return () -> {
            finishChain();
        };
    }

    private void finishChain() {
        config.finished = true;
        DebugLog.printInfoQuiet(logTag, logPrefix + "");
        startLoading();
    }

    @Override
    public void proceed() {
        AdLoader current = config.currentLoader();
        config.hasLoader = (current != null);
        if (!config.hasLoader) {
            config.setExhausted(true);
        }
        config.loadNextRound();
    }

    @Override
    public void loadNext() {
        AdLoadTask currentLoader = config.loader;
        if (currentLoader != null) {
            currentLoader.load();
        } else {
            DebugLog.printInfoQuiet(logTag, logPrefix + "当前分层为最后分层，无下一分层");
            config.hasLoader = false;
            if (config.reloadOnEnd) {
                config.loadNextRound();
            } else {
                config.finishAll();
            }
        }
    }

    @Override
    public boolean canContinue() {
        if (config.loader == null) {
            config.dynamicMode = true;
            config.serialMode = true;
        } else {
            DebugLog.printDebug(logTag, logPrefix + "使用动态裁减瀑布流功能，串行加载广告配置");
        }

        if (config.isExhausted()) {
            DebugLog.printInfoQuiet(logTag, logPrefix + "");
            startLoading();
            return false;
        }
        return true;
    }

    /**
     * 开始广告加载链
     */
    @Override
    public void startLoading() {
        Map<String, Double> bestPrices = collectBestPrices();
        if (!started.compareAndSet(false, true)) {
            return;
        }

        BooleanCallback<Boolean> callback = valid -> onBidResult(bestPrices, valid);
        OnceCallback<Boolean> onceCallback = new OnceCallback<>(callback);
        RetryTask<Boolean> retryTask = new RetryTask<>(onceCallback, 60, Boolean.FALSE);

        if (NetworkUtil.isConnected()) {
            retryTask.complete(Boolean.TRUE);
        } else {
            retryTask.setFallback(() -> Scheduler.getInstance().schedule(retryTask));
            Scheduler.getInstance().submit(retryTask);
        }
    }

    private void onBidResult(Map<String, Double> bestPrices, Boolean valid) {
        DebugLog.printInfoQuiet(logTag, logPrefix + "开始串行请求下一层");
        MainThreadRunner.runOnMain(() -> {
            runChain(bestPrices);
        });
    }

    private void runChain(Map<String, Double> bestPrices) {
        AdWaterfallState state = this.config;
        final boolean shouldRetry = AdPolicy.shouldReportState(state.sceneId, state.posType, state.isRetryOnEnd());
        reportState(shouldRetry);

        state.applyBids(bestPrices, state.loader);
        new AdSession2.Reporter(state.session).send();

        MainThreadRunner.postOnMain(this::loadNext);
    }

    private void reportState(boolean shouldRetry) {
        if (config.getReporter() != null) {
            config.getReporter().report(config.posId, shouldRetry);
        }
    }

    @Override
    public void onAllBiddingReceived() {
        AdWaterfallState state = this.config;
        if (!state.allBidReceived) {
            state.allBidReceived = true;
            DebugLog.printDebug(logTag, logPrefix + "全部Bidding拿到价格，开始瀑布流的串行请求");
            startLoading();
        }
    }

    /**
     * 获取每个广告源的最高价格
     */
    private Map<String, Double> collectBestPrices() {
        Map<String, Double> bestPrices = new HashMap<>();
        AdLoader current = config.firstLoader;

        while (current != null) {
            if (current.isBidded() || current.isLoading()) {
                String sourceId = current.getAdConfig().getSource();
                boolean hasPrice = current.hasPrice() || current.priceReady;
                double price = hasPrice ? current.getPrice() : -1.0;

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
            current = current.next();
        }
        return bestPrices;
    }
}
