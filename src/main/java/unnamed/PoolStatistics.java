/*
 * Process-wide hub for ad-pool events. Each recorded event is stamped with the current time and
 * stored in EventStore. It is then passed synchronously to every registered listener, on the
 * caller's thread.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告池事件：记录并通知监听者
 */
public final class PoolStatistics {
    private static final PoolStatistics INSTANCE = new PoolStatistics();

    /**
     * Copy-on-write lets listeners be added or removed, even from inside a callback, while
     * recordEvent iterates without a ConcurrentModificationException. Each loop sees the listener
     * snapshot taken when it began.
     */
    private final List<ValueCallback<EventRecord>> listeners = new CopyOnWriteArrayList<>();

    private PoolStatistics() {
    }

    public static PoolStatistics getInstance() {
        return INSTANCE;
    }

    public void addListener(ValueCallback<EventRecord> listener) {
        // Null and already-registered listeners are ignored, so each listener hears of each event
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean removeListener(ValueCallback<EventRecord> listener) {
        return listeners.remove(listener);
    }

    public void recordEvent(String name, String value) {
        EventRecord record = new EventRecord(name, value, System.currentTimeMillis());
        EventStore.add(record);
        for (ValueCallback<EventRecord> listener : listeners) {
            listener.onResult(record);
        }
    }
}
