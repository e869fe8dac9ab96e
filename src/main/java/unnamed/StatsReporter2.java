/*
 * Every method ends in report(String, JSONObject), which passes the name and properties to
 * Analytics2's shared instance. Beans become properties by serialising them with fastjson and
 * parsing the text back into a JSONObject.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports SDK stat events (heartbeat, errors, installs, load failures, bid results) through the
 * SDK's analytics.
 */
public final class StatsReporter2 {
    private static final String EVENT_ERROR = "sdk_error";
    private static final String EVENT_BID_RESULT = "ad_bid_result";

    private StatsReporter2() {
    }

    public static void report(String eventName, JSONObject properties) {
        Analytics2.getInstance().track(eventName, properties);
    }

    public static void reportEvent(String eventName, JSONObject properties) {
        report(eventName, properties);
    }

    public static void reportError(BaseReportBean error) {
        report(EVENT_ERROR, toJson(error));
    }

    public static void report(InstallRecord record) {
        report(InstallRecord.EVENT_NAME, new JSONObject(record));
    }

    // A stat bean: reported under its class name with its fields as properties
    public static void report(Object event) {
        report(event.getClass().getSimpleName(), toJson(event));
    }

    public static void reportBidResult(Object source, boolean win, int priceCents) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("source", String.valueOf(source));
            properties.put("win", win);
            properties.put("price", priceCents);
        } catch (JSONException e) {
            // A failed put is only printed; the event is still reported with the keys added so
            // far.
            e.printStackTrace();
        }
        report(EVENT_BID_RESULT, properties);
    }

    private static JSONObject toJson(Object bean) {
        try {
            return new JSONObject(JSON.toJSONString(bean));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
