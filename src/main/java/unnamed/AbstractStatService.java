/*
 * Sends statistics events. track and flush hand events to a StatEventQueue built around this
 * instance, and upload posts a JSON payload to the URL that the subclass supplies. Every request
 * starts from newRequestBuilder, which feeds the callback it registers to the queue's
 * handleResponse. Subclasses only need to provide getUploadUrl, because track and getServiceName
 * are final.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class AbstractStatService extends BaseAdRequest implements StatEventSink, StatServiceInfo {

    public AbstractStatService(Context context){
        super(context);
    }

    /**
     * Field initializers run after super(context) returns, so the queue does not exist yet while
     * the BaseAdRequest constructor runs.
     */
    private final StatEventQueue queue = new StatEventQueue(this);

    /**
     * Shared starting point for requests: it carries the inherited context and passes the JSON
     * given to the callback registered with setErrorListener on to queue.handleResponse.
     */
    public final ApiRequest.Builder newRequestBuilder(){
        return new ApiRequest.Builder(context)
                .setErrorListener(new Callbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        queue.handleResponse(json);
                    }
                });
    }

    @Override
    public void flush() {
        queue.flush();
    }

    @Override
    public final void track(String eventName, JSONObject properties) {
        queue.track(eventName, properties);
    }

    @Override
    public void upload(JSONObject data) {
        // Each call builds and sends its own request. Success and failure are only logged, and
        // nothing is retried or handed back to the queue here.
        newRequestBuilder()
                .setUrl(getUploadUrl())
                .setRequestData(data)
                .setTimeout(1)
                .setSuccessListener(new Callbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        DebugLog.printDebug("ygsdk_STAT_UPLOAD", "");
                    }
                })
                .setErrorHandler(new Callbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DebugLog.printDebug("ygsdk_STAT_UPLOAD", "" + error.getMessage());
                    }
                })
                .build()
                .send();
    }

    public abstract String getUploadUrl();

    @Override
    public final String getServiceName() {
        return "scenead_shence_service";
    }
}
