/*
 * Layout 33 adds nothing to DefaultAdStyleLayout; its constructor passes context and container
 * straight through.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad layout 33, shown with the plain layout.
 */
public class AdStyleLayout33 extends DefaultAdStyleLayout {

    public AdStyleLayout33(Context context, ViewGroup container) {
        super(context, container);
    }
}
