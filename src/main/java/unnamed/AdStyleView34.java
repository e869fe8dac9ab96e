/*
 * Adds nothing to DefaultAdStyleView, so style 34 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 34, shown with the plain style.
 */
public class AdStyleView34 extends DefaultAdStyleView {

    public AdStyleView34(Context context, ViewGroup container) {
        super(context, container);
    }
}
