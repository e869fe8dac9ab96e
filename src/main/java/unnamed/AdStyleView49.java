/*
 * Adds nothing to DefaultAdStyleView, so style 49 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 49, shown with the plain style.
 */
public class AdStyleView49 extends DefaultAdStyleView {

    public AdStyleView49(Context context, ViewGroup container) {
        super(context, container);
    }
}
