package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 刷新状态变化事件
 */
public interface RefreshStateListener {

    /**
     * 通知列表刷新状态变化
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged( @NonNull AdRequest refreshLayout,@NonNull RefreshState oldState,@NonNull RefreshState newState);

}
