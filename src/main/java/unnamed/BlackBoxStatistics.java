/*
 * Sends the outcome, type and time cost of getting the black box as stat events through
 * StatsReporter2; both events share one property builder.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stat events about getting the risk SDK's black box: result, its source, time taken.
 */
public final class BlackBoxStatistics {
    private static final String EVENT_RESULT = "sdk_blackbox_result";
    private static final String EVENT_DELAYED = "sdk_blackbox_delayed";

    private BlackBoxStatistics() {
    }

    public static void trackResult(boolean success, int type, long costMillis) {
        StatsReporter2.report(EVENT_RESULT, properties(success, type, costMillis));
    }

    /**
     * Takes the cost before the type, unlike trackResult. Both methods build the same three
     * properties, so callers must mind the order.
     */
    public static void trackDelayed(boolean success, long costMillis, int type) {
        StatsReporter2.report(EVENT_DELAYED, properties(success, type, costMillis));
    }

    private static JSONObject properties(boolean success, int type, long costMillis) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("success", success);
            properties.put("type", type);
            properties.put("cost", costMillis);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
