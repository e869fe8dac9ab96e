/*
 * Adds nothing to DefaultAdStyleLayout, so layout 8 renders exactly like the plain layout.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad layout 8, shown with the plain layout.
 */
public class AdStyleLayout8 extends DefaultAdStyleLayout {

    public AdStyleLayout8(Context context, ViewGroup container) {
        super(context, container);
    }
}
