/*
 * Adds nothing to DefaultAdStyleView, so style 45 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 45, shown with the plain style.
 */
public class AdStyleView45 extends DefaultAdStyleView {

    public AdStyleView45(Context context, ViewGroup container) {
        super(context, container);
    }
}
