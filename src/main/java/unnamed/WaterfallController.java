/*
 * Runs one bidding-driven ad waterfall round over the shared AdWaterfallState. startWaterfall is
 * reached from onAllBidsReceived or the force-start task and runs once. It gathers the best price
 * per ad source from the loader chain, reports the overall best, posts a five-second timeout and
 * submits a WaterfallRequest with this object as listener. The reply arrives in onConfigLoaded or
 * onLoadFailed. Both cancel the timeout and ignore replies after it fires. Success passes the
 * position config to a BaseAdPresenter and lets fillAds load. Failure reports a LoadFailureEvent,
 * then fillAds marks the state done and either advances a layer or finishes the waterfall.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class WaterfallController implements AdTaskCallback, WaterfallListener {

    /**
     * Delay in milliseconds before timeoutTask runs. If no reply has cancelled it by then,
     * onTimeout turns the wait into a failure with code 500.
     */
    public static final int TIMEOUT_MS = 5000;
    private final AdWaterfallState config;
    private final String slotId;
    private final AdSession2 waterfall;
    private String logPrefix;
    /**
     * Guarded by compareAndSet in startWaterfall, so prices are collected and the request is sent
     * once, even if both the bid callback and the force-start task fire.
     */
    private final AtomicBoolean started;
    /**
     * Set only after onConfigLoaded accepts a non-empty config with a BaseAdPresenter. fillAds
     * uses it to choose between loading and giving up.
     */
    private volatile boolean bidReady;
    private volatile boolean timedOut;
    /**
     * Uptime taken just before the request is submitted. It is used for the presenter's delay and
     * as the failure event's start time.
     */
    private long startTimeMs;
    /**
     * Held in a field so removeCallbacks receives the same Runnable instance that postDelayed
     * scheduled; a fresh lambda would not be removed.
     */
    private final Runnable timeoutTask = () -> onTimeout();

    public WaterfallController(AdWaterfallState config) {
        this.config = config;
        this.slotId = config.logTag;
        this.waterfall = config.session;
        this.started = new AtomicBoolean(false);
        this.timedOut = false;
    }

    private String toJsonString(Map<?, ?> map) {
        // Returns an empty string when the map is null or debug logging is off, so the map is not
        // serialized when nothing would be printed.
        if (map == null || !DebugLog.isEnabled()) return "";
        return JSON.toJSONString(map);
    }

    private void forceStart() {
        // The flag is set even when the waterfall already started; startWaterfall's guard then
        // makes the call a no-op.
        config.forceStarted = true;

        DebugLog.printInfoQuiet(slotId, logPrefix + "");
        startWaterfall();
    }

    private void reportBestPrice(double bestPrice, String bestSourceName, String placementId) {
        new AdSession2.Reporter(waterfall).report(bestPrice, bestSourceName, placementId);
    }

    private void markAllDone() {
        AdWaterfallState state = config;
        state.allDone = true;
        state.allBidsDone = true;
    }

    private void onTimeout() {
        // onLoadFailed must run before the flag is set, because it returns early once timedOut is
        // true. Swapping these lines would skip the failure report and fillAds.
        onLoadFailed(500, "");
        timedOut = true;
    }

    private boolean hasBidResult() {
        return bidReady;
    }

    // 按来源收集各加载器的最高价格，并上报整体最高价
    private Map<String, Double> collectPrices() {
        // Walks the loader chain from firstLoader through getNextLoader, counting only loaders
        // that are loaded or loading. A loader's price is its eCPM if it is bidding or ecpmReady
        // is set, otherwise -1.0. Each source keeps its highest price. For loaders A at 3.0 and A
        // at -1.0, the map holds A=3.0 and A is reported as best at 3.0. The overall best starts
        // at 0 with "EMPTY", so if every price is -1.0 or 0, the report is 0 with "EMPTY".
        Map<String, Double> bestPrices = new HashMap<>();

        double bestPrice = 0;
        String bestSourceName = "EMPTY";

        AdLoader loader = config.firstLoader;
        while (loader != null) {
            if (loader.isLoaded() || loader.isLoading()) {
                String tag = loader.getAdSource().getAdSourceName();
                boolean isBidding = loader.isBidding();
                double price = (isBidding || loader.ecpmReady)
                        ? loader.getEcpm()
                        : -1.0;

                if (!bestPrices.containsKey(tag)) {
                    bestPrices.put(tag, price);
                } else {
                    Double prev = bestPrices.get(tag);
                    double prevPrice = prev != null ? prev : -1.0;
                    if (price > prevPrice) {
                        bestPrices.put(tag, price);
                    }
                }

                if (price > bestPrice) {
                    bestSourceName = tag;
                    bestPrice = price;
                }
            }
            loader = loader.getNextLoader();
        }

        reportBestPrice(bestPrice, bestSourceName, config.placementId);
        return bestPrices;
    }

    @Override
    public void prepareLayer() {
        // hasNextLayer is true only when a current loader exists. With none, the state is marked
        // finished, but advanceLayer still runs either way.
        AdLoader nextLoader = config.getCurrentLoader();
        config.hasNextLayer = nextLoader != null;
        if (!config.hasNextLayer) {
            config.setFinished(true);
        }
        config.advanceLayer();
    }

    public void sendWaterfallRequest(Map<String, Double> prices, WaterfallListener listener) {
        if (AppContextHolder2.isDebugMode()) {
            DebugLog.printDebug(slotId, logPrefix + "" + toJsonString(prices));
        }

        // positionId and placementId both receive config.placementId, and the request type is
        // fixed at 1.
        WaterfallRequest request = WaterfallRequest.builder()
                .positionId(config.placementId)
                .timeoutMs(config.timeoutMs)
                .placementId(config.placementId)
                .accountId(config.session.getAccountId())
                .deviceId(config.session.getDeviceId())
                .requestType(1)
                .prices(prices)
                .listener(listener)
                .build();

        // Taken immediately before submit, so the cost computed in onConfigLoaded spans from
        // submission to the reply.
        startTimeMs = SystemClock.uptimeMillis();
        WaterfallExecutor.getInstance(config.executorKey).submit(request);
    }

    @Override
    public void onConfigLoaded(PositionConfigBean config) {
        DebugLog.printDebug(slotId, logPrefix + "");
        // The parameter named config shadows the field, so the shared state is reached here only
        // as this.config. The timeout is cancelled before the timedOut check, so a late reply is
        // dropped without side effects.
        this.config.handler.removeCallbacks(timeoutTask);

        if (timedOut) {
            DebugLog.printDebug(slotId, logPrefix + "获取瀑布流配置成功，但已超时，跳过");
            return;
        }

        // A null config, or a missing or empty ad config list, is treated as a failure with code
        // -500, not as an empty success.
        if (config == null || config.getAdConfig() == null || config.getAdConfig().size() == 0) {
            DebugLog.printDebug(slotId, logPrefix + "获取瀑布流配置成功，但没有返回瀑布流配置信息，当作失败来处理");
            onLoadFailed(-500, "BID算法策略没有下发瀑布流配置");
            return;
        }

        if (!(this.config.presenter instanceof BaseAdPresenter)) {
            DebugLog.printDebug(slotId, logPrefix + "");
            onLoadFailed(-500, "BID算法策略不能使用普通瀑布流组");
            return;
        }

        DebugLog.printDebug(slotId, logPrefix + "");
        // Set before fillAds so fillAds takes the loading branch. The cost is the uptime between
        // submission and this reply.
        bidReady = true;
        long costMs = SystemClock.uptimeMillis() - startTimeMs;
        BaseAdPresenter presenter = (BaseAdPresenter) this.config.presenter;
        presenter.setDelay(costMs);
        presenter.setPositionConfig(config);
        fillAds();
    }

    @Override
    public void fillAds() {
        // When there is no presenter or no accepted bid result, the round gives up. It clears
        // hasNextLayer and marks all done, then advances a layer if retry is allowed or finishes
        // the waterfall. Otherwise the presenter loads.
        if (config.presenter == null || !hasBidResult()) {
            if (!hasBidResult()) {
                DebugLog.printInfoQuiet(slotId, logPrefix + "没有拿到有效的瀑布流配置");
            } else {
                DebugLog.printInfoQuiet(slotId, logPrefix + "当前分层为最后分层，无下一分层");
            }
            config.hasNextLayer = false;
            markAllDone();

            if (config.canRetry) {
                config.advanceLayer();
            } else {
                config.finishWaterfall();
            }
        } else {
            DebugLog.printDebug(slotId, logPrefix + "开始执行瀑布流填充逻辑");
            config.presenter.load();
        }
    }

    @Override
    public void onLoadFailed(int code, String message) {
        DebugLog.printDebug(slotId, logPrefix + "" + code + "-" + message);
        // The timeout is always cancelled first. Failures after a timeout, or after the session
        // has ended or is missing, are then ignored.
        config.handler.removeCallbacks(timeoutTask);
        if (timedOut) return;
        AdSession2 waterfall = this.waterfall;
        if (waterfall == null || waterfall.isFinished()) return;

        long nowMs = SystemClock.uptimeMillis();
        LoadFailureEvent event = new LoadFailureEvent();
        event.setWaterfallHash(this.waterfall.hashCode());
        event.setPlacementId(config.placementId);
        event.setSessionId(waterfall.getSessionId());
        event.setStartTime(startTimeMs);
        event.setEndTime(nowMs);
        event.setStatus("1");
        event.setErrorCode(code);
        event.setErrorMessage(message);
        event.setExtra("");
        event.setDeviceInfo(waterfall.getDeviceInfo());
        event.setType(4);

        // The event carries the submit and failure uptimes, status "1", type 4 and the caller's
        // code and message.
        StatsReporter2.report(event);
        // bidReady is still false on every failure path from onConfigLoaded, so here fillAds takes
        // the give-up branch.
        fillAds();
    }

    @Override
    public boolean canProceed() {
        // logPrefix is refreshed from the state on each check. A missing presenter marks the state
        // done but still returns true unless the state is finished.
        logPrefix = config.logPrefix;
        if (config.presenter == null) {
            markAllDone();
        }

        DebugLog.printDebug(slotId, logPrefix + "");
        if (config.isFinished()) {
            DebugLog.printInfoQuiet(slotId, logPrefix + "");
            markAllDone();
            fillAds();
            return false;
        }

        return true;
    }

    @Override
    public void startWaterfall() {
        if (!started.compareAndSet(false, true)) return;

        Map<String, Double> prices = collectPrices();
        // The reporter start and the timeout are both set up before submission, so the timeout
        // covers the whole request.
        new AdSession2.Reporter(config.session).start();
        config.handler.postDelayed(timeoutTask, TIMEOUT_MS);
        sendWaterfallRequest(prices, this);
    }

    @Override
    public void onAllBidsReceived() {
        AdWaterfallState state = config;
        // Repeated notifications start the waterfall only once; startWaterfall adds its own guard
        // as well.
        if (!state.allBidsReceived) {
            state.allBidsReceived = true;
            DebugLog.printDebug(slotId, logPrefix + "全部Bidding拿到价格，开始瀑布流的串行请求");
            startWaterfall();
        }
    }

    @Override
    public Runnable getForceStartTask() {
        // Each call returns a new Runnable, so a caller that wants to cancel it must keep the
        // instance it received.
        return () -> forceStart();
    }
}
