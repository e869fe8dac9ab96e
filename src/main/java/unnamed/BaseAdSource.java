/*
 * Loader for types with no SDK behind them: loadAd never requests anything. It reports an error
 * such as "<type> ads are not supported by <source name>", using "this source" when there is no
 * source, and then marks the load failed.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 没有接入广告源 SDK 的广告类型的加载器：加载时报告该类型不受支持
 */
public abstract class BaseAdSource extends AdLoader {

    public BaseAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                        AdCallback3 adListener, AdLoadParams loadParams, String logTag) {
        super(context, adSource, positionConfigItem, adListener, loadParams, logTag);
    }

    @Override
    public void loadAd() {
        reportError(getAdSourceType() + " ads are not supported by " + (adSource != null ? adSource.getAdSourceName() : "this source"));
        markFailed();
    }
}
