/*
 * Binds native ad data into splash layout style 1. On tall screens it shows a blurred copy of the
 * banner image behind the content. It also runs a three-second progress ring around the close
 * button and clicks the button when the ring finishes. setNativeDate must come first: it looks up
 * the views, sizes the ring, builds the animator and runs the base binding. It then calls showAd,
 * which posts startAnimation to the banner container. cancelAnimator stops the countdown and drops
 * the animator, after which startAnimation no longer starts anything.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.yao.guang.R;
import com.yao.guang.pack.view.CircleProgressView2;

import java.util.concurrent.TimeUnit;

public class SplashStyle1Ad extends BaseNativeAdView {
    /**
     * closeProgress, closeButton and backgroundImage stay null until setNativeDate looks them up.
     */
    private CircleProgressView2 closeProgress;
    private View closeButton;
    private ImageView backgroundImage;
    /**
     * Created in setNativeDate, started by startAnimation and set to null by cancelAnimator.
     */
    private ValueAnimator animator;

    public SplashStyle1Ad(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_splash_style_layout_1;
    }


    @Override
    public TextView getSubtitleView() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    /**
     * 开始执行动画
     */
    public void startAnimation() {
        if (null != rootView) {
            // The background shows only when the root is taller than 16:9. A 1080x2340 root gives
            // about 2.17 and shows it; 1080x1920 gives exactly 1.7777778 and hides it.
            if (rootView.getMeasuredHeight() * 1.0f / rootView.getMeasuredWidth() > 1.7777778f) {
                ViewHelper.show(backgroundImage);
            } else {
                ViewHelper.hide(backgroundImage);
            }
        }
        if (null != animator) {
            animator.start();
        }
    }

    /**
     * Blur the given bitmap and draw a color layer above it
     */
    @SuppressWarnings("SameParameterValue")
    public Bitmap blurBitmap(Context context, Bitmap bitmap) {
        Bitmap outBitmap = null;
        RenderScript rs = null;
        try {
            // The output is a new ARGB_8888 bitmap of the same size, so the source bitmap is left
            // untouched.
            outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            rs = RenderScript.create(context.getApplicationContext());
            Allocation blurInput = Allocation.createFromBitmap(rs, bitmap);
            Allocation blurOutput = Allocation.createFromBitmap(rs, outBitmap);

            // U8_4 means four 8-bit channels, matching ARGB_8888. ScriptIntrinsicBlur accepts
            // radii above 0 up to 25.
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setRadius(5);
            blur.setInput(blurInput);
            blur.forEach(blurOutput);

            // The blurred pixels stay in the output allocation until they are copied back here.
            blurOutput.copyTo(outBitmap);

            Canvas canvas = new Canvas(outBitmap);
            // A solid color layer is drawn over the blur. Any exception in this block, including
            // from parsing that color, makes the method return null.
            canvas.drawColor(Color.parseColor(""));
        } catch (Exception e) {
            return null;
        } finally {
            if (rs != null) {
                // The RenderScript context is destroyed on both success and failure; the
                // allocations above belong to it.
                rs.destroy();
            }
        }
        return outBitmap;
    }

    @Override
    public View getCloseButton() {
        return closeButton;
    }

    @Override
    public TextView getActionButton() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    public void cancelAnimator() {
        if (null != animator) {
            // Listeners are removed before cancel because cancel also dispatches onAnimationEnd,
            // which would otherwise click the close button.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @NonNull
    @Override
    public View getOtherAdLayout() {
        return rootView.findViewById(R.id.sceneadsdk_splash_ad_layout_other);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public void renderBanner() {
        BannerContainerBinder binder = new BannerContainerBinder(getBannerContainer()) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, ImageView view) {
                super.onBitmapLoaded(bitmap, view);
                // If blurring fails the background image is hidden; otherwise it shows the blurred
                // copy, center-cropped.
                Bitmap blurBitmap = blurBitmap(view.getContext(), bitmap);
                if (blurBitmap != null) {
                    getBackgroundImage(SplashStyle1Ad.this).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    getBackgroundImage(SplashStyle1Ad.this).setImageBitmap(blurBitmap);
                } else {
                    ViewHelper.hide(getBackgroundImage(SplashStyle1Ad.this));
                }
            }
        };
        binder.setSampleSize(1);
        bindBannerContainer(binder);
    }

    @Override
    public void setNativeDate(NativeAdData<?> nativeDate) {
        closeProgress = rootView.findViewById(R.id.sceneadsdk_splash_ad_close_progress);
        closeButton = rootView.findViewById(R.id.close_btn);
        backgroundImage = rootView.findViewById(R.id.sceneadsdk_splash_ad_iv_bg);

        Context context = closeProgress.getContext();
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.yg_sdk_splash_style_close_progress_width);
        closeProgress.setProcessColor(ContextCompat.getColor(context, R.color.yg_sdk_splash_style_close_progress_color));
        closeProgress.setProcessWidth(dimensionPixelOffset);

        // 按进度条宽度的一半调整close按钮的边距
        ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // Margins are half the ring width, truncated: a 5 px ring gives 2 px on every side.
            int size = (int) (dimensionPixelOffset / 2f);
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(size, size, size, size);
            closeButton.setLayoutParams(layoutParams);
        }

        // The animated value runs from 0 to 1 over three seconds and is fed to the ring as its
        // progress fraction.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                getCloseProgress(SplashStyle1Ad.this).updateProcess(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //不处理
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reached only when the countdown ends with listeners attached; it runs whatever
                // click handler the close button has.
                getCloseButton(SplashStyle1Ad.this).performClick();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //不处理
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //不处理
            }
        });
        animator.setDuration(TimeUnit.SECONDS.toMillis(3L));

        // The base binding runs after the animator is built and before the animator is handed to
        // the ring and started through showAd.
        super.setNativeDate(nativeDate);
        closeProgress.setAnimator(animator);
        showAd();
    }

    @Override
    public ImageView getExtraView() {
        return null;
    }

    public void showAd() {
        ViewGroup bannerContainer = getBannerContainer();
        rootView.findViewById(R.id.sceneadsdk_splash_ad_layout_other).setVisibility(View.VISIBLE);
        // Posting defers startAnimation until after setNativeDate returns, through the container's
        // message queue.
        bannerContainer.post(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        });
    }

    /**
     * Accessors for the anonymous listeners; they read the fields at call time, not at listener
     * creation.
     */
    public static View getCloseButton(SplashStyle1Ad activity) {
        return activity.closeButton;
    }

    public static CircleProgressView2 getCloseProgress(SplashStyle1Ad activity) {
        return activity.closeProgress;
    }

    public static ImageView getBackgroundImage(SplashStyle1Ad activity) {
        return activity.backgroundImage;
    }
}
