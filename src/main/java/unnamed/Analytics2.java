package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * The SDK's own analytics: events go to the analytics SDK, user attributes to the stat server;
 * nothing is sent while switched off.
 */
public final class Analytics2 {
    private static final Analytics2 INSTANCE = new Analytics2();

    private volatile boolean enabled = true;
    private RequestQueue requestQueue;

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
            DebugLog.printDebug("Analytics2", "analytics off, not tracked: " + eventName);
            return;
        }
        Analytics.trackEvent(eventName, properties == null ? new JSONObject() : properties);
    }

    public void upload(JSONObject data, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        if (!enabled) {
            error.onErrorResponse(new VolleyError("analytics off"));
            return;
        }
        Context context = AppContextHolder2.getContext();
        String url = new SensorEventRequest(context).getUploadUrl();
        queue(context).add(new JsonObjectRequest(Request.Method.POST, url, data, success, error));
    }

    private synchronized RequestQueue queue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
