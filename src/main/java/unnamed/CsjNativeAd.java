/*
 * Adapts a TTNativeAd from the bytedance open ad SDK to the NativeAdData shape: text, images, icon
 * and discount info are read straight from the wrapped ad, with missing values turned into empty
 * or null fallbacks. Click and show events arrive through registerClickViews, which hands the
 * views to the SDK and relays its callbacks to notifyClicked and notifyShown. destroy releases the
 * SDK ad.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.csjsource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CsjNativeAd extends NativeAdData<TTNativeAd> {

    public AdLoader adLoader;

    public CsjNativeAd(TTNativeAd ad, AdCallback3 listener, AdLoader adLoader) {
        super(ad, listener);
        this.adLoader = adLoader;
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public String getButtonText() {
        // Null and empty text from the SDK both come back as an empty string, so callers never get
        // null here.
        String buttonText = ad.getButtonText();
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = "";
        }
        return buttonText;
    }

    @Override
    public String getAdTagText() {
        return "";
    }

    @Override
    public int getAdTagRes() {
        return R.drawable.ygsdk_csj_ad_tag;
    }

    @Override
    public String getDiscountInfo() {
        // The discount sits under ecom_info as a JSONObject; a missing entry or a value of another
        // type throws inside the try and falls through to the empty result.
        Map<String, Object> mediaExtraInfo = ad.getMediaExtraInfo();
        if (mediaExtraInfo != null) {
            try {
                JSONObject ecomInfoObj = (JSONObject) mediaExtraInfo.get("ecom_info");
                return ecomInfoObj.optString("discount_info");
            } catch (Exception ignored) {

            }
        }
        return "";
    }

    @Override
    public List<String> getImageUrls() {
        // Built once and cached in the inherited imageUrls, so later calls return the same list; a
        // null image list yields an empty list, not null.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<TTImage> imageList = ad.getImageList();
            if (imageList != null) {
                for (TTImage ttImage : imageList) {
                    imageUrls.add(ttImage.getImageUrl());
                }
            }
        }
        return imageUrls;
    }

    @Override
    public String getIconUrl() {
        // Returns null, not an empty string, when the ad has no icon.
        TTImage icon = ad.getIcon();
        if (icon != null) {
            return icon.getImageUrl();
        }
        return null;
    }

    @Override
    public View getAdView() {
        return ad.getAdView();
    }

    @Override
    public void bindViewFallback(@NonNull ViewGroup container, @NonNull View targetView) {
        // Probes NativeAdData by reflection; only when the lookup throws NoSuchMethodException is
        // the whole target view registered as the sole click view.
        boolean adaptionSupported = false;
        try {
            NativeAdData.class.getDeclaredMethod("", ViewGroup.class, List.class);
            adaptionSupported = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!adaptionSupported) {
            DebugLog.printWarn(null, "该版本主SDK，不支持仅素材可点击");
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(targetView);
            registerClickViews(container, clickViewList);
        }
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Nothing is registered when the ad is gone or no views were given.
        if (ad == null || clickViews == null || clickViews.size() <= 0) {
            return;
        }
        ViewGroup eventViewGroup = container;
        // Without a container the first click view stands in: itself if it is a ViewGroup, else
        // its parent, else null is passed on.
        if (eventViewGroup == null) {
            View view = clickViews.get(0);
            if (view instanceof ViewGroup) {
                eventViewGroup = (ViewGroup) view;
            } else if (view.getParent() != null) {
                eventViewGroup = (ViewGroup) view.getParent();
            } else {
                eventViewGroup = null;
            }
        }

        // Separate copies keep the SDK's lists apart from the caller's; the same views serve as
        // both plain and creative click targets.
        List<View> clickViewList = new ArrayList<>(clickViews);
        List<View> creativeViewList = new ArrayList<>(clickViews);
        // A fresh AdDownloadListener is attached on each registration.
        ad.setDownloadListener(new AdDownloadListener());
        ad.registerViewForInteraction(eventViewGroup, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Both click kinds report a single click to the base class.
                notifyClicked();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyShown();
            }
        });
    }

    @Override
    public boolean isDownloadAd() {
        // True only when the SDK's interaction type equals 4.
        return ad.getInteractionType() == 4;
    }

    //广告来源
    @Override
    public String getSource() {
        return ad.getSource();
    }

    @Override
    public void destroy() {
        // Any exception thrown by the SDK during teardown is ignored.
        try {
            ad.destroy();
        } catch (Exception e) {

        }
    }

}
