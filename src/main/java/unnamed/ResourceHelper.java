/*
 * Singleton with no state of its own; each call reads the DisplayMetrics of the resources passed
 * in.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Reads display facts from resources.
 */
public final class ResourceHelper {
    private static final ResourceHelper INSTANCE = new ResourceHelper();

    private ResourceHelper() {
    }

    public static ResourceHelper getInstance() {
        return INSTANCE;
    }

    /** The screen's density scale (1.0 at 160 dpi). */
    public float getDensityScale(Resources resources) {
        // Multiplying a dp value by this scale gives pixels; for example, 16dp at a scale of 2.0
        // is 32px.
        return resources.getDisplayMetrics().density;
    }
}
