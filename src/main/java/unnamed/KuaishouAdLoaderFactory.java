/*
 * Builds the Kuaishou loader for one ad slot. The factory answers only when the source's name
 * equals the Kuaishou platform constant. It then switches on the slot's ad type, and both loaders
 * it can build get the same six arguments.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Creates the ad loader of the Kuaishou ad source for a slot's ad type; null for another source or a type
 * it has no loader for.
 */
public class KuaishouAdLoaderFactory implements AdLoaderFactory {

    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem adConfig, AdCallback3 callback, AdLoadParams adRequestParam, String sceneId) {
        // The comparison ignores case. A null source or config returns before any getter runs.
        if (source == null || adConfig == null || !Constants.AdPlatforms.kuaiShou.equalsIgnoreCase(source.getAdSourceName())) {
            return null;
        }
        switch (adConfig.getAdType()) {
            case 2:
                return new InterstitialAdLoader(context, source, adConfig, callback, adRequestParam, sceneId);
            case 5:
                return new KuaiShouRewardVideoLoader(context, source, adConfig, callback, adRequestParam, sceneId);
            default:
                // An unlisted type such as 3 only logs a warning under the tag sceneId +
                // "_DEBUGGING" and throws nothing.
                DebugLog.printWarn(sceneId + "_DEBUGGING", "Kuaishou loader create failed, adType :" + adConfig.getAdType() + " is not support in this version");
                return null;
        }
    }
}
