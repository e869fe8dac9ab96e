/*
 * Tracks one waterfall run over a chain of AdLoader objects linked by getNextLoader. Scans start
 * at firstLoader, and layer-by-layer loading starts at firstLayer. advanceLayer walks the chain
 * and proceed starts a loader unless the run is finished. onLoadSuccess keeps the highest-eCPM
 * success as the winner and ends the run once a ready loader arrives. finishWaterfall marks the
 * run finished and reports to the host's listener. Strategies read and write the public fields
 * directly, and the Handler is bound to the main looper.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Map;

/**
 * 一次瀑布流加载的状态：加载器链（firstLoader 经 nextLoader 串起，竞价在前，瀑布流各层从 firstLayer 起）、
 * 当前层、各阶段标志，以及按层加载、比价与结束的步骤。加载策略（{@link AdTaskCallback} 的实现）读写这些状态，
 * 结果经宿主（{@link AdHost2}）的回调交给广告会话。
 */
public class AdWaterfallState {
    /**
     * May be null: the constructor then leaves placementId and session unset, and finishWaterfall
     * has no listener to notify.
     */
    public final AdHost2 host;
    public String logTag = "AdWaterfall";
    public String logPrefix = "";
    public String suffix = "";
    public boolean verbose;
    public String placementId;
    public String sceneId;
    public int posType;
    public String waterfallKey = "";
    public String slotName = "";
    public AdSession2 session;
    public AdLoader firstLoader;
    /** 瀑布流的第一层（竞价加载器之后） */
    public AdLoader firstLayer;
    public BaseAdController presenter;
    public int timeoutMs = 5000;
    public String executorKey = "waterfall";
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final StringBuilder log = new StringBuilder();
    public String fallbackReason = "";

    /** 还有下一层 */
    public volatile boolean hasNextLayer;
    /** 超时后已强制开始 */
    public volatile boolean forceStarted;
    public volatile boolean allDone;
    public volatile boolean allBidsDone;
    public volatile boolean allBidsReceived;
    /** 结束后重新开始 */
    public volatile boolean canRetry;

    /**
     * Gates proceed and getCurrentLoader; once it is true, proceed starts no loader until
     * setFinished(false) clears it.
     */
    private volatile boolean finished;
    private AdLoader currentLoader;
    /**
     * Null until some loader reports success; finishWaterfall uses null to choose the failure
     * callback.
     */
    private AdLoader winner;
    private final Reporter reporter = new Reporter();

    public AdWaterfallState(AdHost2 host) {
        this.host = host;
        if (host != null) {
            this.placementId = host.getPlacementId();
            this.session = host.getSession();
        }
    }

    // ------------------------------------------------------------------ 层

    public AdLoader getCurrentLoader() {
        // Before the first advance currentLoader is null, so this gives firstLayer while the run
        // is open and null once it is finished.
        return currentLoader != null ? currentLoader : (finished ? null : firstLayer);
    }

    /** 加载下一层；没有时结束 */
    public void advanceLayer() {
        // The first call starts at firstLayer and later calls follow the chain. For a chain A then
        // B, successive calls load A, then B, then find null, which finishes the run.
        AdLoader next = currentLoader == null ? firstLayer : currentLoader.getNextLoader();
        currentLoader = next;
        // Stays true while there is a layer being loaded; it turns false when the chain runs out
        // and again in finishWaterfall.
        hasNextLayer = next != null;
        if (next == null) {
            finishWaterfall();
        } else {
            proceed(next);
        }
    }

    /** 加载一个加载器 */
    public void proceed(AdLoader loader) {
        // A late advance or price comparison arriving after finish cannot start a new load.
        if (loader != null && !finished) {
            loader.load();
        }
    }

    /** 跳过 loader，加载其后一层 */
    public void loadNext(AdLoader loader) {
        if (loader != null) {
            // Making the skipped loader current makes advanceLayer continue from its successor;
            // with null it continues from the present layer.
            currentLoader = loader;
        }
        advanceLayer();
    }

