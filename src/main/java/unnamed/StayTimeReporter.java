/*
 * Runnable that sends one app_heartbeat_front analytics event carrying a stay time in milliseconds
 * and a create_sort_today count.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停留时间上报
 */
public class StayTimeReporter implements Runnable {
    private final long stayTime;
    private final int createSortToday;

    public StayTimeReporter(long stayTime, int createSortToday) {
        this.stayTime = stayTime;
        this.createSortToday = createSortToday;
    }

    private void reportStayTime() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("stay_time", stayTime);
            properties.put("create_sort_today", createSortToday);
            DebugLog.printInfoQuiet("UsageTimer", "上报用户使用时长埋点： " + stayTime + "ms, create_sort_today " + createSortToday);
            Analytics2.getInstance().track("app_heartbeat_front", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Negative stay times are dropped, while zero is still reported.
        if (stayTime >= 0L) {
            reportStayTime();
        }
    }
}
