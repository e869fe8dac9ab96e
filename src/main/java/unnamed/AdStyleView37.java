/*
 * Adds nothing to DefaultAdStyleView, so style 37 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 37, shown with the plain style.
 */
public class AdStyleView37 extends DefaultAdStyleView {

    public AdStyleView37(Context context, ViewGroup container) {
        super(context, container);
    }
}