    /** 比价：nativeLoader 不低于 otherLoader 时加载它，否则加载下一层 */
    public void comparePrices(AdLoader nativeLoader, AdLoader otherLoader) {
        if (nativeLoader == null) {
            return;
        }
        // Ties favour nativeLoader: eCPM 3.0 against 3.0 loads it, while 2.5 against 3.0 skips to
        // the layer after it. With no other loader it always loads.
        if (otherLoader == null || nativeLoader.getEcpm() >= otherLoader.getEcpm()) {
            proceed(nativeLoader);
        } else {
            loadNext(nativeLoader);
        }
    }

    /** 一个加载器加载成功 */
    public void onLoadSuccess(AdLoader loader) {
        if (loader == null) {
            return;
        }
        // Strictly greater, so a later success with an equal eCPM does not replace the earlier
        // winner.
        if (winner == null || loader.getEcpm() > winner.getEcpm()) {
            winner = loader;
        }
        // A success whose loader is not ready still records the winner but leaves the waterfall
        // running.
        if (canShowLoader(loader)) {
            finishWaterfall();
        }
    }

    /** 记下兜底原因，兜底广告可展示时结束 */
    public void showFallback(String reason, AdLoader loader) {
        // A null reason becomes empty; each call appends to log, so repeated fallbacks accumulate
        // there.
        fallbackReason = reason != null ? reason : "";
        log.append(fallbackReason);
        // The fallback counts as a success only when it is ready; otherwise only its reason is
        // kept.
        if (canShowLoader(loader)) {
            onLoadSuccess(loader);
        }
    }

    public boolean canShowLoader(AdLoader loader) {
        return loader != null && loader.isReady();
    }

    public void handleShow(Activity activity, int index) {
        // Shows only if the winner is still ready at call time; otherwise nothing is shown and no
        // callback fires.
        if (winner != null && winner.isReady()) {
            winner.show(activity);
        }
    }

    public boolean isBiddingEnabled() {
        return true;
    }

    /** 已有可展示的加载器 */
    public boolean checkLoaderReady() {
        // Scans the whole chain from firstLoader, bidding loaders ahead of firstLayer included; an
        // empty chain gives false.
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            if (loader.isReady()) {
                return true;
            }
        }
        return false;
    }

    /** 全部竞价加载器都拿到价格 */
    public boolean isAllPriced() {
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            // Loaders without bidding are skipped, so a chain with no bidding loaders, or an empty
            // one, counts as fully priced.
            if (loader.isBiddingEnabled() && !loader.ecpmReady) {
                return false;
            }
        }
        return true;
    }

    /** 各广告源的最高价：瀑布流状态不用它们，不记下 */
    public void applyBids(Map<String, Double> prices, BaseAdController presenter) {
    }

    // ------------------------------------------------------------------ 结束

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isRetryOnEnd() {
        return canRetry;
    }

    /** 结束：把结果交给宿主 */
    public void finishWaterfall() {
        // Set before the listener is called, so any proceed triggered from inside the callback is
        // ignored.
        finished = true;
        hasNextLayer = false;
        AdCallback3 listener = host != null ? host.getListener() : null;
        if (listener == null) {
            return;
        }
        if (winner != null) {
            listener.onAdLoaded();
        } else {
            // With placementId "p1" the message reads "waterfall finished without ad for p1"; with
            // a null id the suffix is dropped.
            listener.onAdFailed("waterfall finished without ad" + (placementId != null ? " for " + placementId : ""));
        }
    }

    public AdLoader getWinner() {
        return winner;
    }

    public Reporter getReporter() {
        return reporter;
    }

    /** 瀑布流状态上报 */
    public static class Reporter {
        public void report(String placementId, boolean retry) {
            // The payload joins id and flag with a bar, e.g. "p1|true"; a null placementId appears
            // as "null".
            PoolStatistics.getInstance().recordEvent("waterfall_state", placementId + "|" + retry);
        }
    }
}
