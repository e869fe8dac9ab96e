/*
 * Adds nothing to DefaultAdStyleView, so style 38 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 38, shown with the plain style.
 */
public class AdStyleView38 extends DefaultAdStyleView {

    public AdStyleView38(Context context, ViewGroup container) {
        super(context, container);
    }
}
