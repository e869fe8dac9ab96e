/*
 * Keeps the Application passed to init so other code can get a context without passing one, and
 * resolves the storage paths at that moment; getContext throws until init has run.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    private static Application application;

    public static Context getContext() {
        if (application == null) {
            throw new IllegalStateException("please init first");
        }

        return application.getApplicationContext();
    }

    public static void init(Application application) {
        AppContextHolder.application = application;
        AppConstants3.StoragePaths.resolveStorageRoot(application);
    }
}
