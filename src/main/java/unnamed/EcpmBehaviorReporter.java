/*
 * For loaders of ad type 5 it asks AdEcpmManager for the price of the loader's ad source and
 * passes the price's string form to the callback. Other ad types, a null loader and report produce
 * no callback at all, and getTypeId identifies this listener as 6.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class EcpmBehaviorReporter implements AdBehaviorListener {

    private static final String ecpmLogTag = "ygsdk_BEHAVIOR_SPLASH_ECPM";


    @Override
    public void preload(AdLoader adLoader, BehaviorCallback behaviorCallback) {

        if(null == adLoader){
            return;
        }

        if(adLoader.getAdType() == 5){  // 开屏广告
            String ecpmInfo = String.valueOf(adLoader.getEcpm());
            String adPlatCode = adLoader.getAdSource().getAdSourceName();

            AdEcpmManager.getInstance().queryEcpm(adPlatCode, price -> {
                DebugLog.printDebug(ecpmLogTag, "" + ecpmInfo);
                DebugLog.printDebug(ecpmLogTag, "" + price.toString());
                behaviorCallback.onResult(price.toString());
            });
        }

    }

    @Override
    public void report(BehaviorCallback behaviorCallback) {

    }

    @Override
    public int getTypeId() {
        return 6;
    }
}
