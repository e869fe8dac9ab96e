/*
 * Converts dp to px with the system density. The reverse conversion is ScreenUtils2's.
 */
package unnamed;

import android.content.res.Resources;

/**
 * dp 与 px 换算（按系统屏幕密度）
 */
public class DisplayUtils {

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * density() + 0.5f);
    }

    public static int pxToDp(int px) {
        return ScreenUtils2.pxToDpStatic(px);
    }
}
