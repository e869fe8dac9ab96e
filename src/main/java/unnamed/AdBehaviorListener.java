/*
 * Both preload and report hand their record back as one action string through BehaviorCallback
 * instead of a return value.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告行为统计：加载器加载后（preload）与定时（report）给出一条行为记录
 */
public interface AdBehaviorListener {

    /** 行为记录的回调 */
    interface BehaviorCallback {
        void onResult(String action);
    }

    /** 一个加载器加载完成 */
    void preload(AdLoader loader, BehaviorCallback callback);

    /** 定时上报 */
    void report(BehaviorCallback callback);

    /** 行为类型 */
    int getTypeId();
}
