/*
 * Native ad view built on layout yg_sdk_native_ad_style_11 that maps title, image container,
 * button, close button and tag to views by id, and returns null for logo, icon and subtitle. The
 * constructor styles the marquee view by mode and starts it, and each visibility change refreshes
 * it, so the marquee view found at construction is shared between the two.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.R;
import com.yao.guang.pack.view.AdMarqueeView;

/**
 * 跑马圈配置
 */
public class MarqueeNativeAdView extends BaseNativeAdView {

    /**
     * Marquee view looked up in rootView at construction; it is null when the layout has no such
     * view.
     */
    private final View marqueeView;

    public MarqueeNativeAdView(Context context, ViewGroup shakeView, int mode) {
        super(context, shakeView);
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        if (marqueeView != null) {
            AdMarqueeView view = (AdMarqueeView) marqueeView;
            view.setAdMarqueeViewStyle(mode);
            // Mode 2 gets one solid color pair and mode 3 two three-color sets; other modes get
            // only the style.
            if (mode == 2) {
                view.setColors(new int[]{0xFFFFCC00, 0xFFFFCC00});
            } else if (mode == 3) {
                int[] colors1 = new int[]{0xFFFF639F, 0xFFF74DFF, 0xFF9471FD};
                int[] colors2 = new int[]{0xFFA4F4AB, 0xFFF3FF32, 0xFFFFA85F};
                view.setMultiColors(colors1, colors2);
            }
            ViewHelper.startMarquee(marqueeView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_11;
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.tv_ad_title);
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        return (ViewGroup) rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public void renderBanner() {
        // Binds the image container returned by getBannerContainer for the banner content.
        bindBannerContainer(new BannerContainerBinder(getBannerContainer()));
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getSubtitleView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getActionButton() {
        return (TextView) rootView.findViewById(R.id.tv_ad_btn);
    }

    @NonNull
    @Override
    public View getClickView() {
        // The action button view also serves as the click target.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ImageView getAdTagView() {
        return (ImageView) rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        ViewHelper.refreshMarquee(marqueeView);
    }
}
