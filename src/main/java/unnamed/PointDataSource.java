/*
 * Declares a points service that callers query for a balance or a config entry, with results
 * delivered through Callback.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 描述：积分服务数据源抽象
 */
public interface PointDataSource extends AdEventListener2 {

    void queryPoint(String channelCode, String appKey, Callback callback);

    boolean isReady();

    String getSessionId();

    long getTimestamp();

    void fetchConfig(String key, Callback callback);

    interface Callback {
        void onResult(boolean success, String sessionId, String pointsBalance, JSONObject extra);
    }
}
