/*
 * Adds nothing to DefaultAdStyleView, so style 35 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 35, shown with the plain style.
 */
public class AdStyleView35 extends DefaultAdStyleView {

    public AdStyleView35(Context context, ViewGroup container) {
        super(context, container);
    }
}
