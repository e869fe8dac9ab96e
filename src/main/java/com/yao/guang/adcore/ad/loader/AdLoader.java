/*
 * Base state for loading and showing one ad from one code position. load() is the entry point: it
 * ignores destroyed loaders, runs init() the first time, sets loading and calls loadAd(). Any
 * Throwable from there becomes reportError plus markFailed, so a subclass failure never escapes to
 * the caller. Subclasses end a load with markLoaded or markFailed, and those flags, together with
 * shown, destroyed and the loaded time, decide isReady and isExpired. The price starts as the
 * config's thirdEcpm and is replaced by applyBidPrice or setEcpm, which also set ecpmReady.
 */
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import unnamed.AdCallback3;
import unnamed.AdError3;
import unnamed.AdListener2;
import unnamed.AdLoadParams;
import unnamed.AdLoaderStats;
import unnamed.AdSource;
import unnamed.DebugLog;

/**
 * 一个代码位的广告加载器：一个广告源(adSource)的一个代码位(positionId)。
 * <p>
 * 流程：{@link #load()} → {@link #loadAd()}（竞价加载器走 {@link #requestBid()} → 拿到价格后
 * {@link #loadBidAd()} → {@link #finishBidding()}）→ 加载器通过 {@link #adListener} 回调加载结果；
 * 失败时 {@link #reportError(String)} 记下原因并通知，{@link #markFailed()} 标记状态。
 * 加载器之间用 {@link #nextLoader} 串成瀑布流。
 */
public abstract class AdLoader {

    public final Context context;
    public final AdSource adSource;
    /**
     * May be null; the constructor then leaves positionId null, priority 0 and both prices 0, and
     * getAdType returns -1.
     */
    public final PositionConfigBean.PositionConfigItem positionConfigItem;
    /** 加载与展示事件的回调（由广告会话提供） */
    public AdCallback3 adListener;
    public AdLoadParams loadParams;
    public String logTag;
    /** 代码位id */
    public String positionId;
    /** 广告源的应用id */
    public String appId;
    /** 产品广告位id */
    public String sceneAdId;
    /** 竞价请求附加参数 */
    public String extraParam;
    public String primeRit;
    public int adloadSeq;
    /** 声音：0 不设置，1 静音，2 有声 */
    public int soundMode;
    /** 瀑布流排序 */
    public int priority;
    /** 配置下发的价格（元/千次） */
    public double currentPrice;
    /** 已拿到价格 */
    public boolean ecpmReady;
    /**
     * Volatile, so a write on one thread is seen by readers on others; load, show, destroy and
     * isReady all read it.
     */
    public volatile boolean destroyed;
    /**
     * Set false by prepareBidding and true by completeBidding, which finishBidding and loadBidAd
     * both reach.
     */
    public boolean bidFinished;
    public boolean rendered;
    /** 加载与竞价的统计信息 */
    public final AdLoaderStats AdReporter = new AdLoaderStats();
    /** 瀑布流中的下一个加载器 */
    public AdLoader nextLoader;

    /**
     * Seeded straight from the config price in the constructor, not through setEcpm, so ecpmReady
     * stays false until setEcpm supplies a real price.
     */
    private double ecpm;
    private boolean biddingEnabled;
    private volatile boolean loading;
    private volatile boolean loadSucceeded;
    private volatile boolean shown;
    private boolean initialized;
    /**
     * Taken from SystemClock.uptimeMillis, which stops during deep sleep, so expiry counts only
     * time the device was awake.
     */
    private long loadedTime;
    /**
     * 1,800,000 ms, that is 30 minutes; nothing in this class reassigns it.
     */
    private long expireMillis = 30 * 60 * 1000L;

