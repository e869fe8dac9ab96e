// Stand-in for the CSJ (Pangle) ad SDK's express (template) ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd).
// render() builds a plain view (the ad text and a close mark) and reports success; attaching it to a
// window reports the show, clicking the text a click, and the close mark the dislike (close) choice.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTNativeExpressAd extends PlainAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final LinearLayout adView;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean shown;

    TTNativeExpressAd(Context context, String codeId) {
        super(codeId);
        adView = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setText("Ad " + codeId);
        text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(adView, 0);
            }
        });
        TextView close = new TextView(context);
        close.setText("X");
        close.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                // No dialog is shown: onShow and a fixed choice at position 0 follow at once,
                // whereas the SDK lets the user pick.
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, "close", false);
            }
        });
        adView.addView(text);
        adView.addView(close);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow(adView, 0);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        if (listener != null) {
            // Succeeds at once and reports 0 by 0; the SDK renders asynchronously, can call
            // onRenderFail and reports the real size.
            listener.onRenderSuccess(adView, 0, 0);
        }
    }

    public View getExpressAdView() {
        return adView;
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }
}
