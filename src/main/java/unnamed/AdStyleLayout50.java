/*
 * Layout 50 adds nothing to DefaultAdStyleLayout; its constructor passes context and container
 * straight through.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad layout 50, shown with the plain layout.
 */
public class AdStyleLayout50 extends DefaultAdStyleLayout {

    public AdStyleLayout50(Context context, ViewGroup container) {
        super(context, container);
    }
}
