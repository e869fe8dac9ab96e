/*
 * Maps the views of the yg_sdk_interction_style_13 layout to the slots that BaseAdView asks for.
 * Each getter calls findViewById on rootView every time and caches nothing. The description and
 * image slots return null. adjustStatusBar sets a placeholder view's height to the device's status
 * bar height.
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
 * 插屏广告样式13
 */
public class InteractionStyle13View extends BaseAdView {
    public InteractionStyle13View(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.naive_interction_title_tv);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public TextView getActionButton() {
        return rootView.findViewById(R.id.tv_action_text);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public void adjustStatusBar() {
        super.adjustStatusBar();
        // The layout must contain tv_status_bar, or this line throws a NullPointerException.
        ViewGroup.LayoutParams layoutParams = rootView.findViewById(R.id.tv_status_bar).getLayoutParams();
        int statusBarHeight = StatusBarUtils2.getStatusBarHeight(getContext());
        // The height is written into the view's existing LayoutParams object, after the base class
        // has adjusted the status bar.
        layoutParams.height = statusBarHeight;
    }

    @NonNull
    @Override
    public View getClickView() {
        // The @NonNull promise holds only if the layout contains naive_interction_ad_click_btn.
        return rootView.findViewById(R.id.naive_interction_ad_click_btn);
    }

    @Override
    public TextView getSubtitleView() {
        return rootView.findViewById(R.id.naive_interction_subTitle_tv);
    }

    @Override
    public TextView getDescView() {
        // This style supplies no description view.
        return null;
    }

    @Override
    public ImageView getImageView() {
        // This style supplies no image view.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_13;
    }

    @Override
    public int getStyleType() {
        return 1;
    }
}
