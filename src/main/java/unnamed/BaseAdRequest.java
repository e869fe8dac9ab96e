/*
 * Subclasses name their service. buildUrl joins the base URL, that name and a path through
 * UrlBuilder2, and getBaseUrl can be overridden to point at another host. newRequest returns a
 * fresh request builder on each call.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Base of the controllers of one service of the SDK API: builds the service's URLs and its requests.
 */
public abstract class BaseAdRequest {
    protected final Context context;

    public BaseAdRequest(Context context) {
        this.context = context;
    }

    /** Name of the service on the server, the first part of its paths. */
    public abstract String getServiceName();

    public String getBaseUrl() {
        return UrlBuilder2.getBaseUrl();
    }

    public String buildUrl(String path) {
        return UrlBuilder2.build(getBaseUrl(), getServiceName(), path);
    }

    /** A new request of this service, sent by {@code build().send()}. */
    public BaseRequest.Builder<NetRequest, JSONObject> newRequest() {
        return NetRequest.createBuilder(context);
    }
}
