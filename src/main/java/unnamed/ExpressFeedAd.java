/*
 * Adapts one express banner ad from the com.bytedance.sdk.openadsdk SDK to the BaseBidAdapter
 * lifecycle. onFinish builds an AdSlot sized from the container and loads a single ad. On load it
 * keeps the first ad, attaches download and interaction listeners and renders it. The render,
 * show, click and close callbacks forward to adListener through static accessors; load and render
 * failures call markFailed. showAd later attaches the rendered view to the load params container,
 * and destroyAd releases the ad. getBidToken builds the same slot to obtain a bidding token.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class ExpressFeedAd extends BaseBidAdapter {

    /**
     * Height passed to setExpressViewAcceptedSize in buildAdSlot2; nothing shown here changes it
     * from 0.
     */
    public int adHeight = 0;
    /**
     * The loaded ad, set in onNativeExpressAdLoad and cleared by destroyAd; showAd and getAdInfo
     * rely on a prior successful load.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Kept so showAd can reattach the same callbacks that were created at load time.
     */
    public TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public ExpressFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem ecpmPrice, AdCallback3 callback, AdLoadParams adLoadParams, String adMarkup) {
        super(context, adSource, ecpmPrice, callback, adLoadParams, adMarkup);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // Base cleanup runs first. The SDK ad is then destroyed and the reference dropped, so a
        // later showAd does nothing.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void onFinish() {
        AdSlot adSlot = buildAdSlot2();
        TTAdNative adNative = createAdNative2();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                // Code and message are joined with no separator, e.g. code 20 and "timeout" report
                // "20timeout"; the adapter is then marked failed.
                setLoadError(ExpressFeedAd.this, i + "" + s);
                handleLoadError(ExpressFeedAd.this);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list returns without reporting an error or marking failure, so
                // no listener hears about this load.
                if (list == null || list.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching setAdCount(1) in the slot.
                expressAd = list.get(0);
                recordRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener());
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        // The null check and the notified listener read the same adListener field
                        // through two different accessors.
                        if (getClickCheckListener(ExpressFeedAd.this) != null) {
                            getClickListener(ExpressFeedAd.this).onAdClicked();
                        }
                        DebugLog.printInfoQuiet(getClickTag(ExpressFeedAd.this), "");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        // Once the ad has appeared, both the rendered flag and the loaded flag are
                        // reset to false.
                        setRenderedFlag(ExpressFeedAd.this, false);
                        setLoaded(ExpressFeedAd.this, false);
                        if (getShowCheckListener(ExpressFeedAd.this) != null) {
                            getShowListener(ExpressFeedAd.this).onAdPlayed();
                        }
                        DebugLog.printInfoQuiet(getShowTag(ExpressFeedAd.this), "");
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        // A render failure marks the adapter failed in the same way a load error
                        // does.
                        handleRenderError(ExpressFeedAd.this);
                        DebugLog.printErrorQuiet(getRenderFailTag(ExpressFeedAd.this), "");
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        if (getRenderCheckListener(ExpressFeedAd.this) != null) {
                            // A successful render, not the load callback, is what reports
                            // onAdLoaded to the listener.
                            getRenderListener(ExpressFeedAd.this).onAdLoaded();
                        }
                        DebugLog.printInfoQuiet(getRenderSuccessTag(ExpressFeedAd.this), "");
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // Rendering starts right after load; showAd only attaches the resulting view.
                expressAd.render();
            }
        });
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Walks into the ad by reflection: two field reads, then one method call whose result is
        // cast to JSONObject. A failure at any step propagates as the declared Throwable.
        Object expressAdObj = ReflectUtils.reflect(expressAd).field("").get();
        Object adDate = ReflectUtils.reflect(expressAdObj).field("").get();
        return (JSONObject) ReflectUtils.reflect(adDate).method("").get();
    }

    @Override
    public void showAd(Activity activity) {
        // The view is only added when an ad is loaded, its view has no parent, and a container was
        // supplied; Android's addView throws IllegalStateException for a view that already has a
        // parent.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null && loadParams != null && loadParams.getContainer() != null) {
            expressAd.setDownloadListener(new AdDownloadListener());
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s, boolean b) {
                    if (expressAd != null) {
                        // Choosing a dislike reason detaches the ad view and then reports
                        // onAdClosed.
                        ViewHelper.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (getCloseCheckListener(ExpressFeedAd.this) != null) {
                        getCloseListener(ExpressFeedAd.this).onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                    // 不处理
                }

                @Override
                public void onShow() {
                    // 不处理
                }
            });
            loadParams.getContainer().addView(expressAd.getExpressAdView());
        }
    }

    /**
     * 获取bidding的token，供给服务器竞价
     *
     * @return token
     */
    @Override
    public String getBidToken() {
        // Builds a fresh slot on each call, so the token reflects the container width at that
        // moment.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), true, 1);
    }

    public final AdSlot buildAdSlot2() {
        // 320 dp is the fallback when there is no container or when its width minus padding is not
        // positive, e.g. before layout, when getWidth is 0.
        int expressViewAcceptedWidth = 320;
        if (loadParams != null && loadParams.getContainer() != null) {
            ViewGroup container = loadParams.getContainer();
            expressViewAcceptedWidth = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            if (expressViewAcceptedWidth > 0) {
                // Converts pixels to dp: a 1080 px container with 24 px padding on each side at
                // density 3 gives 1032 px, about 344 dp.
                expressViewAcceptedWidth = SizeUtils.px2dp(expressViewAcceptedWidth);
            } else {
                expressViewAcceptedWidth = 320;
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(expressViewAcceptedWidth, adHeight).setImageAcceptedSize(640, 320);
        // A non-empty markup from server bidding is attached to the slot with withBid.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        applyPositionParams(builder);
        return builder.build();
    }

    /**
     * Static helpers that let the anonymous callbacks reach base-class state. The listener getters
     * all return adListener, and the tag getters all return logTag.
     */
    public static void handleLoadError(ExpressFeedAd expressFeed) {
        expressFeed.markFailed();
    }

    public static boolean setLoaded(ExpressFeedAd expressFeed, boolean b) {
        expressFeed.loaded = b;
        return b;
    }

    public static void handleRenderError(ExpressFeedAd expressFeed) {
        expressFeed.markFailed();
    }

    public static String getShowTag(ExpressFeedAd expressFeed) {
        return expressFeed.logTag;
    }

    public static String getRenderSuccessTag(ExpressFeedAd expressFeed) {
        return expressFeed.logTag;
    }

    public static AdCallback3 getClickListener(ExpressFeedAd expressFeed) {
        return expressFeed.adListener;
    }

    public static AdCallback3 getShowCheckListener(ExpressFeedAd expressFeed) {
        return expressFeed.adListener;
    }

    public static AdCallback3 getCloseCheckListener(ExpressFeedAd expressFeed) {
        return expressFeed.adListener;
    }

    public static AdCallback3 getClickCheckListener(ExpressFeedAd expressFeed) {
        return expressFeed.adListener;
    }

    public static AdCallback3 getShowListener(ExpressFeedAd expressFeed) {
        return expressFeed.adListener;
    }

    public static String getRenderFailTag(ExpressFeedAd expressFeed) {
        return expressFeed.logTag;
    }

    public static AdCallback3 getRenderCheckListener(ExpressFeedAd expressFeed) {
        return expressFeed.adListener;
    }

    public static AdCallback3 getCloseListener(ExpressFeedAd expressFeed) {
        return expressFeed.adListener;
    }

    public static String getClickTag(ExpressFeedAd expressFeed) {
        return expressFeed.logTag;
    }

    public static AdCallback3 getRenderListener(ExpressFeedAd expressFeed) {
        return expressFeed.adListener;
    }

    public static boolean setRenderedFlag(ExpressFeedAd expressFeed, boolean b) {
        expressFeed.rendered = b;
        return b;
    }

    public static void setLoadError(ExpressFeedAd expressFeed, String str) {
        expressFeed.reportError(str);
    }
}
