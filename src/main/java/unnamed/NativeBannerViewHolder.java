/*
 * Binds a native ad layout that has no large image. It gives BaseNativeAdView the layout resource
 * and finds each slot (title, subtitle, icon, ad tag, close button and action button) by id inside
 * the inherited container. The action button doubles as the click target, and getImageView returns
 * null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeBannerViewHolder extends BaseNativeAdView {

    public NativeBannerViewHolder(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_no_banner;
    }

    @Override
    public TextView getSubtitleView() {
        // Each getter runs findViewById on every call instead of caching the view.
        return container.findViewById(R.id.sub_title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return container;
    }

    @Override
    public TextView getTitleView() {
        return container.findViewById(R.id.title);
    }

    @Override
    public View getCloseButton() {
        return container.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getActionButton() {
        return container.findViewById(R.id.btn);
    }

    @Override
    public ImageView getAdTagView() {
        return container.findViewById(R.id.ad_tag);
    }

    @Override
    @NonNull
    public View getClickView() {
        // Marked NonNull, so the layout must contain the btn view for this promise to hold.
        return getActionButton();
    }

    @Override
    public ImageView getIconView() {
        return container.findViewById(R.id.icon);
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public void setNativeDate(NativeAdData<?> data) {
        super.setNativeDate(data);
    }

    @Override
    public void release() {

    }
}
