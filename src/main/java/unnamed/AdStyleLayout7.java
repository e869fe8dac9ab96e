/*
 * Adds nothing to DefaultAdStyleLayout, so layout 7 renders exactly like the plain layout.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad layout 7, shown with the plain layout.
 */
public class AdStyleLayout7 extends DefaultAdStyleLayout {

    public AdStyleLayout7(Context context, ViewGroup container) {
        super(context, container);
    }
}
