/*
 * Loads a CSJ reward video and forwards its events to adListener. onFinish starts the load; on
 * success, the ad and a newly built interaction listener are stored. showAd later attaches that
 * listener again and plays the ad over the given activity. A failed load is logged, marked as
 * failed and reported as code-message text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * CSJ reward video ad: loads it, shows it over the activity and reports its show, click, play
 * end, skip and close.
 */
public class BaseRewardLoader extends BaseBidAdapter {
    private static final int BID_AD_TYPE = 7;

    public TTRewardVideoAd rewardVideoAd;
    public TTRewardVideoAd.RewardAdInteractionListener interactionListener;

    public BaseRewardLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                            AdCallback3 callback, AdLoadParams adLoadParams, String logTag) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, logTag);
    }

    @Override
    public String getBidToken() {
        // The token request uses the same ad slot as the load, with BID_AD_TYPE as the SDK's type
        // argument.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, BID_AD_TYPE);
    }

    @Override
    public void onFinish() {
        createAdNative2().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLog.printErrorQuiet(logTag, "CSJLoader reward onError " + code + "-" + message);
                markFailed();
                // The reported reason joins code and message with a hyphen; for example, code
                // 20001 and message "no ad" give "20001-no ad".
                reportError(code + "-" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                DebugLog.printInfoQuiet(logTag, "CSJLoader onRewardVideoAdLoad");
                rewardVideoAd = ad;
                // Request ids are read from the ad's media extra info as soon as it loads, before
                // any listener is set.
                recordRequestIds(ad.getMediaExtraInfo());
                ad.setDownloadListener(new AdDownloadListener());
                // Each event checks adListener at the moment it fires, so events that arrive while
                // no listener is set are dropped.
                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (adListener != null) {
                            adListener.onAdPlayed();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    // A close is reported as onAdRendered followed by onAdClosed, in that order.
                    @Override
                    public void onAdClose() {
                        if (adListener != null) {
                            adListener.onAdRendered();
                            adListener.onAdClosed();
                        }
                    }

                    // The end of the video is reported to the listener as onAdExposed.
                    @Override
                    public void onVideoComplete() {
                        if (adListener != null) {
                            adListener.onAdExposed();
                        }
                    }

                    // The reward verification result is only logged, not forwarded.
                    @Override
                    public void onRewardVerify(boolean verified) {
                        DebugLog.printInfoQuiet(logTag, "CSJLoader onRewardVerify " + verified);
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                ad.setRewardAdInteractionListener(interactionListener);
                // onAdLoaded fires only after the interaction listener is attached, so a caller
                // that shows the ad at once still gets its events.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                DebugLog.printInfoQuiet(logTag, "CSJLoader onRewardVideoCached");
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (rewardVideoAd != null && activity != null) {
            // The listener is set again before every show. Nothing happens until the ad has
            // loaded, or when no activity is given.
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }
}
