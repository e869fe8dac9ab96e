/*
 * Shows a native ad using style-4 layout, which binds a title, an info line, a close button and a
 * row of images. The description, icon, main image and banner slots return null. setNativeDate
 * lets the base class bind the shared fields first, then fills the multi-image container from the
 * ad's image URLs.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NativeAdStyle4View extends BaseNativeAdView {
    public NativeAdStyle4View(Context context, ViewGroup adConfigView) {
        super(context, adConfigView);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the ids looked up below, and the children of its image container
        // must be ImageViews.
        return R.layout.yg_sdk_native_ad_style_4;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getInfoView() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public void setNativeDate(NativeAdData<?> adData) {
        super.setNativeDate(adData);
        // A layout without the image container skips image filling silently.
        LinearLayout multipleImg = rootView.findViewById(R.id.multiple_img_container);
        if (multipleImg != null) {
            fillImages(multipleImg, adData.getImageUrls());
        }
    }

    private void fillImages(LinearLayout container, List<String> imageUrls) {
        if (imageUrls != null && !imageUrls.isEmpty()) {
            // Only as many images as the container has children are loaded; 5 URLs with 3 children
            // fill 3 views and ignore the remaining 2 URLs.
            int size = Math.min(imageUrls.size(), container.getChildCount());

            for (int i = 0; i < size; i++) {
                // The cast assumes that every child up to size is an ImageView.
                ImageView imageView = (ImageView) container.getChildAt(i);
                if (i < container.getChildCount()) {
                    ViewHelper.show(imageView);
                    ImageLoader.getInstance().displayImage(imageUrls.get(i), imageView, ImageLoaderHelper.getOptions());
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }

            ViewHelper.show(container);
        } else {
            // A null or empty URL list hides the whole container.
            ViewHelper.hide(container);
        }
    }
}
