package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Creates the ad loader for the Kuaishou ad source.
 */
public class KuaishouAdLoaderFactory implements AdLoaderFactory {

    private static final String EMPTY_STRING = "";

    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem adConfig, AdCallback3 callback, AdLoadParams adRequestParam, String sceneId) {
        String sourceType = source == null ? EMPTY_STRING : source.getAdSourceName();
        int adStyle = adConfig == null ? -1 : adConfig.getAdType();
        String sceneLogTag = sceneId + "_DEBUGGING";
        DebugLog.printInfoQuiet(sceneLogTag, "start create KuaiShou Loader source :" + sourceType + ", adType : " + adStyle);
        if (!sourceType.equalsIgnoreCase(Constants.AdPlatforms.kuaiShou)) {
            DebugLog.printErrorQuiet(sceneLogTag, "sourceType : " + sourceType + " is not KuaiShou, return");
            return null;
        }

        AdLoader adLoader = null;
        switch (adStyle) {
            case 2:
                adLoader = new InterstitialAdLoader(context, source, adConfig, callback, adRequestParam, sceneId);
                break;
            case 5:
                adLoader = new KuaiShouRewardVideoLoader(context, source, adConfig, callback, adRequestParam, sceneId);
                break;
            default:
                break;
        }
        if (adLoader != null) {
            DebugLog.printInfoQuiet(sceneLogTag, "KuaiShou loader create success :" + adLoader.getClass().getSimpleName());
        } else {
            DebugLog.printWarn(sceneLogTag, "KuaiShou loader create failed, adType :" + adStyle + " is not support in this version");
        }
        return adLoader;
    }
}
