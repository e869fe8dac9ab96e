/*
 * Share contract that registers an app ID, authorizes with a callback, optionally in the
 * background, and shares a titled link.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface ShareService extends AdEventListener2 {
    void registerApp(Context context, String appId);
    void authorize(Activity activity, boolean isBackground, AuthCallback callback);
    void shareLink(Activity activity, String title, String url, ShareCallback callback);
}
