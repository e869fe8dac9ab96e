/*
 * Wraps an Android Handler so that the message queue holds neither the Callback nor posted
 * Runnables strongly. WeakCallbackHandler keeps the Callback through a WeakReference. Each posted
 * Runnable goes into a RunnableNode, and the queue receives only the node's NodeRunnable, which
 * holds weak references. The nodes form a doubly linked list under the runnables head, guarded by
 * one shared lock, so each runnable stays reachable while this WeakHandler is, until it runs or is
 * removed. A wrapper unlinks its node before running. removeCallbacks unlinks the matching node
 * and removes its wrapper from the handler. Message methods pass straight through.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 以弱引用持有 Callback 与 Runnable 的 Handler 包装类
 */
public class WeakHandler {
    private final WeakCallbackHandler handler;
    /**
     * The only strong reference this class keeps to the callback, since the handler holds it
     * weakly.
     */
    private final Handler.Callback callback;
    /**
     * Shared by the head and every node, so all list edits are serialized across threads.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Sentinel head with a null runnable. It is never posted, and the newest node always follows
     * it.
     */
    @VisibleForTesting
    private final RunnableNode runnables = new RunnableNode(lock, null);

    /**
     * With no Looper given, Handler's no-argument constructor binds to the calling thread's Looper
     * and throws if that thread has none.
     */
    public WeakHandler(@Nullable Handler.Callback callback) {
        this.callback = callback;
        this.handler = new WeakCallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    public WeakHandler(@NonNull Looper looper) {
        callback = null;
        this.handler = new WeakCallbackHandler(looper);
    }

    public WeakHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        this.handler = new WeakCallbackHandler(looper, new WeakReference<Handler.Callback>(callback));
    }

    public WeakHandler() {
        this.callback = null;
        this.handler = new WeakCallbackHandler();
    }

    /**
     * The node holds its runnable and wrapper strongly. The wrapper points back only weakly, so
     * the list alone keeps the node alive.
     */
    public static class RunnableNode {
        @NonNull
        public final Runnable runnable;
        @NonNull
        public final NodeRunnable wrapper;

        @NonNull
        public Lock lock;

        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.wrapper = new NodeRunnable(
                    new WeakReference<Runnable>(runnable), new WeakReference<RunnableNode>(this));
        }

        /**
         * Searches the nodes after this one by identity and unlinks only the first match. Because
         * addNode inserts at the front, this is the most recent post of that runnable. Returns
         * null when none is found.
         */
        @Nullable
        public WeakHandler.NodeRunnable removeWrapperFor(Runnable runnable) {
            lock.lock();
            try {
                for (RunnableNode next = this.next; next != null; next = next.next) {
                    if (next.runnable == runnable) {
                        return next.removeSelf();
                    }
                }
                return null;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Inserts the node right after this one. The old first node's prev is updated before the
         * links are rewired.
         */
        public void addNode(@NonNull RunnableNode newNode) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = newNode;
                }
                newNode.next = next;
                next = newNode;
                newNode.prev = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * A second call finds prev and next already null, changes nothing and still returns the
         * wrapper.
         */
        public WeakHandler.NodeRunnable removeSelf() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return wrapper;
        }

        @Nullable
        public RunnableNode prev;
        @Nullable
        public RunnableNode next;
    }

    public static class NodeRunnable implements Runnable{
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<RunnableNode> nodeRef;

        public NodeRunnable(WeakReference<Runnable> runnableRef, WeakReference<RunnableNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        /**
         * The node is unlinked before the runnable runs, so the list drops it even if the runnable
         * throws. If the runnable was collected, nothing runs.
         */
        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            RunnableNode runnableNode = nodeRef.get();
            if (runnableNode != null) {
                runnableNode.removeSelf();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Drops messages when no callback reference was given or the callback has been collected.
     */
    public static class WeakCallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef;

        public WeakCallbackHandler() {
            callbackRef = null;
        }

        public WeakCallbackHandler(WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        public WeakCallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        public WeakCallbackHandler(Looper looper, WeakReference<Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    /**
     * Throws NullPointerException for null. Every post adds a new node, even when the same
     * runnable is posted again.
     */
    private NodeRunnable wrapRunnable(@NonNull Runnable runnable) {
        Objects.requireNonNull(runnable, "Runnable can't be null");
        RunnableNode node = new RunnableNode(lock, runnable);
        runnables.addNode(node);
        return node.wrapper;
    }

    public final boolean post(@NonNull Runnable r) {
        return handler.post(wrapRunnable(r));
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final boolean hasMessages(int what, Object object) {
        return handler.hasMessages(what, object);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrapRunnable(r), delayMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);

    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return handler.sendMessageAtFrontOfQueue(msg);
    }

    public final Looper getLooper() {
        return handler.getLooper();
    }

    public final boolean postAtFrontOfQueue(Runnable r) {
        return handler.postAtFrontOfQueue(wrapRunnable(r));
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean postAtTime(Runnable r, Object token, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), token, uptimeMillis);
    }

    public final void removeMessages(int what, Object object) {
        handler.removeMessages(what, object);
    }

    public final boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), uptimeMillis);
    }

    /**
     * Removes only a post made through this wrapper. If no node matches r, the handler is not
     * called.
     */
    public final void removeCallbacks(Runnable r, Object token) {
        NodeRunnable runnable = runnables.removeWrapperFor(r);
        if (runnable != null) {
            handler.removeCallbacks(runnable, token);
        }
    }

    public final void removeCallbacks(Runnable r) {
        NodeRunnable runnable = runnables.removeWrapperFor(r);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

}
