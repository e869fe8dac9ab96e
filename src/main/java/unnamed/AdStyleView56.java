/*
 * Adds nothing to DefaultAdStyleView, so style 56 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 56, shown with the plain style.
 */
public class AdStyleView56 extends DefaultAdStyleView {

    public AdStyleView56(Context context, ViewGroup container) {
        super(context, container);
    }
}
