/*
 * Bidding adapter for the TTAdSdk that can fetch a bidding token. On finish it reports this ad
 * type as unsupported and marks the load failed, so it never completes a load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class CsjBiddingAd extends BaseBidAdapter {

    public CsjBiddingAd(Context context, AdSource adSourceParent, PositionConfigBean.PositionConfigItem itemConfig, AdCallback3 abstractAdListener, AdLoadParams requestExtra, String otpValue) {
        super(context, adSourceParent, itemConfig, abstractAdListener, requestExtra, otpValue);
    }

    @Override
    public String getBidToken() {
        // Builds a slot with buildAdSlot and asks the TTAdSdk ad manager for a bidding token,
        // passing the true and 2 arguments through unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }

    @Override
    public void onFinish() {
        // The message says this ad type is no longer supported and has been removed from the SDK,
        // and asks for the server configuration to be checked; markFailed then ends the load as a
        // failure.
        reportError("该广告类型已不支持，且于CSJ版本[4.9.0.8]完全删除,请检查服务器配置");
        markFailed();
    }

    /**
     * This adapter does nothing on resume.
     */
    @Override
    public void onResume(Activity activity) {
    }
}
