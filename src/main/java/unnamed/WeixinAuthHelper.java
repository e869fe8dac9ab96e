/*
 * Wraps the Umeng social API for two Weixin actions: fetching the user's platform profile and
 * deleting the stored authorization. Each method starts an asynchronous call and turns the
 * listener's completion, error and cancel events into the matching TaskCallback calls, skipping
 * them when callback is null. Profile data is copied field by field from the returned map into an
 * OrderParams object, using keys produced by StringDecoder.decode.
 */
package unnamed;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeixinAuthHelper {

    public static void fetchWeixinUserInfo(Activity activity, TaskCallback callback) {
        // The call returns at once, and results arrive later through the listener below.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN,
                new UMAuthListener() {
                    // Start events are ignored; only the three terminal events reach the callback.
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i,
                                           Map<String, String> data) {
                        // A key missing from data leaves the matching OrderParams field null,
                        // since Map.get returns null for absent keys.
                        if (callback != null) {
                            OrderParams orderParams = new OrderParams();
                            orderParams.openId = data.get(StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            orderParams.unionId = data.get(StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            orderParams.nickname = data.get(StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            orderParams.sex = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            orderParams.province = data.get(StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            orderParams.city = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            orderParams.country = data.get(StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            orderParams.headImgUrl = data.get(StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            orderParams.privilege = data.get(StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            orderParams.accessToken = data.get(StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            orderParams.refreshToken = data.get(StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            // The callback receives the object only after all eleven fields have
                            // been copied.
                            callback.onComplete(orderParams);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        if (callback != null) {
                            // The error text joins a decoded string, the integer code i, a second
                            // decoded string and the throwable's message. When throwable is null,
                            // an empty string takes the message's place.
                            callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    i + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    (throwable != null ? throwable.getMessage() : ""));
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
    }

    /**
     * Follows the same listener pattern as the fetch but reports success as onComplete(null), and
     * the map from the listener is discarded.
     */
    public static void revokeWeixinAuth(Activity activity, TaskCallback callback) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN,
                new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i,
                                           Map<String, String> map) {
                        if (callback != null) {
                            callback.onComplete(null);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        if (callback != null) {
                            // Unlike the fetch error, this message includes neither the code nor
                            // the throwable's message.
                            callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
    }
}
