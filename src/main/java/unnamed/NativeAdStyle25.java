/*
 * Maps native ad style 25 onto its layout for BaseNativeAdView: title, action button, banner
 * container and ad tag come from rootView by id, while icon-name, description and icon are null.
 * getCloseButton is not overridden, so the base class decides it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdStyle25 extends BaseNativeAdView {

    public NativeAdStyle25(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_25;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getIconNameView() {
        return null;
    }

    @Override
    public View getActionButton() {
        return rootView.findViewById(R.id.iv_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        // The ad tag uses id ad_tag, where styles 18 and 19 use iv_tag.
        return rootView.findViewById(R.id.ad_tag);
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void renderBanner() {
        // Resources come from rootView rather than getContext, and the same style-15 corner
        // dimension as in style 19 rounds the banner.
        Resources resources = rootView.getResources();
        int cornerRadius = resources.getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        bindBannerContainer(new BannerContainerBinder(getBannerContainer(), cornerRadius));
    }
}
