/*
 * Volley JsonObjectRequest subclass whose constructors pass straight through; getLogTag resolves
 * through getLogPrefix to the request URL.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Volley JSON object request that names itself in logs by its URL.
 */
public class JsonRequest extends JsonObjectRequest {

    public JsonRequest(int method, String url, JSONObject jsonRequest,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    /**
     * Without a method argument, JsonObjectRequest uses POST for a non-null body and GET for a
     * null one.
     */
    public JsonRequest(String url, JSONObject jsonRequest,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    /** Text that starts this request's log lines. */
    public String getLogPrefix() {
        return getUrl();
    }

    /** Tag naming this request in logs. */
    public String getLogTag() {
        // Delegates instead of reading the URL itself, so overriding getLogPrefix changes the tag
        // too.
        return getLogPrefix();
    }
}
