/*
 * Maps each part of the plain native style to a view id in rootView. Every getter runs
 * findViewById afresh and returns null when the layout lacks that id. The action button doubles as
 * the click view, and the banner goes into fl_ad_img through a BannerContainerBinder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 * Plain native ad style: icon, title, description, image, ad tag, button and close.
 */
public class DefaultAdStyleView extends BaseNativeAdView {

    public DefaultAdStyleView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_default;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.des_tv);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public View getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getActionButton() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @NonNull
    @Override
    public View getClickView() {
        // This is the same view as the action button, so the layout must contain tv_ad_btn for
        // this @NonNull result to hold.
        return getActionButton();
    }

    @Override
    public void renderBanner() {
        // Each time the banner is rendered, a new binder wraps the current container.
        bindBannerContainer(new BannerContainerBinder(getBannerContainer()));
    }
}
