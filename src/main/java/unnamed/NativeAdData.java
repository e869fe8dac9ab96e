/*
 * Base for native ads of any SDK. Subclasses supply the creative fields and click registration.
 * The base keeps the listener, the batch of sibling ads and a shown flag, and turns clicks and
 * impressions into listener calls. By default onBindView routes to bindViewFallback, so the whole
 * bound view becomes clickable unless a subclass overrides it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生（自渲染）广告的素材与交互：标题、描述、图片、按钮文字，注册可点击视图，
 * 点击/曝光时通知回调
 *
 * @param <T> 广告源 SDK 的广告对象类型
 */
public abstract class NativeAdData<T> {

    /** SDK 广告对象 */
    public T ad;
    public List<String> imageUrls;
    public AdCallback3 adListener;
    /** 同一次请求返回的多条广告 */
    private List<NativeAdData<?>> ads;
    private AdBundle bundle;
    private boolean shown;

    public NativeAdData(T ad, @Nullable AdCallback3 adListener) {
        this.ad = ad;
        this.adListener = adListener;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getButtonText();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrls();

    /** 广告来源文字 */
    public abstract String getSource();

    public abstract boolean isDownloadAd();

    /** 注册可点击的视图 */
    public abstract void registerClickViews(@NonNull ViewGroup container, @NonNull List<View> clickViews);

    public String getAdTagText() {
        return "";
    }

    /**
     * 0 is returned when there is no tag resource; a subclass overrides this to supply one.
     */
    public int getAdTagRes() {
        return 0;
    }

    public String getDiscountInfo() {
        return "";
    }

    /** SDK 自带的广告视图（视频等），没有时为 null */
    public View getAdView() {
        return null;
    }

    /** 把广告绑定到容器里的视图 */
    public void onBindView(@NonNull ViewGroup container, @NonNull View view) {
        // A subclass that overrides onBindView can still call bindViewFallback to make the whole
        // view clickable.
        bindViewFallback(container, view);
    }

    /** 默认绑定：整个视图可点击 */
    public void bindViewFallback(@NonNull ViewGroup container, @NonNull View targetView) {
        // A fresh list holding only targetView, so registerClickViews receives exactly one view.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(targetView);
        registerClickViews(container, clickViews);
    }

    public void destroy() {
    }

    public void setAdListener(AdCallback3 adListener) {
        this.adListener = adListener;
    }

    public AdCallback3 getAdListener() {
        return adListener;
    }

    /** 广告被点击 */
    public void notifyClicked() {
        // Every click is forwarded, unlike impressions, which are reported once. Without a
        // listener the click is dropped.
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    /** 广告被展示（只通知一次） */
    public void notifyShown() {
        if (shown) {
            return;
        }
        // Set before the listener check and never reset. A second call therefore returns early,
        // even when no listener existed the first time.
        shown = true;
        if (adListener != null) {
            // Impressions reach the listener as onAdPlayed.
            adListener.onAdPlayed();
        }
    }

    public boolean isShown() {
        return shown;
    }

    public List<NativeAdData<?>> getAds() {
        return ads;
    }

    public void setAds(List<NativeAdData<?>> ads) {
        this.ads = ads;
    }

    public AdBundle getBundle() {
        return bundle;
    }

    public T getAd() {
        return ad;
    }
}
