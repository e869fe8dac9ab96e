/*
 * Builds an ad loader only when the ad source is named Baidu, and otherwise returns null. The real
 * construction is handed to AdLoaderFactory2, and each step is logged under a tag built from the
 * scene id.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Creates the ad loader for the Baidu ad source.
 */
public class BaiduAdLoaderFactory implements AdLoaderFactory {


    private static final String EMPTY_STRING = "";

    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem adConfig, AdCallback3 callback, AdLoadParams adRequestParam, String sceneId) {
        // A null source becomes an empty name, which fails the Baidu check below and returns null
        // instead of throwing.
        String sourceType = source == null ? EMPTY_STRING : source.getAdSourceName();
        // The value -1 only marks a missing config in the log messages; it is not passed on.
        int adStyle = adConfig == null ? -1 : adConfig.getAdType();
        String sceneLogTag = sceneId + "_DEBUGGING";
        DebugLog.printInfoQuiet(sceneLogTag, "start create BAIDU Loader source :" + sourceType + ", adType : " + adStyle);
        // The match ignores case, so "Baidu" and "BAIDU" both pass.
        if (!sourceType.equalsIgnoreCase("baidu")) {
            DebugLog.printErrorQuiet(sceneLogTag, "sourceType : " + sourceType + " is not BAIDU, return");
            return null;
        }

        AdLoader adLoader = AdLoaderFactory2.createLoader(context, source, adConfig, callback, adRequestParam,
                sceneId);
        if (adLoader != null) {
            DebugLog.printInfoQuiet(sceneLogTag, "BAIDU loader create success :" + adLoader.getClass().getSimpleName());
        } else {
            // A null from AdLoaderFactory2 is logged as an unsupported ad type and returned to the
            // caller as is.
            DebugLog.printWarn(sceneLogTag, "BAIDU loader create failed, adType :" + adStyle + " is not support in this version");
        }
        return adLoader;
    }
}
