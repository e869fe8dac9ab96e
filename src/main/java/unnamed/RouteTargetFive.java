/*
 * Plugs the ad SDK into the adapter interface: initialize starts AdSdkManager with the Application
 * and then reports success. The getters hand back fixed values: platform id 0 and the SDK's own
 * version code and name constants.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The ad SDK adapter (registered for {@link AdSdkAdapter}): hands on to {@link AdSdkManager}.
 */
public class RouteTargetFive extends ModuleBase implements AdSdkAdapter {
    /** The app has no platform id of its own with the ad SDK. */
    private static final int PLATFORM_ID = 0;

    @Override
    public void initialize(Context context, Callback3<Boolean> callback) {
        AdSdkManager.getInstance().init((Application) context.getApplicationContext());
        // The callback gets true whenever init returns normally; a throw from init skips it.
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public int getPlatformId(Context context) {
        return PLATFORM_ID;
    }

    @Override
    public int getSdkVersionCode(Context context) {
        return AdSdkManager.SDK_VERSION_CODE;
    }

    @Override
    public String getSdkVersion() {
        return AdSdkManager.SDK_VERSION_NAME;
    }
}
