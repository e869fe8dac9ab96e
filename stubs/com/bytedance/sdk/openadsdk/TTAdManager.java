// Stand-in for the CSJ (Pangle) ad SDK's manager (com.bytedance.sdk.openadsdk.TTAdManager).
// The bidding token is made from the slot's code id and the ad type asked for.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getBiddingToken(AdSlot slot, boolean isExpress, int adType) {
        // Uses only the code id and ad type, ignoring isExpress; the SDK returns an opaque token.
        return "csj-token-" + slot.getCodeId() + "-" + adType;
    }
}
