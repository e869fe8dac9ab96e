// Stand-in for the CSJ (Pangle) ad SDK's splash ad (com.bytedance.sdk.openadsdk.CSJSplashAd).
// Its view is a plain view with the ad text (click) and a skip mark (close); attaching it to a window
// reports the show. The click-eye view is a small plain view added to the given container.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CSJSplashAd extends PlainAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        /** closeType 1: skipped, 2: ended. */
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final Context context;
    private SplashAdListener listener;
    private LinearLayout splashView;
    private boolean shown;

    CSJSplashAd(Context context, String codeId) {
        super(codeId);
        this.context = context;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = new LinearLayout(context);
            splashView.setOrientation(LinearLayout.VERTICAL);
            TextView text = new TextView(context);
            text.setText("Ad " + codeId);
            text.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSplashAdClick(this);
                }
            });
            TextView skip = new TextView(context);
            skip.setText("Skip");
            // Skip reports close type 1, and nothing here ever sends type 2, because there is no
            // countdown; the SDK's splash also ends by itself.
            skip.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSplashAdClose(this, 1);
                }
            });
            splashView.addView(text);
            splashView.addView(skip);
            splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown && listener != null) {
                        shown = true;
                        listener.onSplashAdShow(CSJSplashAd.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return splashView;
    }

    public void showSplashClickEyeView(ViewGroup container) {
        if (container == null) {
            return;
        }
        TextView eye = new TextView(container.getContext());
        eye.setText("Ad " + codeId);
        eye.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        container.addView(eye, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
