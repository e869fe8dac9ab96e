/*
 * Reports scene-ad statistics. sendEvent fires a request whose URL is the event name and logs
 * quietly on success. sendStat hands the event and its JSON to AnalyticsTracker, either directly
 * or through TaskExecutor.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class SceneAdStatService extends BaseAdRequest {

    public SceneAdStatService(Context context) {
        super(context);
    }

    private void reportStatInternal(String eventName, JSONObject params) {
        sendStat(eventName, params);
    }

    @Override
    public String getServiceName() {
        return "scenead_shence_service";
    }

    public void sendEvent(String eventName) {
        newRequest()
                .setUrl(eventName)
                .setMethod(0)
                .setParams(null)
                .onSuccess(response -> DebugLog.printInfoQuiet(null, ""))
                .build()
                .send();
    }

    public void sendStat(String eventName, JSONObject params) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(context);
        analyticsTracker.track(eventName, params);
    }

    // 在后台线程上报
    public void sendStatAsync(String eventName, JSONObject params) {
        // The lambda keeps references to eventName and params; the tracking itself is the same as
        // sendStat.
        TaskExecutor.execute(() -> reportStatInternal(eventName, params));
    }
}
