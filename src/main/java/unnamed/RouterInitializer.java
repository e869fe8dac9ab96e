/*
 * Starts ARouter once per process. A static flag, read and set under the class lock, makes later
 * init calls on any instance return at once.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Starts ARouter for the app (logs and debug mode in debug builds).
 */
public class RouterInitializer {
    private static boolean initialized;

    public void init() {
        synchronized (RouterInitializer.class) {
            if (initialized) {
                return;
            }
            if (DebugConfig.isDebug()) {
                ARouter.openLog();
                ARouter.openDebug();
            }
            ARouter.init(AppHelper.getApplication());
            initialized = true;
        }
    }
}
