/*
 * Adds nothing to DefaultAdStyleView, so style 44 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 44, shown with the plain style.
 */
public class AdStyleView44 extends DefaultAdStyleView {

    public AdStyleView44(Context context, ViewGroup container) {
        super(context, container);
    }
}
