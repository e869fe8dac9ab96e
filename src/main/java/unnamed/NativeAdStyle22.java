/*
 * Native ad view variant that inflates its own layout and exposes only the container, a close
 * button and an icon image. Title, description, action button, logo and extra views return null,
 * so code using the base class must handle those being absent.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 * 信息流样式22
 */
public class NativeAdStyle22 extends BaseNativeAdView {

    public NativeAdStyle22(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_22;
    }

    @Override
    public ViewGroup getBannerContainer() {
        // Banner container and root view both return the same container.
        return container;
    }

    @Override
    public View getCloseButton() {
        return container.findViewById(R.id.close_btn);
    }

    @NonNull
    @Override
    public View getRootView() {
        return container;
    }

    @Override
    public ImageView getIconView() {
        return container.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getActionButton() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getExtraView() {
        return null;
    }

    /**
     * Nothing to free, since this class keeps no state of its own.
     */
    @Override
    public void release() {
    }
}
