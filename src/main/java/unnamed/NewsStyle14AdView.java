/*
 * Native ad view for style 14 that inflates yg_sdk_native_ad_style_14 and hands BaseNativeAdView
 * its title, single-image banner container, close button and info view, each looked up in rootView
 * on every call. Description, source, icon and dislike views return null for this style.
 * renderBanner wraps the banner container in a BannerContainerBinder and passes it to the base
 * class for binding.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsStyle14AdView extends BaseNativeAdView {

    public NewsStyle14AdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_14;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getDescView() { return null; }

    @Override
    public TextView getSourceView() {
        return null;
    }

    @Override
    public ImageView getIconView() { return null; }

    @Override
    public ImageView getDislikeView() { return null; }

    @Override
    public View getCloseButton() { return rootView.findViewById(R.id.close_btn); }

    @NonNull
    @Override
    public View getInfoView() { return rootView.findViewById(R.id.news_info);}

    /**
     * Looks the container up again through getBannerContainer, so rootView must already hold the
     * inflated layout when this runs.
     */
    @Override
    public void renderBanner() {
        BannerContainerBinder binder = new BannerContainerBinder(getBannerContainer());
        bindBannerContainer(binder);
    }
}
