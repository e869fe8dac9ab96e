/*
 * Wraps one Volley request so callers can cancel it without holding the request itself.
 */
package unnamed;

import com.android.volley.Request;

/**
 * Handle on a request already added to the queue: lets the caller cancel it.
 */
public final class RequestHandle {
    private final Request<?> request;

    private RequestHandle(Request<?> request) {
        this.request = request;
    }

    public static RequestHandle create(Request<?> request) {
        return new RequestHandle(request);
    }

    public void cancel() {
        // With a null request, cancel does nothing. Volley delivers no response for a request that
        // has been cancelled.
        if (request != null) {
            request.cancel();
        }
    }
}
