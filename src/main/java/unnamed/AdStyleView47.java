/*
 * Adds nothing to DefaultAdStyleView, so style 47 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 47, shown with the plain style.
 */
public class AdStyleView47 extends DefaultAdStyleView {

    public AdStyleView47(Context context, ViewGroup container) {
        super(context, container);
    }
}
