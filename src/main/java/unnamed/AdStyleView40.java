/*
 * Adds nothing to DefaultAdStyleView, so style 40 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 40, shown with the plain style.
 */
public class AdStyleView40 extends DefaultAdStyleView {

    public AdStyleView40(Context context, ViewGroup container) {
        super(context, container);
    }
}
