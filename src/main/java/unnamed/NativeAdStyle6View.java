package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdStyle6View extends NativeAdViewBase {

    public NativeAdStyle6View(Context context, ViewGroup clickView) {
        super(context, clickView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_6;
    }

    @Override
    public TextView getDescView() {
        return view.findViewById(R.id.des_tv);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return view.findViewById(R.id.fl_ad_img);
    }

    @Override
    public void loadBannerMedia() {
        setBannerMedia(new BannerBinder(getBannerContainer()));
    }

    @Override
    public TextView getTitleView() {
        return view.findViewById(R.id.ad_title);
    }

    @Override
    public View getCloseView() {
        return view.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getActionButton() {
        return view.findViewById(R.id.btn);
    }

    @Override
    public ImageView getAdTagView() {
        return view.findViewById(R.id.ad_tag);
    }

    @NonNull
    @Override
    public View getClickView() {
        return getActionButton();
    }

    @Override
    public ImageView getIconView() {
        return view.findViewById(R.id.icon_img);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }
}
