/*
 * Ad view bound to the style-5 layout. The base class supplies rootView, and this subclass maps
 * its children to the roles the base class asks for. The constructor starts two endless
 * animations: a rotation of the light background and a pulsing scale on the action button, which
 * is also the click target. CountdownTextUpdater rewrites the countdown text on each tick.
 * setNativeDate splits the ad title into two-character lines on the button. The title and logo
 * getters return null.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class InteractionStyle5View extends BaseAdView {
    private TextView adButton;

    public InteractionStyle5View(Context context, ViewGroup container) {
        super(context, container);
        View lightBg = rootView.findViewById(R.id.light_bg);
        if (lightBg != null) {
            // The pivot is the view's own centre (0.5, 0.5), so the background spins in place: one
            // full turn every 3000 ms at constant speed.
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(3000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            lightBg.startAnimation(rotateAnimation);
        }
        adButton = rootView.findViewById(R.id.ad_btn);
        if (adButton != null) {
            // Scales from 70% to 105% and back around the button's centre, 200 ms per direction
            // because of REVERSE, giving a continuous pulse.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.05f, 0.7f, 1.05f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimation.setDuration(200);
            // setAnimation only attaches the animation, and start() then schedules it to begin at
            // the next draw.
            adButton.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_5;
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.ad_des);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.banner_container);
    }

    @Override
    public TextView getCountdownView() {
        return rootView.findViewById(R.id.countdown_tv);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getTitleView() { // 5号不显示
        return null;
    }

    @Override
    public TextView getActionButton() {
        return adButton;
    }

    @Override
    public void startCountdown() {
        // A new updater is made on each call, bound to the countdown TextView found at that
        // moment, and handed to the base class's startTimer.
        CountdownTextUpdater updater = new CountdownTextUpdater(getCountdownView());
        startTimer(updater);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.native_interction_ad_tag);
    }

    public static class CountdownTextUpdater extends BaseCountdown {

        public CountdownTextUpdater(TextView view) {
            super(view);
        }

        @Override
        public void onTick(int progress) {
            TextView countdownView = getTextView();
            if (countdownView != null) {
                countdownView.setText(Html.fromHtml(String.format("限时<font color=\"#FFF700\">%d秒</font>领取", progress)));
            }
            if (progress < 0) {
                ViewHelper.hide(countdownView);
            }
        }
    }

    @Override
    public int getStyleType() {
        return 1;
    }

    @NonNull
    @Override
    public View getClickView() {
        return adButton;
    }

    @Override
    public void setNativeDate(NativeAdData<?> nativeDate) {
        super.setNativeDate(nativeDate);
        String title = nativeDate.getTitle();
        if (adButton != null && title != null && title.length() > 2) {
            String titleWithNewLine = nativeDate.getTitle().replaceAll("(.{2})", "$1\n");
            if (titleWithNewLine.lastIndexOf("\n") == titleWithNewLine.length() - 1) {
                titleWithNewLine = titleWithNewLine.substring(0, titleWithNewLine.length() - 1);
            }
            adButton.setText(titleWithNewLine);
        }
    }
}
