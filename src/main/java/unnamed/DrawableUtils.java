/*
 * Two small helpers: one loads a drawable sized to its intrinsic dimensions, the other
 * conditionally appends a decoded suffix to a URL.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

    /**
     * The bounds are set to the intrinsic size because a drawable with empty bounds draws nothing
     * where callers use it directly, as in compound TextView drawables.
     */
    public static Drawable loadDrawableWithBounds(Context context, int drawableRes) {
        Resources resources = context.getResources();
        Drawable drawable = resources.getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Appends the suffix only when the URL contains the first decoded marker and contains neither
     * of the other two.
     */
    public static String appendSuffixIfNeeded(String url) {
        if (url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                && !url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                && !url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            url += StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return url;
    }

}
