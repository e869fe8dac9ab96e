/*
 * Specializes BaseAdSource by type alone. The constructor passes every argument through unchanged,
 * and getAdSourceType reports AdSourceType.SPLASH, which is the only behavior added.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class SplashAdSource extends BaseAdSource {

    public SplashAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, AdCallback3 callback, AdLoadParams adLoadParams, String adId) {
        super(context, adSource, positionConfig, callback, adLoadParams, adId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
