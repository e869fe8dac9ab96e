/*
 * Layout 26 adds nothing to DefaultAdStyleLayout; its constructor passes context and container
 * straight through.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad layout 26, shown with the plain layout.
 */
public class AdStyleLayout26 extends DefaultAdStyleLayout {

    public AdStyleLayout26(Context context, ViewGroup container) {
        super(context, container);
    }
}
