/*
 * Reference native ad layout that maps view ids in one layout to the roles the base native ad view
 * asks for: container, title, close button, action button and ad tag. The subtitle, big image and
 * logo are absent. Its constructor always throws after the base constructor has run, so the class
 * serves only as a sample to read and cannot be instantiated.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class DemoNativeAdStyle extends BaseNativeAdView {
    public DemoNativeAdStyle(Context context, ViewGroup container) {
        super(context, container);
        throw new IllegalStateException("DemoNativeAdStyle 只提供参考，不能直接使用");
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_2;
    }

    /**
     * @return 获取容器
     */
    @Override
    public ViewGroup getBannerContainer() {
        //找到展示广告的容器
        return rootView.findViewById(R.id.advanced_view_container);
    }

    /**
     * @return 获取标题控件
     */
    @Override
    public TextView getTitleView() {
        //找到填充标题的控件
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    /**
     * 获取二级标题的控件，如果样式无二级标题则返回null
     */
    @Override
    public TextView getSubtitleView() {
        return null;
    }

    /**
     * 获取大图控件，如果样式无大图则返回null
     */
    @Override
    public ImageView getImageView() {
        return null;
    }

    /**
     * 获取关闭按钮
     */
    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    /**
     * 获取按钮
     */
    @Override
    public TextView getActionButton() {
        return rootView.findViewById(R.id.default_btn);
    }

    /**
     * 获取Logo View
     */
    @Override
    public ImageView getLogoView() {
        return null;
    }

    /**
     * 获取标记
     */
    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @NonNull
    @Override
    public View getClickView() {
        // The action button doubles as the click target. Because the lookup uses findViewById, the
        // NonNull promise holds only if the layout actually contains default_btn.
        return getActionButton();
    }

    @Override
    public void renderBanner() {
        bindBannerContainer(new BannerContainerBinder(getBannerContainer()));
    }
}
