/*
 * Maps a service interface's canonical name to an implementation class and builds that class on
 * the first get, keeping the instance for later calls. Both maps change only under the class lock,
 * so each name gets one instance even with concurrent callers.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the implementation registered for a service interface (see {@link RouteRegistry}) and
 * keeps one instance of it; a {@link ModuleBase} implementation is handed the Application first.
 */
public final class ServiceLocator {
    private static final Map<String, Class<?>> implementations = new HashMap<>();
    private static final Map<String, Object> instances = new HashMap<>();

    private ServiceLocator() {
    }

    public static synchronized void register(String apiClassName, Class<?> impl) {
        implementations.put(apiClassName, impl);
        // Dropping the cached instance makes the next get build the newly registered class.
        instances.remove(apiClassName);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> api) {
        String name = api.getCanonicalName();
        Object instance = instances.get(name);
        if (instance == null) {
            Class<?> impl = implementations.get(name);
            if (impl == null) {
                return null;
            }
            try {
                instance = impl.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + impl.getName(), e);
            }
            // init runs before caching, so if it throws nothing is stored and the next get tries
            // again.
            if (instance instanceof ModuleBase) {
                ((ModuleBase) instance).init(AppHelper.getApplication());
            }
            instances.put(name, instance);
        }
        return (T) instance;
    }

    public static <T> T getService(Class<T> api) {
        return get(api);
    }
}
