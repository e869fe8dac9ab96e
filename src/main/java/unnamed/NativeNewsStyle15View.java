/*
 * Native news-feed ad view for the style-15 layout. It maps layout children to the title,
 * description, image container and action button the base class requests, and it makes the action
 * button the click target. The logo, close button and ad tag getters return null. renderBanner
 * wraps the image container in a BannerContainerBinder with a rounded-corner radius.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeNewsStyle15View extends BaseNativeAdView {

    public NativeNewsStyle15View(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_15;
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getActionButton() {
        return rootView.findViewById(R.id.tv_btn);
    }

    @NonNull
    @Override
    public View getClickView() {
        // Looks the button up again in rootView on each call rather than caching it.
        return getActionButton();
    }

    @Override
    public void renderBanner() {
        // The radius comes from a dimension resource in pixels, so it follows screen density. It
        // is passed with the container to the base class's bindBannerContainer.
        int roundRadius = getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        BannerContainerBinder binder = new BannerContainerBinder(getBannerContainer(), roundRadius);
        bindBannerContainer(binder);
    }

    @Override
    public View getCloseButton() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return null;
    }
}
