/*
 * Contract for an ad SDK adapter: asynchronous initialization reporting a Boolean result, plus
 * platform id and SDK version queries.
 */
package unnamed;

import android.content.Context;

public interface AdSdkAdapter extends AdEventListener2 {

    void initialize(Context context, Callback3<Boolean> callback);
    int getPlatformId(Context context);
    int getSdkVersionCode(Context context);
    String getSdkVersion();
}
