/*
 * Wraps an AdConfig2. isActive is true only when the config and its adReqFreqConfig are non-null
 * and userMustang equals 1; any null gives false.
 */
package unnamed;

/**
 * 开关结果
 */

public class ResultHolder {

    private final AdConfig2 target;

    public ResultHolder(AdConfig2 verRsp) {
        target = verRsp;
    }

    public AdConfig2 getTarget() {
        return target;
    }

    public boolean isActive() {
        return getTarget() != null
                && getTarget().adReqFreqConfig != null
                && getTarget().adReqFreqConfig.userMustang == 1;
    }
}
