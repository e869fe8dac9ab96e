/*
 * Binds native ad style 18 to its layout: each getter finds a child of rootView by id, and the
 * BaseNativeAdView base class works with whatever views are returned. Action button, icon and
 * close button are null here, and the description shares the title view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdStyle18 extends BaseNativeAdView {

    public NativeAdStyle18(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_18;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getIconNameView() {
        return rootView.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public View getActionButton() {
        return null;
    }

    @Override
    public TextView getDescView() {
        // Returns the title view, so title and description text go into the same TextView.
        return getTitleView();
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public ImageView getCloseButton() {
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void renderBanner() {
        // The banner binder is built without a corner radius, unlike styles 19 and 25.
        bindBannerContainer(new BannerContainerBinder(getBannerContainer()));
    }
}
