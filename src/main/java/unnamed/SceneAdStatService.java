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
        requestBuilder()
                .url(eventName)
                .method(0)
                .json(null)
                .success(response -> DebugLog.printInfoQuiet(null, ""))
                .build()
                .request();
    }

    public void sendStat(String eventName, JSONObject params) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(context);
        analyticsTracker.track(eventName, params);
    }

    // 在后台线程上报
    public void sendStatAsync(String eventName, JSONObject params) {
        TaskExecutor.runInBackground(() -> reportStatInternal(eventName, params));
    }
}
