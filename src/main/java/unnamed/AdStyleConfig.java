/*
 * Describes a host-supplied native ad layout. After the layout of getLayoutId() is loaded,
 * bindView() receives its root so a subclass can find its views. Only the title view and the
 * banner container must be supplied; every other getter returns null by default, for a layout that
 * lacks that view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 宿主自定义的原生广告样式：布局与其中各视图，由 AdStyleRenderer 取用
 */
public abstract class AdStyleConfig {

    /** 样式：1 或 2 */
    public int getStyle() {
        return 1;
    }

    public abstract int getLayoutId();

    /** 布局加载后调用，子类在此找到各视图 */
    public abstract void bindView(View rootView);

    public abstract TextView getTitleView();

    public abstract ViewGroup getBannerContainer();

    public TextView getIconNameView() {
        return null;
    }

    public ImageView getIconView() {
        return null;
    }

    public View getCloseButton() {
        return null;
    }

    public TextView getActionButton() {
        return null;
    }

    public ImageView getShakeImage() {
        return null;
    }

    public View getClickView() {
        return null;
    }

    public ImageView getTagIcon() {
        return null;
    }
}
