/*
 * Records elapsed-realtime timestamps for stages of one ad's life and derives durations from pairs
 * of them. Each mark method stores SystemClock.elapsedRealtime(), which counts from boot and
 * ignores wall-clock changes. Each duration getter subtracts two stored marks and clamps the
 * result at zero, so an unset end mark (still 0) or out-of-order marks yield 0 rather than a
 * negative value.
 */
package unnamed;

import android.os.SystemClock;

public class AdTimings {
    private long loadStart;
    private long loadEnd;
    private long requestStart;
    /**
     * Stored as given by setDelayMs, not a timestamp; no duration uses it.
     */
    private long delayMs;
    private long showStart;
    private long adReadyTime;
    private long renderStart;
    private long renderEnd;
    private long clickStart;
    private long clickEnd;
    private long closeStart;
    private long playStart;
    private long impressionEnd;
    private long sdkLoadStart;
    private long finishTime;
    private long endTime;
    private long firstFrame;
    private long exposureStart;
    private long viewStart;

    /**
     * viewStart is set by markShown, not markShowStart. Example: viewStart 1000 and impressionEnd
     * 1500 give 500; if impressionEnd was never marked, 0 - 1000 clamps to 0.
     */
    public long getExposureDuration() {
        return Math.max(0, impressionEnd - viewStart);
    }

    public void markShown() { viewStart = SystemClock.elapsedRealtime(); }
    public void markAdReady() { adReadyTime = SystemClock.elapsedRealtime(); }
    public void setDelayMs(long delay) { this.delayMs = delay; }

    public void markLoadStart() { loadStart = SystemClock.elapsedRealtime(); }
    public void markPlayStart() { playStart = SystemClock.elapsedRealtime(); }
    public void markFinish() { finishTime = SystemClock.elapsedRealtime(); }

    /**
     * Measures from markPlayStart to markRenderEnd.
     */
    public long getPlayDuration() { return Math.max(0, renderEnd - playStart); }

    public void markRequestStart() {
        this.requestStart = SystemClock.elapsedRealtime();
    }

    public void markFirstFrame() {
        this.firstFrame = SystemClock.elapsedRealtime();
    }

    /**
     * Example: adReadyTime 2000 with firstFrame never marked (0) gives -2000, so finishTime 2600
     * is used instead, giving 600; if finishTime is also unset the result clamps to 0.
     */
    public long getLoadDuration() {
        long duration = firstFrame - adReadyTime;
        if (duration <= 0) {
            // 首帧差值不为正时，改用 finishTime - adReadyTime
            duration = finishTime - adReadyTime;
        }
        return Math.max(0, duration);
    }

    public long getDelayMs() {
        return this.delayMs;
    }

    public void markClickStart() {
        this.clickStart = SystemClock.elapsedRealtime();
    }

    public void markClickEnd() {
        this.clickEnd = SystemClock.elapsedRealtime();
    }

    public void markCloseStart() {
        this.closeStart = SystemClock.elapsedRealtime();
    }

    public void markExposureStart() {
        this.exposureStart = SystemClock.elapsedRealtime();
    }

    /**
     * Measures from markExposureStart to markLoadStart, so it is positive only when exposure was
     * marked first.
     */
    public long getExposureWait() {
        return Math.max(0, loadStart - exposureStart);
    }

    public void markImpressionEnd() {
        this.impressionEnd = SystemClock.elapsedRealtime();
    }

    /**
     * Measures from markSdkLoadStart to markRenderStart.
     */
    public long getRenderWait() {
        return Math.max(0, renderStart - sdkLoadStart);
    }

    public void markRenderStart() {
        this.renderStart = SystemClock.elapsedRealtime();
    }

    public long getAdReadyTime() {
        return this.adReadyTime;
    }

    public long getClickDuration() {
        return Math.max(0, clickEnd - clickStart);
    }

    /**
     * Measures from markRequestStart to markCloseStart.
     */
    public long getCloseDuration() {
        return Math.max(0, closeStart - requestStart);
    }

    public void markLoadEnd() {
        this.loadEnd = SystemClock.elapsedRealtime();
    }

    public void markRenderEnd() {
        this.renderEnd = SystemClock.elapsedRealtime();
    }

    public void markShowStart() {
        this.showStart = SystemClock.elapsedRealtime();
    }

    /**
     * Measures from markShowStart to markLoadEnd.
     */
    public long getShowDuration() {
        return Math.max(0, loadEnd - showStart);
    }

    public void markSdkLoadStart() {
        this.sdkLoadStart = SystemClock.elapsedRealtime();
    }

    public long getFinishTime() {
        // A firstFrame of 0 means it was never marked, so the finish mark is returned instead.
        return firstFrame != 0 ? firstFrame : finishTime;
    }

    // CallbackRegistry 标记的这些步骤不用于计算任何时长，不记下
    public void requestEnd() { }
    public void requestSuccess() { }
    public void sdkInitStart() { }
    public void sdkInitEnd() { }
    public void sdkCreatedTime() { }
    public void sdkLoadEnd() { }
    public void fetchAdTime() { }
    public void failTime() { }
    public void clickReport() { }
    public void imageLoadStart() { }
    public void imageLoadEnd() { }
    public void makeDelayMs() { }
    public void modifyCount() { }
}
