/*
 * Holds the Application passed to init. Before init, or after init(null), getApplication falls
 * back to AppHelper.getApplication().
 */
package unnamed;

import android.app.Application;

/**
 * Base of the service implementations registered in {@link ServiceLocator}: keeps the Application.
 */
public class ModuleBase {
    private Application application;

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application != null ? application : AppHelper.getApplication();
    }
}
