/*
 * A single-method interface, one implementation per ad platform; AdSdkManager.init registers each
 * one in AdSourceRegistry beside that platform's SDK adapter.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Makes the loader of one ad platform for an ad slot's ad type; null when the platform or the type
 * is not its own.
 */
public interface AdLoaderFactory {
    AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          AdCallback3 adCallback, AdLoadParams adLoadParams, String logTag);
}
