/*
 * Hands the Application to the utility library's Utils.init so its helpers work; call it before
 * using them.
 */
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Sets up the libraries the app code uses before anything else runs.
 */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void init(Application application) {
        Utils.init(application);
    }
}
