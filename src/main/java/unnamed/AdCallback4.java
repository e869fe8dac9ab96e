/*
 * Every method has an empty body, so a host overrides only the events it cares about, and the
 * others are dropped silently. A failed load reports just a message string, while a failed show
 * carries an AdError4.
 */
package unnamed;

/**
 * 宿主收到的广告回调（各方法默认不处理，按需覆盖）
 */
public abstract class AdCallback4 {

    /** 开始请求 */
    public void onAdRequestStart() {
    }

    /** 加载成功 */
    public void onAdLoaded() {
    }

    /** 加载失败 */
    public void onAdFailed(String message) {
    }

    /** 展示 */
    public void onAdShowed() {
    }

    /** 曝光 */
    public void onAdImpression() {
    }

    /** 展示失败 */
    public void onAdShowFailed(AdError4 error) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    /** 视频播放完成 */
    public void onVideoFinish() {
    }

    /** 激励达成 */
    public void onRewardFinish() {
    }

    public void onSkippedVideo() {
    }
}
