/*
 * Eagerly created singleton that forwards an ad event's name and JSON data unchanged to
 * StatsReporter2.reportEvent.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 广告事件（展示、点击、视频、下载）交给统计上报
 */
public final class EventSender {
    private static final EventSender INSTANCE = new EventSender();

    private EventSender() {
    }

    public static EventSender getInstance() {
        return INSTANCE;
    }

    public void send(Context context, String eventName, JSONObject data) {
        StatsReporter2.reportEvent(eventName, data);
    }
}
