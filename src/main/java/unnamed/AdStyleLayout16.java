/*
 * Layout 16 adds nothing to DefaultAdStyleLayout; its constructor passes context and container
 * straight through.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ad layout 16, shown with the plain layout.
 */
public class AdStyleLayout16 extends DefaultAdStyleLayout {

    public AdStyleLayout16(Context context, ViewGroup container) {
        super(context, container);
    }
}
