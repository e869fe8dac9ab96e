/*
 * Adds nothing to DefaultAdStyleView, so style 55 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 55, shown with the plain style.
 */
public class AdStyleView55 extends DefaultAdStyleView {

    public AdStyleView55(Context context, ViewGroup container) {
        super(context, container);
    }
}
