/*
 * Native ad view for layout style 12 with a title, a description, an action button and a banner
 * image, all found by id in rootView. Clicks are tied to the action button. The logo, icon and
 * close views are not provided and return null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class StyleTwelveNativeView extends BaseNativeAdView {
    public StyleTwelveNativeView(Context context, ViewGroup containerView) {
        super(context, containerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_12;
    }

    @Override
    public TextView getTitleView() {
        // Unlike style 13, news_title serves as the title here, and news_info supplies the
        // description.
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public TextView getActionButton() {
        return rootView.findViewById(R.id.tv_btn);
    }

    @Override
    public @NonNull View getClickView() {
        // Only the action button is used as the click view, so the @NonNull promise holds only
        // while the layout contains tv_btn.
        return getActionButton();
    }

    @Override
    public void renderBanner() {
        // The binder gets an extra true argument that style 13 omits.
        bindBannerContainer(new BannerContainerBinder(getBannerContainer(), true));
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getCloseButton() {
        return null;
    }
}
