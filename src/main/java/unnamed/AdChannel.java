package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdChannel {

    /**
     * 获取当前渠道的优先级
     *
     * @return 渠道优先级
     */
    int getPriority();

    /**
     * 获取当前渠道的名称
     *
     * @return 渠道名称
     */
    String getChannelName();

    /**
     * 判断当前渠道广告是否可以加载
     *
     * @param adLoader 广告加载器
     * @return true：可以加载；false：不可以加载
     */
    boolean canLoad(AdLoader adLoader);

    /**
     * 通知广告加载结果
     *
     * @param adLoader 广告加载器
     * @param success  广告是否加载成功
     */
    void onLoadFinished(AdLoader adLoader, boolean success);


    void onResult(int code);
}
