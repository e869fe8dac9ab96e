/*
 * Ad view bound to its own layout. Each getter looks up its view by id in rootView on every call.
 * The action button doubles as the click target, while subtitle, extra text and extra view are
 * absent. renderBanner binds the banner container with a corner radius taken from a dimension
 * resource.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class InteractionStyle14Ad extends BaseAdView {

    public InteractionStyle14Ad(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_14;
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getActionButton() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @NonNull
    @Override
    public View getClickView() {
        // findViewById returns null for a missing id, so this @NonNull promise holds only while
        // the layout contains the action button.
        return getActionButton();
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getSubtitleView() {
        // This style has no subtitle; null is also returned for the two extras below.
        return null;
    }

    @Override
    public TextView getExtraTextView() {
        return null;
    }

    @Override
    public ImageView getExtraView() {
        return null;
    }

    @Override
    public void renderBanner() {
        // getDimensionPixelSize converts the dimension to whole pixels for the current display
        // density.
        final int radius = rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        BannerContainerBinder binder = new BannerContainerBinder(getBannerContainer(), radius, radius, 0, 0);
        binder.setStyle(1);
        bindBannerContainer(binder);
    }

}
