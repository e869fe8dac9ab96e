/*
 * Loads one native express ad through the GDT NativeExpressAD API and places it into the caller's
 * container. loadAd sizes the ad to the container's inner width and registers a listener; a
 * successful load stores the first view, its eCPM and extra info, sets loaded and notifies
 * adListener. showAd, the win and loss notices and getAdInfo all work on that stored view, so they
 * need a prior successful load. Other SDK events are logged and, for close, click and exposure,
 * forwarded to adListener. The view is destroyed through a detach hook set up in showAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeExpressLoader extends BaseAdLoader2 {

    /**
     * Set only in onADLoaded to the first returned view; null until a load succeeds.
     */
    private NativeExpressADView nativeAdView;


    public GdtNativeExpressLoader(Context context, AdSource slotItemModel, PositionConfigBean.PositionConfigItem item, AdCallback3 listener, AdLoadParams adLoadParams, String str) {
        super(context, slotItemModel, item, listener, adLoadParams, str);
    }

    @Override
    public void loadAd() {
        NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                DebugLog.printInfoQuiet(logTag, "");
                recordAdEvent("", 0, 3);
                // Marked failed before the error is reported; the message is the code and text
                // joined by a dash, for example code 123 with text "x" gives "123-x".
                markFailed();
                reportError(adError.getErrorCode() + "-" + adError.getErrorMsg());
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                DebugLog.printInfoQuiet(logTag, "GDTLoader onADClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView arg0) {
                DebugLog.printInfoQuiet(logTag, "GDTLoader onRenderFail");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                DebugLog.printInfoQuiet(logTag, "GDTLoader onADLoaded");
                // An empty result only marks failure; no error message is reported and adListener
                // is not told.
                if (list == null || list.isEmpty()) {
                    markFailed();
                    return;
                }
                nativeAdView = list.get(0);
                AdData adData = nativeAdView.getBoundData();
                if (adData != null) {
                    // eCPM fields are copied only when the view has bound data.
                    setEcpmInfo(adData.getECPM(), adData.getECPMLevel());
                }
                setExtraInfo(nativeAdView.getExtraInfo());
                // loaded is set before onAdLoaded, so the listener already sees a loaded state.
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView arg0) {
                DebugLog.printInfoQuiet(logTag, "GDTLoader onADClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADExposure(NativeExpressADView arg0) {
                DebugLog.printInfoQuiet(logTag, "GDTLoader onADExposure");
                if (adListener != null) {
                    adListener.onAdPlayed();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView arg0) {
                DebugLog.printInfoQuiet(logTag, "GDTLoader onRenderSuccess");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                DebugLog.printInfoQuiet(logTag, "GDTLoader onADLeftApplication");
            }
        };

        // 320 dp is kept when there is no container or the container has no positive inner width
        // yet, such as before layout.
        int widthDp = 320; // 默认参数
        Context nakedContext = getActivity();
        // The activity from getActivity is preferred, with the loader's context as the fallback.
        nakedContext = nakedContext == null ? context : nakedContext;

        AdLoadParams localAdLoadParams = loadParams;
        if (localAdLoadParams != null && localAdLoadParams.getContainer() != null) {
            ViewGroup adContainer = loadParams.getContainer();

            // Inner width excludes horizontal padding: a 1080 px container with 24 px on each side
            // gives 1032 px, which px2dp turns into dp using the screen density.
            int widthPx = adContainer.getWidth() - adContainer.getPaddingLeft() - adContainer.getPaddingRight();

            if (widthPx > 0) {
                widthDp = SizeUtils.px2dp(widthPx);
            }
        }

        NativeExpressAD nativeExpressAD;
        // With no bid token a plain request is made; otherwise the token is passed to the bidding
        // constructor.
        if (TextUtils.isEmpty(bidToken)) {
            nativeExpressAD = new NativeExpressAD(nakedContext,
                    new ADSize(widthDp, ADSize.AUTO_HEIGHT), positionId,
                    nativeExpressADListener);
        } else {
            nativeExpressAD = new NativeExpressAD(nakedContext,
                    new ADSize(widthDp, ADSize.AUTO_HEIGHT), positionId,
                    nativeExpressADListener, bidToken);
        }
        // Video ads autoplay only on Wi-Fi and start muted.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());
        // Requests exactly one ad, which is why onADLoaded uses only the first view.
        nativeExpressAD.loadAD(1);
    }

    /**
     * Adds the loaded view to the container from loadParams, wrapped in a centred FrameLayout; it
     * does nothing when there is no view, no params or no container.
     */
    @Override
    public void showAd(Activity activity) {
        // A view that already has a parent is not added again, so repeated calls do not stack
        // copies.
        if (nativeAdView != null && nativeAdView.getParent() == null) {
            AdLoadParams localAdLoadParams = loadParams;
            if (localAdLoadParams != null) {
                ViewGroup adContainer = localAdLoadParams.getContainer();
                if (adContainer != null) {
                    nativeAdView.render();
                    // 创建最外层容器，确保内容垂直水平居中
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // The wrapper fills the container width with content height, so the ad can be
                    // centred horizontally inside it.
                    FrameLayout nativeAdLayout = new FrameLayout(activity);
                    frameLayoutParams.gravity = Gravity.CENTER;
                    adContainer.addView(nativeAdLayout, frameLayoutParams);

                    // 添加 广告布局
                    FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    adViewParams.gravity = Gravity.CENTER;
                    nativeAdLayout.addView(nativeAdView, adViewParams);

                    // Passes the wrapper, the ad view and destroyAdView to
                    // AdViewReleaser.releaseOnDetach, tying the view's destruction to that detach
                    // handling.
                    AdViewReleaser.releaseOnDetach(nativeAdLayout, nativeAdView, () -> destroyAdView());
                }
            }
        }
    }

    @Override
    public void sendWinNotice() {
        if (nativeAdView != null) {
            // Reports the inherited winPrice to the SDK; skipped when nothing has loaded.
            nativeAdView.sendWinNotification(winPrice);
        }
    }

    /**
     * Needs a loaded view; the walk reads one field on the view, one on that result, then fields
     * declared in the superclasses of the next three objects, and the last is cast to JSONObject.
     */
    @Override
    public JSONObject getAdInfo() throws Throwable {
        // 沿广告视图内部字段逐层反射取出 JSON 信息
        Object ctxWrapperField = ReflectUtils2.getField(nativeAdView, nativeAdView.getClass(), "");
        Object bObj = ReflectUtils2.getField(ctxWrapperField, ctxWrapperField.getClass(), "");
        Object ctxWrapperField2 = ReflectUtils2.getField(bObj, bObj.getClass().getSuperclass(), "");
        Object ctxWrapperField3 = ReflectUtils2.getField(ctxWrapperField2, ctxWrapperField2.getClass().getSuperclass(), "");

        JSONObject jsonObj = (JSONObject) ReflectUtils2.getField(ctxWrapperField3, ctxWrapperField3.getClass().getSuperclass(), "");

        return jsonObj;
    }


    @Override
    public void sendLossNotice(String adnId, int price) {
        if (nativeAdView != null) {
            DebugLog.printDebug(logTag, "" + getAdSource().getAdSourceName() + "" + positionId + " 回传媒体竞价失败，输给第三方ADN：" + adnId + "" + price);
            // Passes the losing price and the winning ADN id from the caller to the SDK's loss
            // notification.
            nativeAdView.sendLossNotification(price, 1, adnId);
        }
    }


    @Override
    public boolean isBidding() {
        // Fixed to true for this loader.
        return true;
    }

    /**
     * Destroys the view if one was loaded; the field keeps its reference afterwards.
     */
    private void destroyAdView() {
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
    }

}
