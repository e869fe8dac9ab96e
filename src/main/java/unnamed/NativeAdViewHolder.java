/*
 * Contract for a native ad layout: it extends INativeAdView with accessors for the root view, its
 * layout resource and the child views that ad code fills, plus visibility toggles. getCustomView
 * lets the caller choose the ViewGroup subtype, so a wrong choice fails with a ClassCastException
 * at the call site.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.yao.guang.pack.view.INativeAdView;

public interface NativeAdViewHolder extends INativeAdView {
    ViewGroup getBannerContainer();

    View getAdContainerView();

    TextView getPriceView();

    TextView getTitleView();

    ImageView getImageView();

    TextView getDescView();

    ImageView getIconView();

    View getLogoView();

    @LayoutRes
    int getLayoutId();

    @NonNull
    View getRootView();

    Context getContext();

    void setShowClose(boolean show);

    void setVideoVisible(boolean visible);

    @Deprecated
    void setShowLogo(boolean show);

    <T extends ViewGroup> T getCustomView();

}
