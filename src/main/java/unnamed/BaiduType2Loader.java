/*
 * Baidu loader for ad type 2 that adds nothing of its own: the constructor passes every argument
 * unchanged to BaiduAdLoader, so loading behaves exactly as that base class does.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * Baidu loader of ad type 2. How this type loads is not in the sources: like the type-7 loader,
 * it does not load and reports the type as not kept up.
 */
@SuppressWarnings("deprecation")
public class BaiduType2Loader extends BaiduAdLoader {

    public BaiduType2Loader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                            AdCallback3 callback, AdLoadParams adLoadParams, String logTag) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, logTag);
    }
}
