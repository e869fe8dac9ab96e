// Stand-in for the CSJ (Pangle) ad SDK's native (self-render) ad (com.bytedance.sdk.openadsdk.TTNativeAd).
// One plain ad: its texts and image url are plain words. Once registered, the container reports the
// show when it is attached to a window, and the click views report clicks.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd extends PlainAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private boolean shown;

    TTNativeAd(String codeId) {
        super(codeId);
    }

    public String getTitle() {
        return "Ad " + codeId;
    }

    public String getDescription() {
        return "description";
    }

    public String getButtonText() {
        return "Open";
    }

    public String getSource() {
        return "source";
    }

    public TTImage getIcon() {
        return new TTImage("icon");
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage("image"));
    }

    /** The video view of a video ad; the stand-in's ad is an image ad. */
    public View getAdView() {
        return null;
    }

    /** 4 would be an app download ad; the stand-in's ad opens a page. */
    public int getInteractionType() {
        return 3;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            if (!clickViews.contains(view)) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        if (container == null) {
            return;
        }
        if (container.isAttachedToWindow()) {
            show(listener);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    show(listener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void show(AdInteractionListener listener) {
        if (!shown) {
            shown = true;
            listener.onAdShow(this);
        }
    }

    /**
     * Does nothing here; the SDK's destroy releases the ad.
     */
    public void destroy() {
    }
}
