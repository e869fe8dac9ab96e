/*
 * Adapts a Baidu NativeResponse to NativeAdData. The text and image getters read straight from the
 * response. registerClickViews hands the caller's views to the SDK and forwards the SDK's exposure
 * and click callbacks to notifyShown and notifyClicked.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A Baidu native (self-render) ad as the ad views see it: its texts and images, and the Baidu
 * response told of the views the user clicks (clicks and the show go to the listener).
 */
public class BaiduNativeAdData extends NativeAdData<NativeResponse> {

    private final Context context;
    private Activity activity;

    public BaiduNativeAdData(Context context, NativeResponse response, AdCallback3 adListener) {
        super(response, adListener);
        this.context = context;
    }

    /** The activity the ad is shown in. */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getDesc();
    }

    @Override
    public String getButtonText() {
        // A missing action label becomes an empty string, so views can set it without a null
        // check.
        String text = ad.getActButtonString();
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        // The list is built once and cached in the inherited field; later calls return the same
        // list instance.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<String> pictures = ad.getMultiPicUrls();
            // Multiple pictures take priority over the single image; with neither, the list stays
            // empty, never null.
            if (pictures != null && !pictures.isEmpty()) {
                imageUrls.addAll(pictures);
            } else if (!TextUtils.isEmpty(ad.getImageUrl())) {
                imageUrls.add(ad.getImageUrl());
            }
        }
        return imageUrls;
    }

    @Override
    public String getSource() {
        return ad.getPublisher();
    }

    @Override
    public boolean isDownloadAd() {
        return NativeAdUtils.isDownloadApp(ad);
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        ad.registerViewForInteraction(container, clickViews, new ArrayList<>(), new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                // The SDK decides when the ad counts as exposed, so the shown event waits on that
                // callback rather than on the view being added.
                notifyShown();
            }

            @Override
            public void onAdClick() {
                notifyClicked();
            }
        });
    }
}
