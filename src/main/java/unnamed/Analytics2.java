/*
 * Sends SDK analytics events and uploads JSON to the stat server, both behind one process-wide
 * on/off switch. track hands events to a SceneAdStatService created on first use. Before that
 * service exists, the shared AnalyticsTracker is given a filter that drops event names listed in
 * server config. upload posts JSON through Volley to the URL that SensorEventRequest builds.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.List;

/**
 * The SDK's own analytics: events go through the stat service (AnalyticsTracker, filtered by the
 * server's list of events not to report, queued and uploaded to the stat server), user attributes
 * to the stat server; nothing is sent while switched off.
 */
public final class Analytics2 {
    private static final Analytics2 INSTANCE = new Analytics2();

    /**
     * Volatile so that setEnabled on any thread is seen by the next track or upload call.
     */
    private volatile boolean enabled = true;
    private SceneAdStatService statService;

    private Analytics2() {
    }

    public static Analytics2 getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void track(String eventName, JSONObject properties) {
        if (!enabled) {
            // Events tracked while off are dropped, not queued, so switching back on does not send
            // them.
            DebugLog.printDebug("Analytics2", "analytics off, not tracked: " + eventName);
            return;
        }
        // Null properties are sent as an empty JSONObject.
        statService().sendStatAsync(eventName, properties == null ? new JSONObject() : properties);
    }

    // The stat service, with the server's event filter set on its tracker before the first event
    private synchronized SceneAdStatService statService() {
        // The synchronized null check builds the service and installs the filter exactly once,
        // even when the first events come from several threads together.
        if (statService == null) {
            Context context = AppHelper.getApplication();
            AnalyticsTracker.getInstance(context).setFilter(Analytics2::isFilteredOut);
            statService = new SceneAdStatService(context);
        }
        return statService;
    }

    // An event the server config lists as not to be reported (AppConfig2.getPackageNames: its filterEventList)
    private static boolean isFilteredOut(String eventName, JSONObject properties) {
        AppConfig2 config = ServiceLocator.get(AppConfig2.class);
        List<String> filtered = config == null ? null : config.getPackageNames();
        // Nothing is filtered when no AppConfig2 is registered or its list is null; matching is
        // exact, so a list holding "a" filters only "a".
        return filtered != null && filtered.contains(eventName);
    }

    public void upload(JSONObject data, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        if (!enabled) {
            // While off, the error listener is called at once on the caller's thread and success
            // never fires; the caller must pass a non-null error listener.
            error.onErrorResponse(new VolleyError("analytics off"));
            return;
        }
        Context context = AppContextHolder2.getContext();
        // The upload URL is rebuilt from a new SensorEventRequest on every call.
        String url = new SensorEventRequest(context).getUploadUrl();
        RequestQueue2.getInstance(context).add(new JsonObjectRequest(Request.Method.POST, url, data, success, error));
    }
}
