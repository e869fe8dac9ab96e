/*
 * Acts as the entry point for event access: listener registration and removal go to the
 * PoolStatistics singleton, while queries read from EventStore. The shared instance is created
 * lazily through the nested holder class.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件管理
 */
public class EventManager {

    private final List<ValueCallback<EventRecord>> listeners;

    public static final class InstanceHolder{
        private static final EventManager INSTANCE = new EventManager();

        private InstanceHolder(){}

        public static EventManager getInstance(){
            return INSTANCE;
        }

    }

    public EventManager(){
        listeners = new ArrayList<>();
    }

    /**
     * The holder class loads on the first call, giving a lazily built, thread-safe singleton
     * without locking; the public constructor still permits separate instances.
     */
    public static EventManager getInstance(){
        return InstanceHolder.getInstance();
    }

    public boolean removeListener(ValueCallback<EventRecord> listener) {
        return PoolStatistics.getInstance().removeListener(listener);
    }

    public List<EventRecord> getEvents(@NonNull String name, int num) {
        return EventStore.queryEvents(name, num);
    }

    public void addListener(ValueCallback<EventRecord> listener) {
        PoolStatistics.getInstance().addListener(listener);
    }
    
}
