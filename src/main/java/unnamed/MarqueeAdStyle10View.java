/*
 * Native ad view for layout style 10 with a marquee. The constructor sets the marquee style from
 * marqueeAdStyle, applies colours for styles 2 and 3, and starts it. The overridden getters hand
 * the layout's views to the base class by role, and return null for the roles this layout does not
 * fill. The marquee is refreshed whenever the view's visibility changes.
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

public class MarqueeAdStyle10View extends BaseNativeAdView {

    /**
     * Null when the layout has no adMarqueeView, in which case the constructor skips all marquee
     * setup.
     */
    private final View marqueeView;

    public MarqueeAdStyle10View(Context context, ViewGroup container, int marqueeAdStyle) {
        super(context, container);
        // Looked up from rootView after super returns, so rootView must already be set by the base
        // constructor.
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        if (marqueeView != null) {
            ((AdMarqueeView) marqueeView).setAdMarqueeViewStyle(marqueeAdStyle);
            // Style 2 gets a single colour pair and style 3 gets two colour arrays; any other
            // style keeps the view's default colours.
            if (marqueeAdStyle == 2) {
                ((AdMarqueeView) marqueeView).setColors(new int[]{-25423, -25423});
            } else if (marqueeAdStyle == 3) {
                ((AdMarqueeView) marqueeView).setMultiColors(
                        new int[]{-12919553, -569857, -11927743},
                        new int[]{-42663, -786638, -11796484}
                );
            }
            // Started only after style and colours are applied, so the marquee runs with its final
            // settings.
            ViewHelper.startMarquee(marqueeView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_10;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getSubtitleView() {
        // No subtitle view, so the base class receives null for this role.
        return null;
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public ImageView getExtraView() {
        return null;
    }

    @Override
    public ImageView getExtraView2() {
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        // The same tv_ad_btn view is also returned by getActionButton, so it serves as both the
        // click target and the action button.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public void renderBanner() {
        // The banner image container is wrapped in a BannerContainerBinder before it is bound.
        bindBannerContainer(new BannerContainerBinder(getBannerContainer()));
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getActionButton() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void onVisibilityChanged(boolean is) {
        super.onVisibilityChanged(is);
        // Runs after the base visibility handling and passes marqueeView even when it is null.
        ViewHelper.refreshMarquee(marqueeView);
    }

}
