/*
 * Adds nothing to DefaultAdStyleView, so style 48 renders exactly like the plain style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad style 48, shown with the plain style.
 */
public class AdStyleView48 extends DefaultAdStyleView {

    public AdStyleView48(Context context, ViewGroup container) {
        super(context, container);
    }
}
