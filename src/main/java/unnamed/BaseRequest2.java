/*
 * Holds a context and its Volley queue for requests to one named endpoint. getBaseHost returns the
 * subclass's endpoint name unless it is overridden.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * Base of the signed, encrypted requests to one endpoint of the app's server: keeps the context and
 * the request queue; the subclass names the endpoint.
 */
public abstract class BaseRequest2 {
    protected final Context context;
    protected final RequestQueue requestQueue;

    protected BaseRequest2(Context context) {
        this.context = context;
        // A null context gives a null queue instead of failing here.
        this.requestQueue = context != null ? RequestQueue2.getInstance(context) : null;
    }

    /** Name of the server endpoint this class talks to. */
    public abstract String getEndpointName();

    /** URL part that selects this endpoint on the server. */
    public String getBaseHost() {
        return getEndpointName();
    }
}
