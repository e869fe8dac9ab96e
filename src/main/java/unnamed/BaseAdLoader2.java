/*
 * Extends AdLoader with the state the GDT loaders share: the bid token, whether the SDK returned
 * an ad, and the winning price. Subclasses pass the SDK's price and extra info through setEcpmInfo
 * and setExtraInfo. After the bid, onLoadSuccess or onLoadLost runs the base handling first and
 * then, when bidding is on, calls the sendWinNotice or sendLossNotice hooks, which do nothing
 * until a subclass overrides them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Map;

/**
 * Base of the GDT ad loaders: the bid token of a server bid, the price the SDK reports, the
 * win/loss notices the SDK takes after a bid, and the activity the SDK needs for its ads.
 */
public abstract class BaseAdLoader2 extends AdLoader {

    /** Bid token from the server, for loading a bid ad; empty for a plain load. */
    public String bidToken;
    /** The SDK answered with an ad. */
    public boolean loaded;
    /** Price paid on a won bid, in cents. */
    public int winPrice;

    public BaseAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                         AdCallback3 adListener, AdLoadParams loadParams, String logTag) {
        super(context, adSource, positionConfigItem, adListener, loadParams, logTag);
    }

    /** The activity the loader was made with, or null when it was made with another context. */
    public Activity getActivity() {
        Context c = context;
        // Walks down the wrapper chain, since an Activity may be wrapped, for example in a theme
        // wrapper; the loop ends with null at the first context that is not a wrapper, including a
        // null base.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Notes a load event of the SDK (message, code, kind). */
    public void recordAdEvent(String message, int code, int kind) {
        DebugLog.printDebug(logTag, getLogPrefix() + "event " + kind + " code " + code + " " + message + getLogSuffix());
    }

    /** The SDK's price: eCPM in cents (0 when it has none) and its price level. */
    public void setEcpmInfo(int ecpmCents, String ecpmLevel) {
        DebugLog.printDebug(logTag, getLogPrefix() + "ecpm " + ecpmCents + ", level " + ecpmLevel + getLogSuffix());
        // Divides cents by 100 before setEcpm, so 1234 becomes 12.34; zero or a negative value
        // leaves the earlier eCPM in place.
        if (ecpmCents > 0) {
            setEcpm(ecpmCents / 100.0);
        }
    }

    /** The SDK's extra information of the ad (its request id goes to the loader's stats). */
    public void setExtraInfo(Map<String, Object> extraInfo) {
        if (extraInfo == null) {
            return;
        }
        Object requestId = extraInfo.get("request_id");
        if (requestId != null) {
            // Any value type is turned into text with String.valueOf; a missing key leaves the
            // stats unchanged.
            AdReporter.setRequestId(String.valueOf(requestId));
        }
    }

    public boolean isSkipSupported() {
        return false;
    }

    @Override
    public void onLoadSuccess(AdLoader secondLoader) {
        super.onLoadSuccess(secondLoader);
        if (isBiddingEnabled()) {
            // The notice uses the given loader's price and falls back to this loader's own price
            // when none is given.
            AdLoader second = secondLoader != null ? secondLoader : this;
            winPrice = second.getPriceCents();
            sendWinNotice();
        }
    }

    @Override
    public void onLoadLost(AdLoader winnerLoader) {
        super.onLoadLost(winnerLoader);
        if (isBiddingEnabled() && winnerLoader != null) {
            AdSource winnerSource = winnerLoader.getAdSource();
            // An empty platform name is sent when the winner has no source.
            sendLossNotice(winnerSource != null ? winnerSource.getAdSourceName() : "", winnerLoader.getPriceCents());
        }
    }

    /** Tells the SDK its ad won the bid at {@link #winPrice}. */
    public void sendWinNotice() {
    }

    /** Tells the SDK its ad lost the bid to the given platform at the given price (cents). */
    public void sendLossNotice(String winnerAdn, int winnerPriceCents) {
    }
}
