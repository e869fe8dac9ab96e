/*
 * One static test, true only when the scene id is non-empty, the slot type is positive and retry
 * is set: ("s1", 2, true) passes, ("s1", 0, true) does not.
 */
package unnamed;

/**
 * 广告加载规则
 */
public final class AdPolicy {

    /** 一个代码位加载时的规则回调 */
    public interface Rule {
    }

    private AdPolicy() {
    }

    /**
     * 瀑布流结束时是否上报状态：配置了场景与广告位类型，且瀑布流结束后会重新开始时上报
     */
    public static boolean shouldReportState(String sceneId, int posType, boolean retryOnEnd) {
        return sceneId != null && !sceneId.isEmpty() && posType > 0 && retryOnEnd;
    }
}
