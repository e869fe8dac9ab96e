/*
 * Builds a small JSON property set and sends it through StatsReporter2 under one of two event
 * names.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stat events about behaviour call-backs to the server and the device-id lookup.
 */
public final class BehaviorReporter {
    private static final String EVENT_BEHAVIOR = "sdk_behavior_callback";
    private static final String EVENT_CDID = "sdk_cdid_result";

    private BehaviorReporter() {
    }

    public static void report(int code, String value, boolean retry, boolean success) {
        // JSONObject.put drops the key when the value is null, so a null value is sent with no
        // value field. The catch only satisfies the checked exception.
        JSONObject properties = new JSONObject();
        try {
            properties.put("code", code);
            properties.put("value", value);
            properties.put("retry", retry);
            properties.put("success", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatsReporter2.report(EVENT_BEHAVIOR, properties);
    }

    public static void reportCdidResult(boolean success) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("success", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatsReporter2.report(EVENT_CDID, properties);
    }
}
