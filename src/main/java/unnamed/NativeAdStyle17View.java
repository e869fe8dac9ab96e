package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.R;

/**
 * Style-17 native ad layout: gives its views and banner container to the base class.
 */
public class NativeAdStyle17View extends BaseNativeAdView {

	public NativeAdStyle17View(Context context, ViewGroup adContainer) {
		super(context, adContainer);
	}

	@Override
	public int getLayoutId() {
		return R.layout.yg_sdk_native_ad_style_17;
	}

	@Override
	public TextView getSubtitleView() {
		// Each getter searches rootView again on every call, so the view is not cached.
		return rootView.findViewById(R.id.ad_subtitle);
	}

	@Override
	@Nullable
	public ViewGroup getShakeGroup() {
		return  rootView.findViewById(R.id.fl_shake_group);
	}

	@Override
	public ViewGroup getBannerContainer() {
		return rootView.findViewById(R.id.advanced_view_container);
	}

	@Override
	public TextView getTitleView() {
		return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
	}

	@Override
	public ImageView getAdTagView() {
		return rootView.findViewById(R.id.ad_tag);
	}

	@NonNull
	@Override
	public View getRootView() {
		return  rootView;
	}

	@Override
	public void renderBanner() {
		// Wraps the banner container found in the layout in a binder and hands it to the base
		// class.
		bindBannerContainer(new BannerContainerBinder(getBannerContainer()));
	}

	@Override
	public View getExtraView() {
		// These four getters return null, so this style supplies no extra, description, logo or
		// icon view.
		return null;
	}

	@Override
	public TextView getDescView() {
		return null;
	}

	@Override
	public ImageView getLogoView() {
		return null;
	}

	@Override
	public ImageView getIconView() {
		return null;
	}
}
