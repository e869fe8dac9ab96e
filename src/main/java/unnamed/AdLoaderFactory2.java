/*
 * Picks a concrete AdLoader for an ad source and a position config item. The source name selects
 * the network branch, and the item's ad type selects the loader class within that branch. Every
 * loader is built from the same six arguments, passed through unchanged. Only the "baidu" branch
 * exists, mapping ad types 2 through 15. Any other source name or type leaves the result null, so
 * callers must check for null.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory2 {


    /**
     * Returns null rather than throwing when nothing matches, so a null source, a null config
     * item, an unknown source name or an unmapped ad type all end up as null.
     */
    public static AdLoader createLoader(Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem positionConfigItem,
                                        AdCallback3 adCallback,
                                        AdLoadParams adLoadParams,
                                        String positionConfigId) {

        // A null source becomes "" so the string switch never receives null, since switching on a
        // null String throws NullPointerException; "" matches no case and falls to default.
        String adSourceType = adSource != null ? adSource.getAdSourceName() : "";
        // -1 marks a missing config item and matches no inner case; for example, source "baidu"
        // with a null item gives adType -1 and returns null.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        AdLoader adLoader = null;

        switch (adSourceType) {
            case "baidu":
                // Each ad type from 2 to 15 maps to exactly one loader class; any type outside
                // that range hits default and leaves adLoader null.
                switch (adType) {
                    case 2:
                        adLoader = new BaiduType2Loader(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
                        break;
                    case 3:
                        adLoader = new BaiduFeedLoader(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
                        break;
                    case 4:
                        adLoader = new BaiduType4Loader(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
                        break;
                    case 5:
                        adLoader = new BaiduType5Loader(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
                        break;
                    case 6:
                        adLoader = new BaiduType6Loader(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
                        break;
                    case 7:
                        adLoader = new BaiduAdLoader(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
                        break;
                    case 8:
                        adLoader = new BaiduType8Loader(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
                        break;
                    case 9:
                        adLoader = new BaiduFeedAdLoader(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
                        break;
                    case 10:
                        adLoader = new BaiduType10Loader(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
                        break;
                    case 11:
                        adLoader = new RewardVideoLoader(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
                        break;
                    case 12:
                        adLoader = new BaiduType12Loader(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
                        break;
                    case 13:
                        adLoader = new BaiduFeedAdLoader2(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
                        break;
                    case 14:
                        adLoader = new BaiduType14Loader(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
                        break;
                    case 15:
                        adLoader = new SplashAdSource(context, adSource, positionConfigItem, adCallback, adLoadParams, positionConfigId);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return adLoader;
    }

}
