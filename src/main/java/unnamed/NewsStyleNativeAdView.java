/*
 * Native ad view for a news-style layout with a title, a single-image banner area and an ad tag.
 * It supplies the layout id and finds each element in rootView by id. It returns null for the
 * description, icon, source and logo views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsStyleNativeAdView extends BaseNativeAdView {

    public NewsStyleNativeAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_27;
    }

    @Override
    public void renderBanner() {
        // Wraps the single-image container in a BannerContainerBinder and hands it to
        // bindBannerContainer.
        bindBannerContainer(new BannerContainerBinder(getBannerContainer()));
    }
    
    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getDescView() {
        // Callers of the description, icon, source and logo getters must handle null, because this
        // view returns no such views.
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getSourceView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    @NonNull
    public View getRootView() {
        return rootView;
    }
}
