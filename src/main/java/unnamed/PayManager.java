/*
 * Eager singleton. setCallback stores the current PayCallback. The fixed resultHandler forwards
 * each result pair to whichever callback is stored when the result arrives. Both accessors are
 * synchronized on the instance.
 */
package unnamed;

/**
 * Keeps the callback of the payment in progress and hands it the result.
 */
public final class PayManager {
    private static final PayManager INSTANCE = new PayManager();
    private PayCallback callback;
    private final IPayResultHandler resultHandler = result -> {
        PayCallback current = getCallback();
        if (current != null && result != null) {
            // A null state becomes 3, so the pair (null, "x") reaches the callback as onResult(3,
            // "x"). A null result, or no stored callback, is dropped.
            current.onResult(result.first != null ? result.first : 3, result.second);
        }
    };

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public synchronized PayCallback getCallback() {
        return callback;
    }

    public IPayResultHandler getResultHandler() {
        return resultHandler;
    }
}
