/*
 * Binds one native ad layout to BaseNativeAdView. Each getter looks up a child of rootView by id
 * at call time and caches nothing. The action button also serves as the click target, and this
 * layout supplies no logo view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdStyle6View extends BaseNativeAdView {

    public NativeAdStyle6View(Context context, ViewGroup clickView) {
        super(context, clickView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_6;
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
    public void renderBanner() {
        // Wraps the banner container found in this layout in a BannerContainerBinder and passes it
        // to bindBannerContainer.
        bindBannerContainer(new BannerContainerBinder(getBannerContainer()));
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.ad_title);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getActionButton() {
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @NonNull
    @Override
    public View getClickView() {
        // Clicks are routed through the action button, not the whole ad view.
        return getActionButton();
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.icon_img);
    }

    @Override
    public ImageView getLogoView() {
        // Returns null because this layout has no logo view, so callers of getLogoView must handle
        // null.
        return null;
    }
}
