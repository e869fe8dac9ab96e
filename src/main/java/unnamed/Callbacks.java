/*
 * Gives Volley's success and error listener interfaces project names, so any SuccessCallback or
 * ErrorCallback can be passed straight to a Volley request.
 */
package unnamed;

import com.android.volley.Response;

/**
 * The listeners the project's requests report to: Volley's {@link Response.Listener} and
 * {@link Response.ErrorListener} under the names the project's code uses.
 */
public final class Callbacks {

    private Callbacks() {
    }

    /** Receives the parsed answer of a request that succeeded. */
    public interface SuccessCallback<T> extends Response.Listener<T> {
    }

    /** Receives the error of a request that failed. */
    public interface ErrorCallback extends Response.ErrorListener {
    }
}
