/*
 * Swaps in a layout with a second title line. Every other lookup is inherited, so this layout
 * needs the same view ids as the plain one.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yao.guang.R;

/**
 * Plain native ad layout: the plain style with a second title line.
 */
public class DefaultAdStyleLayout extends DefaultAdStyleView {

    public DefaultAdStyleLayout(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_layout_default;
    }

    @Override
    public TextView getTitleView2() {
        return rootView.findViewById(R.id.tv_ad_title2);
    }
}
