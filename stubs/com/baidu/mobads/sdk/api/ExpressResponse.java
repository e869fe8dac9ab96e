// Stand-in for the Baidu ad SDK's express (template) ad (com.baidu.mobads.sdk.api.ExpressResponse).
// render() builds a plain view and reports success; the view reports exposure when it is attached
// to a window and a click when it is clicked.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public class ExpressResponse {

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String message, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    /** Price level of the stand-in ad, in cents. */
    static final String ECPM_LEVEL = "1000";

    private final Context context;
    private final String adPlaceId;
    private ExpressInteractionListener listener;
    private TextView adView;
    private boolean exposed;

    ExpressResponse(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        adView = new TextView(context);
        adView.setText("Ad " + adPlaceId);
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed && listener != null) {
                    exposed = true;
                    listener.onAdExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (listener != null) {
            // Reports success at once with a size of 0 by 0, while the real SDK reports the size
            // it rendered.
            listener.onAdRenderSuccess(adView, 0, 0);
        }
    }

    public View getExpressAdView() {
        return adView;
    }

    public boolean isAdAvailable() {
        return adView != null;
    }

    /**
     * Always style 0 here, whatever the ad, while the real SDK gives each ad's own style.
     */
    public int getStyleType() {
        return 0;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public String getECPMLevel() {
        return ECPM_LEVEL;
    }

    /**
     * Bid results are dropped here, while the real SDK passes them on.
     */
    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
    }
}
