/*
 * Adds nothing to DefaultAdStyleView, so style 41 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 41, shown with the plain style.
 */
public class AdStyleView41 extends DefaultAdStyleView {

    public AdStyleView41(Context context, ViewGroup container) {
        super(context, container);
    }
}
