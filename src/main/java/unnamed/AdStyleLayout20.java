/*
 * Layout 20 adds nothing to DefaultAdStyleLayout; its constructor passes context and container
 * straight through.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad layout 20, shown with the plain layout.
 */
public class AdStyleLayout20 extends DefaultAdStyleLayout {

    public AdStyleLayout20(Context context, ViewGroup container) {
        super(context, container);
    }
}
