/*
 * Measures the soft keyboard height of a window as the gap between the decor view's bottom and the
 * bottom of its visible display frame. getKeyboardHeight caches the full height and a baseline gap
 * in static fields shared by every window; a gap within the sum of two system dimension resources
 * counts as no keyboard and becomes the baseline, which later readings subtract.
 * addSoftInputListener puts a global layout listener on the content view that reports only height
 * changes, and tags the view so removeSoftInputListener can detach it.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

public final class SoftInputUtils {

    /**
     * 软键盘高度监听
     */
    public interface SoftInputListener {

        /**
         * 当软键盘高度改变时回调对应的方法
         *
         * @param keyboardHeight 键盘高度
         */
        void onSoftInputChanged(int keyboardHeight);
    }

    private static int fullHeight;
    /**
     * Baseline gap saved when no keyboard was last seen; the local array of the same name in
     * addSoftInputListener shadows it.
     */
    private static int keyboardHeight;


    private SoftInputUtils() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Pixel size of a dimension resource found by runtime-decoded name, type and package; unlike
     * getOptionalResourceHeight it does not check for identifier 0, so this resource has to exist.
     */
    private static int getResourceHeight() {
        Resources resources = Utils.getApp().getResources();
        int id = resources.getIdentifier(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        return resources.getDimensionPixelSize(id);
    }

    ;

    /**
     * An identifier of 0, meaning the resource was not found, yields a height of 0.
     */
    private static int getOptionalResourceHeight() {
        Resources resources = Utils.getApp().getResources();
        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        int height = 0;

        if (resourceId != 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }


    private static final int listenerTagKey = -8;

    /**
     * 调用该方法的窗口添加监听器
     *
     * @param activity 活动
     * @param listener 监听回调
     */
    public static void addSoftInputListener(@NonNull Activity activity,
                                            @NonNull final SoftInputUtils.SoftInputListener listener) {
        SoftInputUtils.addSoftInputListener(activity.getWindow(), listener);
    }

    /**
     * 添加软键盘高度改变监听器
     *
     * @param window   窗口
     * @param listener 监听回调
     */
    public static void addSoftInputListener(@NonNull final Window window,
                                            @NonNull final SoftInputUtils.SoftInputListener listener) {
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        final FrameLayout contentView = (FrameLayout) window.findViewById(android.R.id.content);
        // 默认键盘高度
        final int[] keyboardHeight = {getKeyboardHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener provideListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int height = SoftInputUtils.getKeyboardHeight(window);
                // The stored value starts at the height seen at registration, so adding causes no
                // callback; the one-element array lets the anonymous class update it. Example:
                // from 0, opening to 900 calls back with 900 once, later layouts at 900 stay
                // silent, and closing calls back with 0.
                if (keyboardHeight[0] != height) {
                    listener.onSoftInputChanged(height);
                    keyboardHeight[0] = height;
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(provideListener);
        // removeSoftInputListener finds the listener through this tag; adding again on the same
        // window overwrites it, leaving only the newest listener removable this way.
        contentView.setTag(listenerTagKey, provideListener);
    }

    /**
     * 移除软键盘高度监听器
     *
     * @param window 应用于其上的窗口
     */
    public static void removeSoftInputListener(@NonNull final Window window) {
        View contentView = window.findViewById(android.R.id.content);
        if (contentView == null) return;
        Object tag = contentView.getTag(listenerTagKey);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            // removeOnGlobalLayoutListener exists only from API 16, so on older versions the
            // listener stays attached.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                return;
            }
            contentView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
        }
    }

    /**
     * 软键盘是否显示中
     *
     * @param activity 活动
     * @return 是否显示中
     */
    public static boolean isKeyboardShowing(@NonNull Activity activity) {
        return SoftInputUtils.getKeyboardHeight(activity.getWindow()) > 0;
    }

    /**
     * 获取键盘高度
     *
     * @param window 窗口
     * @return 键盘高度
     */
    public static int getKeyboardHeight(@NonNull final Window window) {
        View decorView = window.getDecorView();
        Rect visibleRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(visibleRect);
        // 获取屏幕完整高度，窗口尺寸变了（如旋转）就重新获取
        if (SoftInputUtils.fullHeight == 0 || SoftInputUtils.fullHeight != decorView.getBottom()) {
            // Keeping the larger value means that right after a recompute the gap computed below
            // cannot be negative.
            SoftInputUtils.fullHeight = Math.max(decorView.getBottom(), visibleRect.bottom);
        }
        // 计算键盘高度
        int tempKeyboardHeight = SoftInputUtils.fullHeight - visibleRect.bottom;
        // 差值不超过两个资源尺寸之和时视为键盘未显示，并记为基准偏移
        if (tempKeyboardHeight <= (SoftInputUtils.getOptionalResourceHeight() + SoftInputUtils.getResourceHeight())) {
            SoftInputUtils.keyboardHeight = tempKeyboardHeight;
            return 0;
        }
        return tempKeyboardHeight - SoftInputUtils.keyboardHeight;
    }
}
