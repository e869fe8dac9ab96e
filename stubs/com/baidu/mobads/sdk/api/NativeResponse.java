// Stand-in for the Baidu ad SDK's native (self-render) ad (com.baidu.mobads.sdk.api.NativeResponse).
// One plain ad: its texts and image url are plain words. Once registered, the container reports
// exposure when it is attached to a window, and the click views report clicks.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NativeResponse {

    public interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }

    private final String adPlaceId;
    private boolean exposed;

    NativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getTitle() {
        return "Ad " + adPlaceId;
    }

    public String getDesc() {
        return "description";
    }

    public String getImageUrl() {
        return "image";
    }

    public List<String> getMultiPicUrls() {
        return Collections.singletonList(getImageUrl());
    }

    public String getIconUrl() {
        return "icon";
    }

    public String getActButtonString() {
        return "Open";
    }

    /** 1: open a landing page, 2: download an app. */
    public int getAdActionType() {
        // Always a landing-page ad here, so the app fields below stay empty, while the real SDK
        // gives each ad its own action type.
        return 1;
    }

    public String getAppVersion() {
        return "";
    }

    public String getPublisher() {
        return "";
    }

    public String getAppPermissionLink() {
        return "";
    }

    public String getAppPrivacyLink() {
        return "";
    }

    public String getECPMLevel() {
        return ExpressResponse.ECPM_LEVEL;
    }

    /**
     * Bid results are dropped here, while the real SDK passes them on.
     */
    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        View.OnClickListener onClick = v -> listener.onAdClick();
        for (View view : clickViews) {
            view.setOnClickListener(onClick);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(onClick);
        }
        if (container.isAttachedToWindow()) {
            expose(listener);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    expose(listener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void expose(AdInteractionListener listener) {
        if (!exposed) {
            exposed = true;
            listener.onADExposed();
        }
    }
}
