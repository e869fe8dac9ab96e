/*
 * Adds a bidding flow on top of AdLoader. startBidding stores the bid id, price and notice and
 * loss URLs, applies the price, prepares bidding and starts the bid load. When the load settles,
 * onLoadSuccess or onLoadLost records the bid status and computes a price in cents. It then calls
 * the subclass's notifyWin or notifyLoss, and reports the result only when the matching URL is
 * non-empty. Subclasses supply the network-specific notifications and onFinish, which
 * finishBidding runs after completeBidding.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class BaseAdLoader extends AdLoader {

    public String bidId;
    public Double bidPrice;
    public String noticeUrl;
    public String lossUrl;
    /**
     * Set in onLoadSuccess from computeWinPriceCents; the value is in cents.
     */
    public int winPriceCents;
    /**
     * Set in onLoadLost from toLossCents using the other loader's eCPM; the value is in cents.
     */
    public int lossPriceCents;

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public boolean supportsLoss() {
        return true;
    }

    public AdLoader winnerLoader;
    public AdLoader loserLoader;
    public AdLoader referenceLoader;

    @Deprecated
    public boolean loaded;

    public BaseAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback3 adCallback, AdLoadParams adLoadParams, String positionConfigId) {
        super(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
    }

    /**
     * The URLs must be stored here because they later decide whether onLoadSuccess and onLoadLost
     * report a result. The bid start time is recorded right before loadBidAd starts the load.
     */
    public void startBidding(String bidId, Double bidPrice, String noticeUrl, String lossUrl) {
        this.bidId = bidId;
        this.bidPrice = bidPrice;
        this.noticeUrl = noticeUrl;
        this.lossUrl = lossUrl;

        applyBidPrice(bidPrice);

        prepareBidding();

        AdReporter.setBidStartTime(SystemClock.uptimeMillis());
        DebugLog.printDebug(logTag, "" + getAdSource().getAdSourceName() + "" + currentPrice + "" + bidPrice);


        loadBidAd();
    }

    @Override
    public void onLoadSuccess(AdLoader adLoader) {
        super.onLoadSuccess(adLoader);
        // Bidding state changes only when bidding is enabled; otherwise only the base class
        // handling runs.
        if (isBiddingEnabled()) {
            loaded = true;
            setBidStatus(4);
            setSecondaryStatus(8);
            // winnerLoader must be assigned before computeWinPriceCents runs, because that method
            // reads its eCPM.
            this.winnerLoader = adLoader;

            winPriceCents = computeWinPriceCents();
            DebugLog.printDebug(logTag, "" + getAdSource().getAdSourceName() + "" + winPriceCents + "");

            notifyWin();


            DebugLog.printDebug(logTag, "" + getAdSource().getAdSourceName() + "" +
                    currentPrice + "" + winPriceCents);

            if (!TextUtils.isEmpty(noticeUrl)) {
                StatsReporter2.reportBidResult(AdReporter, true, winPriceCents);
            }
        }
    }

    /**
     * 计算胜者价格
     *
     * @return 单位是分
     */
    public int computeWinPriceCents() {

        // Takes the lower of two prices: this loader's eCPM minus a random 1 to 5 cents, and
        // winnerLoader's eCPM plus the configured delta. If winnerLoader is null, this loader's
        // own eCPM is used for both. For example, with own eCPM 10.00, random 3, winner 9.50 and
        // delta 0.20, the result is min(9.97, 9.70) = 9.70, which becomes 970 cents.
        BigDecimal priceDelta = AdConfigManager.getInstance().getWinPriceDelta();

        // 随机压低 1~5 分
        double random = Math.floor(Math.random() * 5.0 + 1.0);

        double nextPrice;
        if (winnerLoader != null) {
            nextPrice = winnerLoader.getEcpm();
        } else {
            nextPrice = getEcpm();
        }

        double addPrice = Math.min(getEcpm() - random * 0.01, nextPrice + priceDelta.doubleValue());

        // intValue truncates toward zero, and Math.max clamps any negative price to 0 cents.
        return Math.max(0, BigDecimal.valueOf(addPrice).multiply(BigDecimal.valueOf(100)).intValue());
    }

    @Override
    public void onLoadLost(AdLoader adLoader) {
        super.onLoadLost(adLoader);
        if (isBiddingEnabled()) {
            loaded = false;
            setBidStatus(8);
            setSecondaryStatus(4);
            this.loserLoader = adLoader;
            // adLoader is dereferenced here, so it must be non-null whenever bidding is enabled.
            lossPriceCents = toLossCents(loserLoader.getEcpm());

            DebugLog.printDebug(logTag, "" + loserLoader.getEcpm() + "" + lossPriceCents + "");

            DebugLog.printDebug(logTag, "" +
                    getAdSource().getAdSourceName() + "" + lossPriceCents + "");

            notifyLoss();

            DebugLog.printDebug(logTag, "" + getAdSource().getAdSourceName() + "" +
                    currentPrice + "" + lossPriceCents);

            // The loser is discarded unless the configuration says to retain losing loaders.
            if (!AdConfigManager.getInstance().isRetainLoser()) {
                discard("");
            }

            if (!TextUtils.isEmpty(lossUrl)) {
                StatsReporter2.reportBidResult(AdReporter, false, lossPriceCents);
            }
        }
    }

    /**
     * Adds the delta, then truncates to whole units with RoundingMode.DOWN before multiplying by
     * 100, so the result is always a multiple of 100. For example, 9.87 + 0.50 = 10.37, which
     * truncates to 10 and gives 1000.
     */
    public int toLossCents(double winPrice) {
        BigDecimal eCPMDelta = AdConfigManager.getInstance().getLossPriceDelta();
        BigDecimal bRealEcpm = BigDecimal.valueOf(winPrice);
        return bRealEcpm.add(eCPMDelta).setScale(0, RoundingMode.DOWN).multiply(BigDecimal.valueOf(100)).intValue();
    }

    public abstract void notifyWin();

    public abstract void notifyLoss();

    /**
     * completeBidding runs before the subclass's onFinish hook.
     */
    public void finishBidding() {
        DebugLog.printDebug(logTag, "" + getAdSource().getAdSourceName() +
                "" + currentPrice + "");
        completeBidding();
        onFinish();
    }

    public abstract void onFinish();
}
