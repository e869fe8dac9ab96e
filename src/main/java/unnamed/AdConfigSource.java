/*
 * A read-only contract for everything an ad request needs from the host app: SDK key and secret,
 * server address and port, device and user ids, a long run of map key names, count and time
 * limits, and the Application itself. The interface only declares getters, so each implementation
 * decides the values and whether they may change between calls.
 */
package unnamed;

import android.app.Application;

/**
 * 广告请求所需的各项配置：SDK 密钥、服务地址、各键名与数量限制
 */
public interface AdConfigSource {
    String getAppKey();

    String getAppSecret();

    int getPort();

    String getServerUrl();

    String getDeviceId();

    String getChannelKey();

    String getPlacementKey();

    String getUserAgent();

    String getSceneKey();

    int getMaxAdCount();

    String getAdSource();

    /**
     * An int in milliseconds for the bid wait, while getTimeoutMillis further down is a separate
     * long value.
     */
    int getBidTimeoutMillis();

    String getBidKey();

    String getDefaultSource();

    String getTimeKey();

    Application getApplication();

    String getIdKey();

    String getSessionKey();

    String getCountryCode();

    String getEncryptKey();

    String getAdUnitId();

    String getAppId();

    String getDebugKey();

    String getPlacementId();

    String getPrivacyUrl();

    String getRequestId();

    String getBidTimeoutKey();

    String getRewardToken();

    String getExtraInfo();

    String getChannelName();

    String getReportUrl();

    String getUserId();

    String getBidToken();

    String getBiddingFlag();

    String getAdType();

    String getPriceKey();

    String getAdKey();

    String getSuffix();

    /**
     * The only boxed number here, so an implementation may return null, and unboxing that into a
     * float throws NullPointerException.
     */
    Float getPriceFactor();

    String getPriceUnit();

    String getCacheKey();

    String getRewardKey();

    String getMetaKey();

    String getSplashKey();

    String getLoadingFlag();

    String getListKey();

    String getCancelFlag();

    String getVideoKey();

    String getArpuKey();

    String getCountKey();

    String getEcpmKey();

    String getTagKey();

    String getLogoUrl();

    long getTimeoutMillis();

    String getChannelCode();

    String getSourceKey();

    String getStatusKey();

    String getCacheFlag();

    String getTrackingKey();

    String getUaKey();

    String getLevelKey();

    String getNameKey();

    String getTypeKey();

    String getMethodKey();

    String getNextAdKey();

    int getMaxCount();
}
