/*
 * Wrapper that delivers only the first onResult call to its delegate and drops all later calls.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Forwards only the first result to the wrapped callback. */
public class OnceCallback<T> implements BooleanCallback<T> {
    private final BooleanCallback<T> delegate;
    private final AtomicBoolean called;

    public OnceCallback(BooleanCallback<T> callback) {
        this.delegate = callback;
        this.called = new AtomicBoolean(false);
    }

    @Override
    public void onResult(T result) {
        // compareAndSet lets exactly one caller win, even under concurrent calls. A null delegate
        // still uses up that single delivery.
        boolean shouldCall = called.compareAndSet(false, true);
        if (!shouldCall) {
            return;
        }
        if (delegate != null) {
            delegate.onResult(result);
        }
    }
}
