/*
 * Subclasses inherit Baidu-specific helpers. parseEcpm turns Baidu's price level string into the
 * loader price. buildBiddingFailInfo and getBiddingFailReason describe the winning bid when this
 * one loses, and buildExtraInfo packs reward data as JSON. For self-render loads the subclass
 * stores the ad in adData, and finishShow later renders it through the view builder and container
 * taken from loadParams.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base of the Baidu ad loaders: request options, Baidu's price level, the bid-loss notice and the
 * showing of a loaded native (self-render) ad through the load's native renderer.
 */
public abstract class AbstractAdLoader extends AdLoader {

    /** The loaded native ad, for the loaders of self-render ads. */
    public NativeAdData<?> adData;
    /** 2 once the ad has been handed over for showing. */
    public int loadStatus;

    public AbstractAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                            AdCallback3 adListener, AdLoadParams loadParams, String logTag) {
        super(context, adSource, positionConfigItem, adListener, loadParams, logTag);
    }

    /** Baidu ads take part in bidding with the price level they return. */
    @Override
    public boolean isBidding() {
        return true;
    }

    public RequestParameters.Builder createRequestBuilder() {
        return new RequestParameters.Builder();
    }

    /** Baidu's price level is in cents per thousand shows; the loaders' price is in yuan. */
    public double parseEcpm(String ecpmLevel) {
        // Null or empty input and text that is not a number give 0 instead of throwing; "1500"
        // gives 15.0.
        if (TextUtils.isEmpty(ecpmLevel)) {
            return 0;
        }
        try {
            return Double.parseDouble(ecpmLevel) / 100.0;
        } catch (NumberFormatException e) {
            DebugLog.printErrorQuiet(logTag, "bad Baidu price level: " + ecpmLevel);
            return 0;
        }
    }

    /** Why the bid was lost, as told to Baidu: a higher price won. */
    public String getBiddingFailReason() {
        return "lost to a higher price";
    }

    /** The winner of the bid, as told to Baidu: its price (cents) and platform. */
    public HashMap<String, Object> buildBiddingFailInfo(AdLoader winner) {
        HashMap<String, Object> info = new HashMap<>();
        // With no winner the map is empty; a winner without an ad source is reported with an empty
        // platform name.
        if (winner != null) {
            info.put("ecpm", winner.getPriceCents());
            AdSource winnerSource = winner.getAdSource();
            info.put("adn", winnerSource != null ? winnerSource.getAdSourceName() : "");
        }
        return info;
    }

    /** Extra data of a reward ad: the user id and the load's extra data, as JSON text. */
    public String buildExtraInfo(boolean withUser) {
        JSONObject extra = new JSONObject();
        try {
            if (withUser) {
                extra.put("userId", getUserId());
            }
            // JSONObject.put with a null value removes the key, so null extra data leaves
            // extraData out. On an error the JSON built so far is still returned, for example only
            // userId.
            extra.put("extraData", getExtraData());
        } catch (Exception e) {
            DebugLog.printErrorQuiet(logTag, "extra info: " + e.getMessage());
        }
        return extra.toString();
    }

    /**
     * Shows the loaded native ad: the load's renderer makes the ad view in the load's container
     * and fills it from the ad.
     */
    public void finishShow() {
        // Read once into a local so the checks and the render use the same ad even if the field
        // changes.
        NativeAdData<?> data = adData;
        ViewGroup container = loadParams != null ? loadParams.getContainer() : null;
        NativeRenderFactory renderer = loadParams != null ? loadParams.getViewBuilder() : null;
        if (data == null || container == null || renderer == null) {
            DebugLog.printWarn(logTag, getLogPrefix() + "no ad, container or renderer to show with" + getLogSuffix());
            return;
        }
        // The renderer gets the container's context and the loader's ad type; a null holder leaves
        // the ad unbound, with no log.
        NativeAdViewHolder holder = renderer.createRender(getAdType(), container.getContext(), container, data);
        if (holder != null) {
            holder.setNativeDate(data);
        }
    }
}
