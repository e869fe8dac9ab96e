/*
 * Adds nothing to DefaultAdStyleView, so style 46 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 46, shown with the plain style.
 */
public class AdStyleView46 extends DefaultAdStyleView {

    public AdStyleView46(Context context, ViewGroup container) {
        super(context, container);
    }
}
