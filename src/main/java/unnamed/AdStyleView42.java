/*
 * Adds nothing to DefaultAdStyleView, so style 42 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 42, shown with the plain style.
 */
public class AdStyleView42 extends DefaultAdStyleView {

    public AdStyleView42(Context context, ViewGroup container) {
        super(context, container);
    }
}
