/*
 * Handler on the wrapped handler's looper that routes messages to it and prints any
 * RuntimeException from dispatch instead of letting it reach the looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that hands each message to another handler and swallows what it throws (a toast shown
 * while its window is gone throws here).
 */
public class HandlerWrapper extends Handler {
    private final Handler impl;

    public HandlerWrapper(Handler impl) {
        super(impl.getLooper());
        this.impl = impl;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // The catch covers both Runnable messages and handleMessage, which forwards to
            // impl.handleMessage.
            super.dispatchMessage(msg);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        impl.handleMessage(msg);
    }
}
