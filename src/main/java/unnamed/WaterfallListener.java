/*
 * The config may be null; a code of -1 means no HTTP status.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 瀑布流配置请求的结果
 */
public interface WaterfallListener {
    void onConfigLoaded(PositionConfigBean config);

    void onLoadFailed(int code, String message);
}
