/*
 * Adds nothing to DefaultAdStyleLayout, so layout 9 renders exactly like the plain layout.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad layout 9, shown with the plain layout.
 */
public class AdStyleLayout9 extends DefaultAdStyleLayout {

    public AdStyleLayout9(Context context, ViewGroup container) {
        super(context, container);
    }
}
