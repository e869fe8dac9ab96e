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

    private RewardVideoAd rewardVideoAd;

    public RewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback3 listener, AdLoadParams params, String pAdUnitId) {
        super(context, adSource, positionConfigItem, listener, params, pAdUnitId);
    }

    @Override
    public Object getRealAdObject() throws Throwable {
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field("").get()).field("").get();
    }

    /**
     * 开启广告加载，请求广告数据
     */
    @Override
    public void loadAd() {

        rewardVideoAd = new RewardVideoAd(context, adUnitId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                DebugLog.printInfoQuiet(tag, "BaiduLoader11 onAdShowed");
                if (adListener != null) {
                    adListener.onAdPlayed();
                }

                if(rewardVideoAd!=null){
                    DebugLog.printDebug(tag,""+getAdSource().getAdSourceName()+""+adUnitId+""+rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                DebugLog.printInfoQuiet(tag, "BaiduLoader11 onAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float v) {
                DebugLog.printInfoQuiet(tag, "BaiduLoader11 onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void playCompletion() {
                DebugLog.printInfoQuiet(tag, "BaiduLoader11 playCompletion");
                if (adListener != null) {
                    adListener.onAdExposed();
                }
            }

            @Override
            public void onAdFailed(String s) {
                DebugLog.printErrorQuiet(tag, "BaiduLoader11 onAdFailed " + s);
                reportFailure(s);
                failLoad();
            }

            @Override
            public void onAdSkip(float v) {
                DebugLog.printInfoQuiet(tag, "BaiduLoader11 onAdClosed");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }

            }

            @Override
            public void onAdLoaded() {
                DebugLog.printInfoQuiet(tag, "BaiduLoader11 onAdLoaded");
            }

            @Override
            public void onVideoDownloadSuccess() {
                DebugLog.printInfoQuiet(tag, "BaiduLoader11 onVideoDownloadSuccess");
                if (isBiddingEnabled()) {
                    double value = calculateEcpm(rewardVideoAd.getECPMLevel());
                    setEcpm(value);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                DebugLog.printErrorQuiet(tag, "BaiduLoader11 onVideoDownloadFailed");
                reportFailure("BaiduLoader11 onVideoDownloadFailed");
                failLoad();
            }

            @Override
            public void onRewardVerify(boolean b) {

            }
        },false);
        rewardVideoAd.setAppSid(AppContextHolder2.getInstance().getAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
// 扩展信息部分定制化参数
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
// 可选配置请求参数
        rewardVideoAd.setRequestParameters(buildRequestParams().build());
        rewardVideoAd.load();
    }

    /**
     * 调用广告展示
     *
     * @param context 允许传空值
     */
    @Override
    public void showAd(Activity context) {
        rewardVideoAd.show();
    }

    /**
     * 返回这次广告加载的类型，用于广告加载时，匹配问题
     */
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * 竞价失败的回传，需要在广告实际失败的地方进行回传上报
     *
     * @param winAdLoader 成交广告的信息
     */
    @Override
    public void onBiddingFailed(AdLoader winAdLoader) {
        super.onBiddingFailed(winAdLoader);
        if (rewardVideoAd != null) {
            String bidWinner = getBiddingFailReason();
            HashMap failParams = buildFailParams(winAdLoader);
            DebugLog.printDebug(tag, "" + getAdSource().getAdSourceName() + "" + adUnitId + "" + bidWinner + "" + failParams.toString());
            rewardVideoAd.biddingFail(bidWinner, failParams);
        }
    }
}
