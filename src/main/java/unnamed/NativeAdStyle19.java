/*
 * Maps native ad style 19 onto its layout for BaseNativeAdView, exposing only the icon-name text,
 * banner container and ad tag from rootView; the other view getters return null. renderBanner
 * binds the banner with rounded corners sized from a dimension resource.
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

/*
横幅
 */
public class NativeAdStyle19 extends BaseNativeAdView {

    public NativeAdStyle19(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_19;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getIconNameView() {
        // The tv_ad_title view is exposed as the icon-name text rather than as the title, which is
        // null in this style.
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public View getActionButton() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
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
        Context context = getContext();
        Resources resources = context.getResources();
        // getDimensionPixelSize converts the dimension to whole pixels for the current screen
        // density, so the radius scales with the device.
        int cornerRadius = resources.getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        bindBannerContainer(new BannerContainerBinder(getBannerContainer(),cornerRadius));
    }
}
