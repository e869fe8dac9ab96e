/*
 * getDimensionPixelSize rounds to whole pixels and throws Resources.NotFoundException for an
 * unknown id.
 */
package unnamed;

/**
 * Reads dimension resources of the app in pixels.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static int getPixelSize(int dimenRes) {
        return AppHelper.getApplication().getResources().getDimensionPixelSize(dimenRes);
    }
}