    public AdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                    AdCallback3 adListener, AdLoadParams loadParams, String logTag) {
        this.context = context;
        this.adSource = adSource;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.loadParams = loadParams;
        this.logTag = logTag;
        if (positionConfigItem != null) {
            this.positionId = positionConfigItem.getAdId();
            this.priority = positionConfigItem.getPriorityS();
            this.currentPrice = positionConfigItem.getThirdEcpm();
            this.ecpm = positionConfigItem.getThirdEcpm();
        }
        if (adSource != null) {
            this.appId = adSource.getAdId();
        }
    }

    // ------------------------------------------------------------------ 加载

    /** 初始化，加载前调用一次 */
    public void init() {
        // An override that skips super.init() leaves initialized false, and load() then calls
        // init() again on every load.
        initialized = true;
    }

    /** 开始加载（瀑布流/并发通道调用） */
    public void load() {
        if (destroyed) {
            return;
        }
        if (!initialized) {
            init();
        }
        // Set before loadAd so that a failure reported inside loadAd, which clears loading, leaves
        // the right final state.
        loading = true;
        try {
            loadAd();
        } catch (Throwable t) {
            // Catches Errors too, and a null message becomes the text "null". The listener is told
            // first, then the state is set to failed.
            reportError(String.valueOf(t.getMessage()));
            markFailed();
        }
    }

    /** 请求广告；默认走竞价请求 */
    public void loadAd() {
        // If a subclass overrides neither loadAd nor requestBid, every load ends in the failure
        // from requestBid.
        requestBid();
    }

    /** 请求竞价；不支持竞价的加载器须覆盖 {@link #loadAd()} */
    public void requestBid() {
        reportError("no load implementation: " + getClass().getSimpleName());
        markFailed();
    }

    /** 拿到竞价价格后继续加载 */
    public void loadBidAd() {
        DebugLog.printDebug(logTag, getLogPrefix() + "bid price " + getEcpm() + getLogSuffix());
        finishBidding();
    }

    /** 竞价结束 */
    public void finishBidding() {
        completeBidding();
    }

    public void prepareBidding() {
        bidFinished = false;
    }

    public void completeBidding() {
        bidFinished = true;
    }

    public void applyBidPrice(Double price) {
        // A null price changes nothing; a price of 12.5 sets currentPrice and ecpm to 12.5 and
        // marks ecpmReady.
        if (price != null) {
            currentPrice = price;
            setEcpm(price);
        }
    }

    /** 加载成功（加载器在拿到广告后经 adListener.onAdLoaded 通知前后调用均可） */
    public void markLoaded() {
        loading = false;
        loadSucceeded = true;
        loadedTime = SystemClock.uptimeMillis();
    }

    /** 标记加载失败 */
    public void markFailed() {
        loading = false;
        // Only changes state; the listener hears nothing unless reportError is also called.
        loadSucceeded = false;
    }

    /** 记录失败原因并通知回调 */
    public void reportError(String message) {
        // Clears loading but leaves loadSucceeded as it was; with no listener, the failure is only
        // logged.
        loading = false;
        DebugLog.printErrorQuiet(logTag, getLogPrefix() + "load failed: " + message + getLogSuffix());
        if (adListener != null) {
            adListener.onAdFailed(message);
        }
    }

    /** 展示失败 */
    public void notifyShowFailed(int code, String message) {
        DebugLog.printErrorQuiet(logTag, getLogPrefix() + "show failed: " + code + "-" + message + getLogSuffix());
        // An AdListener2 gets the code and message in an AdError3, and onAdShowFailed is not
        // called. Any other non-null listener gets onAdShowFailed, which carries neither.
        if (adListener instanceof AdListener2) {
            AdError3 error = new AdError3();
            error.setCode(code);
            error.setMessage(message);
            ((AdListener2) adListener).dispatchAdError(error);
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    // ------------------------------------------------------------------ 竞价结果

    /** 竞价胜出；secondLoader 为次高价的加载器（用于二价结算） */
    public void onLoadSuccess(AdLoader secondLoader) {
    }

    /** 竞价失败；winnerLoader 为胜出的加载器 */
    public void onLoadLost(AdLoader winnerLoader) {
        reportLossNotices();
    }

    /** 回传竞败通知（支持竞败通知的加载器覆盖） */
    public void reportLossNotices() {
    }

    /** 展示前回传一二价 */
    public void reportBiddingPriceBeforeShow(AdLoader other) {
        reportBiddingPrice(other);
    }

    /** 展示时回传一二价 */
    public void reportBiddingPriceOnShow(AdLoader other) {
        reportBiddingPrice(other);
    }

    private void reportBiddingPrice(AdLoader other) {
        // Both flags must hold. Since isBidding is false in this class, only a subclass that
        // overrides it ever gets past here.
        if (!isBiddingEnabled()) {
            return;
        }
        // With no other loader, this one is passed as its own second-price loader.
        onLoadSuccess(other != null ? other : this);
    }

    /** 竞价状态与二价状态：没有读取它们的地方，不记下 */
    public void setBidStatus(int bidStatus) {
    }

    public void setSecondaryStatus(int secondaryStatus) {
    }

    // ------------------------------------------------------------------ 展示

    /** 展示广告 */
    public void show(Activity activity) {
        if (destroyed) {
            return;
        }
        // Set before showAd so that isReady turns false even if showing fails; applyAdInfo runs
        // first so ad info is recorded before display.
        shown = true;
        applyAdInfo();
        showAd(activity);
    }

    /** 子类实现具体展示 */
    public void showAd(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    /** 销毁 */
    public void destroy() {
        // Returns early when already destroyed, so repeated destroy or discard calls don't run
        // destroyAd again.
        if (destroyed) {
            return;
        }
        destroyed = true;
        loading = false;
        destroyAd();
    }

    /** 子类释放广告对象 */
    public void destroyAd() {
    }

    /** 放弃该加载器（例如竞价失败且不保留） */
    public void discard(String reason) {
        DebugLog.printDebug(logTag, getLogPrefix() + "discard " + reason + getLogSuffix());
        destroy();
    }

    // ------------------------------------------------------------------ 广告信息

    /** 反射取得 SDK 广告对象的信息（由子类实现） */
    public Object getAdInfo() throws Throwable {
        return null;
    }

    /** 把广告的应用信息记入统计 */
    public void applyAdInfo() {
    }

    public AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    public boolean isVideoAd() {
        return false;
    }

    /** 支持该广告类型；不支持的加载器在 {@link #loadAd()} 中报告失败 */
    public boolean isSupported() {
        return true;
    }

    /** 该加载器类型支持竞价 */
    public boolean isBidding() {
        return false;
    }

    /** 本次加载按竞价进行（竞价代码位且支持竞价） */
    public boolean isBiddingEnabled() {
        return biddingEnabled && isBidding();
    }

    public void setBiddingEnabled(boolean biddingEnabled) {
        this.biddingEnabled = biddingEnabled;
    }

    /** 服务端自定义竞价 */
    public boolean isCustomBidding() {
        return false;
    }

    /** 支持竞败通知 */
    public boolean supportsLoss() {
        return false;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
        this.ecpmReady = true;
    }

    /** 价格，单位分 */
    public int getPriceCents() {
        // Multiplies ecpm by 100, rounds to the nearest whole number and narrows the long to int;
        // for example, 8.5 gives 850 and 0.126 gives 13.
        return (int) Math.round(getEcpm() * 100);
    }

    public int getAdType() {
        return positionConfigItem != null ? positionConfigItem.getAdType() : -1;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getAdId() {
        // Returns sceneAdId, not the code position id; use getPositionId for that.
        return sceneAdId;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    /** 当前用户id（激励回调用） */
    public String getUserId() {
        try {
            // Any Throwable while reaching the user service, such as a missing component, gives
            // null.
            return ComponentManager.getInstance().getUserService().getUserId();
        } catch (Throwable t) {
            return null;
        }
    }

    /** 加载参数中的附加配置 */
    public String getExtraData() {
        return loadParams != null ? loadParams.getConfig() : null;
    }

    /** 缓存池中的键 */
    public String getKey() {
        // With no adSource, the key starts with the underscore; a null positionId appears as the
        // text "null".
        String source = adSource != null ? adSource.getAdSourceName() : "";
        return source + "_" + positionId;
    }

    public String getLogPrefix() {
        return "[" + (adSource != null ? adSource.getAdSourceName() : "") + " " + positionId + "] ";
    }

    public String getLogSuffix() {
        return " (" + getClass().getSimpleName() + ")";
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    // ------------------------------------------------------------------ 状态

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loadSucceeded;
    }

    public boolean isShown() {
        return shown;
    }

    /** 已加载、未展示、未过期、未销毁 */
    public boolean isReady() {
        return loadSucceeded && !shown && !destroyed && !isExpired();
    }

    public boolean isExpired() {
        // False before any successful load. A loader loaded at uptime 1,000,000 ms expires once
        // uptime passes 2,800,000; at exactly 30 minutes it is still fresh.
        return loadSucceeded && SystemClock.uptimeMillis() - loadedTime > expireMillis;
    }

    /** 放入缓存池 */
    public void markStored() {
    }
}
