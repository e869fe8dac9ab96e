/*
 * Mutable pair of a URL and JSON parameters with public fields. toString prints both, with a
 * JSONObject shown as its JSON text and a null field shown as null.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A request to send once: its URL and JSON parameters.
 */
public class RequestInfo {
    public String url;
    public JSONObject params;

    public RequestInfo(String url, JSONObject params) {
        this.url = url;
        this.params = params;
    }

    @Override
    public String toString() {
        return "RequestInfo{url='" + url + "', params=" + params + '}';
    }
}
