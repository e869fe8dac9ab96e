// Stand-in for the CSJ (Pangle) ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk).
// There is no SDK to start here: init does nothing.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
