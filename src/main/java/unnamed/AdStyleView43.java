/*
 * Adds nothing to DefaultAdStyleView, so style 43 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 43, shown with the plain style.
 */
public class AdStyleView43 extends DefaultAdStyleView {

    public AdStyleView43(Context context, ViewGroup container) {
        super(context, container);
    }
}
