/*
 * Singleton reporter that wraps a free-text message in a JSON object under the key message and
 * hands it, with the event name, to StatsReporter2.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 文本形式的统计上报：事件名与说明
 */
public final class ReportClient {
    private static final ReportClient INSTANCE = new ReportClient();

    private ReportClient() {
    }

    public static ReportClient getInstance() {
        return INSTANCE;
    }

    public void report(String event, String message) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("message", message);
        } catch (Exception ignored) {
            // put 只在键为 null 时出错
        }
        // If the put fails, the event is still sent, just with empty properties.
        StatsReporter2.reportEvent(event, properties);
    }
}
