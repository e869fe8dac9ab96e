/*
 * Native ad view for a news-style layout that takes only a title, a single-image banner container
 * and a close button from the inflated rootView. The description, ad tag, icon and logo getters
 * return null, so callers get nothing for those parts.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsNativeAdView extends BaseNativeAdView {

    public NewsNativeAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_23;
    }

    @Override
    public TextView getTitleView() {
        // The view is looked up in rootView on every call rather than cached, so it reflects
        // whatever layout rootView currently holds.
        return (TextView) rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getAdTagView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void renderBanner() {
        // Wraps the single-image container in a binder built with true as its second argument,
        // then hands it to the base class for binding.
        BannerContainerBinder bannerBinder = new BannerContainerBinder(getBannerContainer(), true);
        bindBannerContainer(bannerBinder);
    }
}
