/*
 * Adds nothing to DefaultAdStyleView, so style 3 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 3, shown with the plain style.
 */
public class AdStyleView3 extends DefaultAdStyleView {

    public AdStyleView3(Context context, ViewGroup container) {
        super(context, container);
    }
}
