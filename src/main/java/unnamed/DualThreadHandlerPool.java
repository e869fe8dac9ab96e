/*
 * Spreads posted work over two background HandlerThreads, choosing for each post the handler with
 * the fewest messages sent but not yet dispatched. start must run before any post or removal,
 * since it creates both threads and fills the handler array, which holds nulls until then.
 * PendingCountHandler keeps the per-handler counter that getLeastBusyHandler reads, raising it on
 * send and lowering it after dispatch.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * 双线程的handler pool，可以使handler的looper分别在不同的线程上
 */
public class DualThreadHandlerPool {
    private final PendingCountHandler[] handlers = new PendingCountHandler[2];
    private static final int POOL_SIZE = 2;
    private static final String threadNamePrefix = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * A tie keeps the earlier handler. With counts {0,0} work goes to the first thread, and with
     * {3,1} it goes to the second.
     */
    private PendingCountHandler getLeastBusyHandler() {
        if (handlers.length > 0) {
            PendingCountHandler targetHandler = handlers[0];
            for (PendingCountHandler handler : handlers) {
                if (PendingCountHandler.getPendingCount(handler) < PendingCountHandler.getPendingCount(targetHandler)) {
                    targetHandler = handler;
                }
            }
            return targetHandler;
        }
        return null;
    }

    public void postRunnable(Runnable runnable, boolean forceMincedToRunQuene) {
        if (runnable == null) {
            return;
        }
        Handler handler = getLeastBusyHandler();
        if (handler != null) {
            // Runs inline only when the caller is already on the chosen handler's thread and the
            // flag does not demand queuing. A caller on the other pool thread still posts.
            if (Looper.myLooper() == handler.getLooper() && !forceMincedToRunQuene) {
                runnable.run(); //所在线程就是当前handler的looper线程
            } else {
                handler.post(runnable);
            }
        }
    }

    public void post(Runnable runnable) {
        postRunnable(runnable, false);
    }

    public void postDelayed(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        Handler handler = getLeastBusyHandler();
        if (handler != null) {
            handler.postDelayed(runnable, delay);
        }
    }

    public void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // The runnable may have gone to either thread, so both handlers are cleared.
        for (Handler handler : handlers) {
            handler.removeCallbacks(runnable);
        }
    }

    public void start() {
        for (int i = 0; i < POOL_SIZE; i++) {
            // Each thread is named by a decoded prefix followed by its index, 0 or 1.
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{},
                    new byte[]{}) + i);
            handlerThread.start();
            handlers[i] = new PendingCountHandler(handlerThread.getLooper());
        }
    }

    public static class PendingCountHandler extends Handler {
        private int pendingCount = 0;

        public PendingCountHandler(Looper looper) {
            super(looper);
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Handler routes post and postDelayed through sendMessageAtTime, so a delayed message
            // counts as pending from the moment it is posted.
            pendingCount++;
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // The decrement comes after the callback returns, so a message that is still running
            // keeps counting toward its handler's load.
            pendingCount--;
        }

        public static int getPendingCount(PendingCountHandler handler) {
            return handler.pendingCount;
        }
    }

}
