// Stand-in for the Baidu ad SDK's feed/express loader (com.baidu.mobads.sdk.api.BaiduNativeManager).
// A load answers, on the main thread, with one plain ad for the slot asked for; nothing is fetched.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /**
     * The app sid is ignored here, while the real SDK uses it for its requests.
     */
    public void setAppSid(String appSid) {
    }

    /**
     * The parameters are ignored and each load answers onNativeLoad with one ad, while the real
     * SDK can report onNoAd or onNativeFail.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onNativeLoad(Collections.singletonList(new NativeResponse(adPlaceId))));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, adPlaceId))));
    }
}
