/*
 * Loads and shows a rewarded video through the SDK's RewardVideoAd, turning its callbacks into
 * adListener events and bidding reports. loadAd must run before showAd, getAdInfo or onLoadLost
 * can reach the ad, because it creates the rewardVideoAd field. Readiness is reported to
 * adListener when the video download succeeds, not in the SDK's onAdLoaded, and the ECPM is stored
 * at that point when bidding is enabled. On display the SDK is told of a bidding win at its own
 * ECPM level; onLoadLost reports a loss with details of the winning loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 百度激励广告
 */
public class RewardVideoLoader extends AbstractAdLoader {

    /**
     * Null until loadAd runs; every callback, showAd, getAdInfo and onLoadLost read this field.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback3 listener, AdLoadParams params, String pAdUnitId) {
        super(context, adSource, positionConfigItem, listener, params, pAdUnitId);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads a field of the SDK object and then a field of that value by reflection; any
        // reflection failure propagates as a Throwable.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field("").get()).field("").get();
    }

    /**
     * 开启广告加载，请求广告数据
     */
    @Override
    public void loadAd() {

        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                // Display is where the win is reported: after notifying the listener, the SDK's
                // own ECPM level is passed back to biddingSuccess.
                DebugLog.printInfoQuiet(logTag, "BaiduLoader11 onAdShowed");
                if (adListener != null) {
                    adListener.onAdPlayed();
                }

                if(rewardVideoAd!=null){
                    DebugLog.printDebug(logTag,""+getAdSource().getAdSourceName()+""+positionId+""+rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                DebugLog.printInfoQuiet(logTag, "BaiduLoader11 onAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float v) {
                DebugLog.printInfoQuiet(logTag, "BaiduLoader11 onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            // Finishing playback maps to onAdExposed; the reward callback below does nothing.
            @Override
            public void playCompletion() {
                DebugLog.printInfoQuiet(logTag, "BaiduLoader11 playCompletion");
                if (adListener != null) {
                    adListener.onAdExposed();
                }
            }

            // Failures go through reportError and markFailed rather than straight to adListener.
            @Override
            public void onAdFailed(String s) {
                DebugLog.printErrorQuiet(logTag, "BaiduLoader11 onAdFailed " + s);
                reportError(s);
                markFailed();
            }

            @Override
            public void onAdSkip(float v) {
                // Logs the close message but forwards the event as onSkippedVideo.
                DebugLog.printInfoQuiet(logTag, "BaiduLoader11 onAdClosed");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }

            }

            @Override
            public void onAdLoaded() {
                // Only logged; readiness is signalled once the video download succeeds.
                DebugLog.printInfoQuiet(logTag, "BaiduLoader11 onAdLoaded");
            }

            @Override
            public void onVideoDownloadSuccess() {
                DebugLog.printInfoQuiet(logTag, "BaiduLoader11 onVideoDownloadSuccess");
                // With bidding enabled, the ECPM level string is parsed and stored before
                // onAdLoaded fires.
                if (isBiddingEnabled()) {
                    double value = parseEcpm(rewardVideoAd.getECPMLevel());
                    setEcpm(value);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                DebugLog.printErrorQuiet(logTag, "BaiduLoader11 onVideoDownloadFailed");
                reportError("BaiduLoader11 onVideoDownloadFailed");
                markFailed();
            }

            @Override
            public void onRewardVerify(boolean b) {

            }
        },false);
        // All of these settings are applied to the ad object before load() is called.
        rewardVideoAd.setAppSid(AppContextHolder2.getInstance().getAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
// 扩展信息部分定制化参数
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
// 可选配置请求参数
        rewardVideoAd.setRequestParameters(createRequestBuilder().build());
        rewardVideoAd.load();
    }

    /**
     * 调用广告展示
     *
     * @param context 允许传空值
     */
    @Override
    public void showAd(Activity context) {
        // Uses the ad object created by loadAd; the Activity argument is not used.
        rewardVideoAd.show();
    }

    /**
     * 返回这次广告加载的类型，用于广告加载时，匹配问题
     */
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * 竞价失败的回传，需要在广告实际失败的地方进行回传上报
     *
     * @param winAdLoader 成交广告的信息
     */
    @Override
    public void onLoadLost(AdLoader winAdLoader) {
        // The base class runs first. The SDK is told of the loss only when an ad object exists,
        // along with the fail reason and a parameter map built from the winning loader.
        super.onLoadLost(winAdLoader);
        if (rewardVideoAd != null) {
            String bidWinner = getBiddingFailReason();
            HashMap failParams = buildBiddingFailInfo(winAdLoader);
            DebugLog.printDebug(logTag, "" + getAdSource().getAdSourceName() + "" + positionId + "" + bidWinner + "" + failParams.toString());
            rewardVideoAd.biddingFail(bidWinner, failParams);
        }
    }
}
