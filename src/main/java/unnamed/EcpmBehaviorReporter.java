package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class EcpmBehaviorReporter implements AdBehaviorListener {

    private static final String ecpmLogTag = "ygsdk_BEHAVIOR_SPLASH_ECPM";


    @Override
    public void reportSplashEcpm(AdLoader adLoader, BehaviorCallback behaviorCallback) {

        if(null == adLoader){
            return;
        }

        if(adLoader.getAdType() == 5){  // 开屏广告
            String ecpmInfo = adLoader.getEcpmInfo();
            String adPlatCode = adLoader.getAdPlatCode();

            AdEcpmManager.getInstance().queryEcpm(adPlatCode, price -> {
                DebugLog.printDebug(ecpmLogTag, "" + ecpmInfo);
                DebugLog.printDebug(ecpmLogTag, "" + price.toString());
                behaviorCallback.onEcpm(price.toString());
            });
        }

    }

    @Override
    public void requestEcpm(BehaviorCallback behaviorCallback) {

    }

    @Override
    public int getBehaviorType() {
        return 6;
    }
}
