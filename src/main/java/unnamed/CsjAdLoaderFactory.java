/*
 * Builds the loader for one CSJ ad source from a numeric ad type. The source name is checked
 * twice: first to return null for non-CSJ sources, then in a switch that maps each supported ad
 * type to its own loader class. Each outcome is logged under the caller's tag with a _DEBUGGING
 * suffix, and an unsupported type also returns null.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 穿山甲渠道加载器工厂类
 */
public class CsjAdLoaderFactory implements AdLoaderFactory {

    public CsjAdLoaderFactory() {
    }

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adLoadConfig, AdCallback3 interactionListener, AdLoadParams adLoadParams, String logTag) {
        // A null source or a null config is tolerated here: the name falls back to a literal and
        // the type to -1, which no case below accepts.
        String sourceType = adSource != null ? adSource.getAdSourceName() : "";
        int adType = adLoadConfig != null ? adLoadConfig.getAdType() : -1;
        String debugTag = logTag + "_DEBUGGING";
        DebugLog.printInfoQuiet(debugTag, "start create CSJ Loader source :" + sourceType + ", adType : " + adType);
        // Names are compared ignoring case. A source whose name differs from the expected literal
        // is logged as an error and gets null before any loader is built.
        if (!sourceType.equalsIgnoreCase("")) {
            DebugLog.printErrorQuiet(debugTag, "sourceType : " + sourceType + " is not CSJ, return");
            return null;
        }
        BaseBidAdapter loader = null;

        // Recomputed from the same inputs with the same fallbacks as above, so these values equal
        // the ones already logged and checked.
        sourceType = adSource != null ? adSource.getAdSourceName() : "";
        adType = adLoadConfig != null ? adLoadConfig.getAdType() : -1;
        // This switch compares the name exactly, whereas the guard above ignores case.
        switch (sourceType) {
            case "":
                // Each supported ad type number maps to one loader class. Numbers not listed, such
                // as 3, 9, or the -1 from a null config, reach default and leave loader null.
                switch (adType) {
                    case 1:
                        loader = new CsjBannerLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 2:
                        loader = new CsjInterstitialLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 4:
                        loader = new CsjRewardVideoLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 5:
                        loader = new CsjFullScreenVideoLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 6:
                        // Type 6 builds BaseSplashLoader directly instead of a Csj-named class.
                        loader = new BaseSplashLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 7:
                        loader = new CsjFeedLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 8:
                        loader = new ExpressFeedAd(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 12:
                        loader = new CsjDrawLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 15:
                        loader = new CsjDownloadLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 16:
                        loader = new CsjFullScreenLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 17:
                        loader = new CsjBiddingLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 20:
                        loader = new CsjBiddingAd(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 21:
                        loader = new CsjCustomLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 22:
                        loader = new CsjExpressFeedLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 23:
                        loader = new CsjSplashExpressLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 25:
                        loader = new CsjPortraitLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 26:
                        loader = new CsjVideoLoader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    case 27:
                        loader = new CsjType27Loader(context, adSource, adLoadConfig, interactionListener, adLoadParams, logTag);
                        break;
                    default:
                        break;
                }
                break;
        }

        // A created loader is logged with its concrete class name; a null loader is logged as an
        // ad type this version does not support.
        if (loader != null) {
            DebugLog.printInfoQuiet(debugTag, "CSJ loader create success :" + loader.getClass().getSimpleName());
        } else {
            DebugLog.printWarn(debugTag, "CSJ loader create failed, adType :" + adType + " is not support in this version");
        }
        return loader;
    }
}
