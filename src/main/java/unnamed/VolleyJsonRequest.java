/*
 * Sends the JSON body through Volley's JsonObjectRequest and adds an Authorization header only
 * when header is non-empty. A non-null tag is set on the request so the queue can cancel it by
 * that tag.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Volley JSON request of the SDK API: sends {@code requestData} with the signed Authorization header.
 */
public class VolleyJsonRequest extends JsonObjectRequest {
    private final String header;

    public VolleyJsonRequest(int method, String url, JSONObject requestData, String header,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Object tag) {
        super(method, url, requestData, listener, errorListener);
        this.header = header;
        if (tag != null) {
            setTag(tag);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (TextUtils.isEmpty(header)) {
            return super.getHeaders();
        }
        // The headers are copied into a new HashMap because the base map may be unmodifiable; an
        // Authorization entry already there is overwritten.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        headers.put("Authorization", header);
        return headers;
    }
}
