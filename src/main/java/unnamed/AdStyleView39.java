/*
 * Adds nothing to DefaultAdStyleView, so style 39 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 39, shown with the plain style.
 */
public class AdStyleView39 extends DefaultAdStyleView {

    public AdStyleView39(Context context, ViewGroup container) {
        super(context, container);
    }
}
