/*
 * Ad source named by Constants.AdPlatforms.gdt; requestAd starts the GDT SDK with this source's ad
 * id and then calls startLoading.
 */
package unnamed;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * The GDT ad source: starts the GDT SDK with the source's app id.
 */
public class GdtSdkAdapter extends AdSource {

    private static final String SDK_NAME = Constants.AdPlatforms.gdt;

    @Override
    public void requestAd(Context context, InitConfig adRequestInfo) {
        // Passes the application context, so the SDK keeps no reference to a caller's activity.
        GDTAdSdk.init(context.getApplicationContext(), getAdId());
        startLoading();
    }

    @Override
    public String getAdSourceName() {
        return SDK_NAME;
    }
}
