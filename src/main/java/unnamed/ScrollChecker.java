package unnamed;

import android.view.View;

/**
 * 滚动位置状态检测器接口
 * 用于检测视图是否可以向上或向下滚动
 */
public interface ScrollChecker {
    /**
     * 检测视图是否可以向上滚动
     * @param view 需要检测的视图
     * @return 如果可以向上滚动则返回true，否则返回false
     */
    boolean canScrollUp(View view);

    /**
     * 检测视图是否可以向下滚动
     * @param view 需要检测的视图
     * @return 如果可以向下滚动则返回true，否则返回false
     */
    boolean canScrollDown(View view);
}
