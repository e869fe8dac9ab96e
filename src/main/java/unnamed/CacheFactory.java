/*
 * Process-wide singleton that hands out one TaskScheduler per name and creates it on the first
 * request.
 */
package unnamed;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * One task scheduler per name for the application.
 */
public final class CacheFactory {
    private static CacheFactory instance;
    private final Map<String, TaskScheduler> schedulers = new HashMap<>();

    private CacheFactory() {
    }

    /**
     * The application argument is not used: the first call creates the instance, and every later
     * call returns it.
     */
    public static synchronized CacheFactory getInstance(Application application) {
        if (instance == null) {
            instance = new CacheFactory();
        }
        return instance;
    }

    /**
     * Synchronized so that two threads asking for the same name get the same scheduler.
     */
    public synchronized TaskScheduler create(String name) {
        TaskScheduler scheduler = schedulers.get(name);
        if (scheduler == null) {
            scheduler = new TaskScheduler(name);
            schedulers.put(name, scheduler);
        }
        return scheduler;
    }
}
