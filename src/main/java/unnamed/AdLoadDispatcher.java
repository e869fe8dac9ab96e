package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 把加载器交给各行为统计
 */
public interface AdLoadDispatcher {
    /** 各统计定时上报 */
    void startAll();

    /** 一个加载器加载完成，交给各统计 */
    void loadAll(AdLoader loader);
}
