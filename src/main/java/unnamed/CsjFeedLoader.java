/*
 * getBidToken, onFinish and showAd cover bidding, loading and rendering. A successful load stores
 * the first ad as adData, wrapped in CsjNativeAd together with this loader's adListener, and then
 * signals onAdLoaded. showAd needs both adData and the container from the load params. It takes
 * the renderer from the load params' view builder and lets prepareAd swap the view holder before
 * it is filled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * CSJ native (self-render) feed ad: loads one native ad as {@link CsjNativeAd} and shows it with
 * the load's native renderer in the load's container.
 */
public class CsjFeedLoader extends BaseBidAdapter {
    private static final int BID_AD_TYPE = 5;

    /** The loaded ad. */
    public NativeAdData<?> adData;

    public CsjFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                         AdCallback3 callback, AdLoadParams adLoadParams, String logTag) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, logTag);
    }

    @Override
    public String getBidToken() {
        // Uses the slot from buildAdSlot with ad type 5, the same slot that the load in onFinish
        // requests.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, BID_AD_TYPE);
    }

    @Override
    public void onFinish() {
        createAdNative2().loadNativeAd(buildAdSlot(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLog.printErrorQuiet(logTag, "CSJLoader feed onError " + code + "-" + message);
                // Marks the loader failed before reporting. The reported text joins code and
                // message with a dash: code 20001 and message "no ad" give "20001-no ad".
                markFailed();
                reportError(code + "-" + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // A null or empty list counts as a failed load and is handled like onError.
                if (ads == null || ads.isEmpty()) {
                    markFailed();
                    reportError("CSJLoader feed: no ad");
                    return;
                }
                // Only the first ad is used; any further ads in the list are ignored.
                TTNativeAd ad = ads.get(0);
                recordRequestIds(ad.getMediaExtraInfo());
                adData = new CsjNativeAd(ad, adListener, CsjFeedLoader.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /** The ad view the renderer made, before it is filled; a loader may put its own in its place. */
    public NativeAdViewHolder prepareAd(NativeAdViewHolder nativeAdViewHolder) {
        return nativeAdViewHolder;
    }

    @Override
    public void showAd(Activity activity) {
        ViewGroup container = loadParams != null ? loadParams.getContainer() : null;
        if (adData == null || container == null) {
            notifyShowFailed(-100, "CSJLoader feed: no ad or no container");
            return;
        }
        NativeRenderFactory renderer = loadParams.getViewBuilder();
        // loadParams is non-null here, because a null container already returned above. Without a
        // view builder the holder stays null, and when no activity is given the loader's context
        // is used.
        NativeAdViewHolder holder = renderer != null
                ? renderer.createRender(getAdType(), activity != null ? activity : context, container, adData)
                : null;
        holder = prepareAd(holder);
        // A null holder after prepareAd leaves the ad unshown without calling notifyShowFailed.
        if (holder != null) {
            holder.setNativeDate(adData);
        }
    }

    @Override
    public Object getNativeAd() {
        return adData != null ? adData.getAd() : null;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (adData != null) {
            adData.destroy();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
