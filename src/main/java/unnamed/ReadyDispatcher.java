/*
 * Process-wide singleton that holds back tasks while any key is active and also keeps a ready flag
 * with listeners. Callers add and remove keys and submit keyed tasks, all through TaskScheduler. A
 * task runs at once when no key is active or its own key is active; otherwise it waits until the
 * last key is removed, and then all waiting tasks run in submission order. The ready flag is
 * separate from this gating.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReadyDispatcher {

    private final List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    private final List<String> activeKeys = new CopyOnWriteArrayList<>();
    private boolean ready;
    private final List<ValueCallback<Boolean>> listeners = new CopyOnWriteArrayList<>();

    /**
     * Each listener is called synchronously on the caller's thread with the new value, even if the
     * value did not change.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        for (ValueCallback<Boolean> listener : listeners) {
            listener.onResult(this.ready);
        }
    }

    /**
     * With active keys ["a"], a task for "b" is queued and a task for "a" runs immediately.
     * Removing "a" then empties the set and runs the "b" task.
     */
    private void runOrDefer(String key, Runnable task) {
        if (!activeKeys.isEmpty() && !activeKeys.contains(key)) {
            // 仍有未完成的key时延后执行
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            String message = StringDecoder.decode(new byte[]{},
                    new byte[]{}) + key;
            pendingTasks.add(task);
        } else {
            task.run();
        }
    }

    public void removeKeyAsync(String key) {
        TaskScheduler.schedule(() -> removeKey(key), false);
    }

    public void addKeyAsync(String key) {
        TaskScheduler.schedule(() -> addKey(key), false);
    }

    /**
     * Null and already-present keys are ignored, so adding the same key twice still needs only one
     * removal.
     */
    private void addKey(String key) {
        if (key != null) {
            if (activeKeys.contains(key)) {
                return;
            }
            this.activeKeys.add(key);
        }
    }

    /**
     * Pending tasks run only once the set becomes empty. Removing one of several keys just shrinks
     * the set.
     */
    private void removeKey(String key) {
        activeKeys.remove(key);
        if (activeKeys.isEmpty()) {
            for (Runnable pendingTask : pendingTasks) {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                pendingTask.run();
            }
            pendingTasks.clear();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void addListener(ValueCallback<Boolean> callback) {
        if (callback != null) {
            this.listeners.add(callback);
        }
    }

    public void removeListener(ValueCallback<Boolean> callback) {
        if (callback != null) {
            this.listeners.remove(callback);
        }
    }

    public void runWhenReadyAsync(String key, Runnable task) {
        TaskScheduler.schedule(() -> runOrDefer(key, task), false);
    }

    public static ReadyDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    private ReadyDispatcher() {
    }

    /**
     * Holder class: the instance is created when getInstance first loads this class.
     */
    public static class InstanceHolder {
        private static final ReadyDispatcher sInstance = new ReadyDispatcher();

        private InstanceHolder() {
        }

        public static ReadyDispatcher getInstance() {
            return sInstance;
        }
    }

}
