/*
 * Interstitial-style native ad view on BaseAdView that inflates its layout and answers the view
 * getters with views from that layout. The bottom button is the action button, the click target
 * and the holder of the ad's button text, and it pulses without end. startCountdown runs an inner
 * timer whose ticks update the countdown text and, once the count reaches zero, swap the countdown
 * title for a scene title image.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeInteractionView extends BaseAdView {

    private TextView bottomButton;
    private LinearLayout countdownLayout;
    private ImageView sceneTitleImage;

    public NativeInteractionView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        // rootView must already be inflated by super before these lookups.
        bottomButton = rootView.findViewById(R.id.bottom_btn);
        countdownLayout = rootView.findViewById(R.id.ll_countdown_title);
        sceneTitleImage = rootView.findViewById(R.id.scene_title_iv);
        //按钮循环缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f,1f,0.9f,1f,
                Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_12;
    }

    @Override
    public int getStyleType() {
        // 1 代表插屏风格
        return 1;
    }

    @Override
    public TextView getTitleView() {
        // No title view is given.
        return null;
    }

    @Override
    public TextView getSubtitleView() {
          return rootView.findViewById(R.id.sceneadsdk_sub_title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public ImageView getLogoView() {
        // Neither a logo nor an icon view is given.
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getCountdownView() {
        // Each call looks the view up again in rootView.
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getActionButton() {
        return rootView.findViewById(R.id.bottom_btn);
    }

    @Override
    public void startCountdown() {
        // The timer writes to the countdown view returned by getCountdownView.
        startTimer(new CountdownTimer(getCountdownView()));
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @NonNull
    @Override
    public View getClickView() {
        //设置可点击的view
        return bottomButton;
    }

    @Override
    public void setNativeDate(NativeAdData<?> data) {
        super.setNativeDate(data);
        if (data != null) {
            // With null data only the base class is called, and the button text stays the same.
            bottomButton.setText(data.getButtonText());
        }
    }

    /**
     * Inner class, so its ticks reach the countdown layout and title image of the outer view.
     */
    public class CountdownTimer extends BaseCountdown {

        public CountdownTimer(TextView countdownText) {
            super(countdownText);
        }

        @Override
        public void onTick(int curDown) {
            // 倒计时结束后隐藏倒计时标题，显示场景标题图
            TextView countdownText = getTextView();
            // getTextView can return null, and then the tick is skipped.
            if (countdownText == null) {
                return;
            }
            // Any value at or below zero hides the countdown layout and shows the title image.
            if (curDown > 0) {
                countdownText.setText(String.format("", curDown));
            } else {
                countdownLayout.setVisibility(View.GONE);
                sceneTitleImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
