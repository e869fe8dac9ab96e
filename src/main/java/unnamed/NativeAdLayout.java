/*
 * Extends the view holder with an icon resource setter and a second title view.
 */
package unnamed;

import android.widget.TextView;

public interface NativeAdLayout extends NativeAdViewHolder {

    void setIconRes(int resId);

    TextView getTitleView2();

}
