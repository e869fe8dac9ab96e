/*
 * Adds nothing to DefaultAdStyleView, so style 36 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 36, shown with the plain style.
 */
public class AdStyleView36 extends DefaultAdStyleView {

    public AdStyleView36(Context context, ViewGroup container) {
        super(context, container);
    }
}
