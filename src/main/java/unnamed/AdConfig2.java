/*
 * Plain data: public fields with no logic apart from PositionAdType.createDefault. A new instance
 * holds nulls and zeros until the mapper or the JSON parser fills it, so readers must allow for
 * null lists, as AdConfigCenter.isPositionClosed does. The nested types form the tree the global
 * config is made of; for example, ImpressionLimit holds PlatformLimit entries and AdReqFreqConfig
 * holds PositionEcpm entries.
 */
package unnamed;

import java.util.List;

/**
 * 全局广告配置（由服务端的 GlobalConfigBeanPb.Resp 经 AdConfigMapper 转换，或由 JSON 解析）
 */
public class AdConfig2 {
    public String appSourceConfig;
    public int userMustang;
    public String projectId;
    public String wiPrice;
    public String faPrice;
    public double uploadRate;
    public List<String> uploadMissPosition;
    /** 关闭的广告位 */
    public List<String> closePositionList;
    public List<String> filterEventList;
    public long bidCacheTime;
    public List<PositionAdType> positionAdTypeConfigs;
    public List<ImpressionLimit> impressionLimits;
    public AdReqFreqConfig adReqFreqConfig;
    public List<PoolConfig> basePoolConfigList;
    public List<PoolConfig> highPoolConfigList;
    public String ip;
    public String ksMediaId;
    public RiskEcpmConfig riskShowEcpm;
    /** 瀑布流丢弃层数 */
    public int retryCount;
    /** 各广告源并发数 */
    public FrequencyCounters counters;
    public int bidCacheLimit;
    /** 指定人群上报野马事件：1 是 */
    public int uploadMarkStatus;

    public static class RiskEcpmConfig {
        public double riskEcpm;
    }

    /** 瀑布流并发数：穿山甲、广点通、百度、快手、其他 */
    public static class FrequencyCounters {
        public int max;
        public int total;
        public int used;
        public int capacity;
        public int remaining;
    }

    public static class PlatformLimit {
        public int limitedBidding;
        public String limitedPlatform;
        public int limitedTime;
    }

    public static class ImpressionLimit {
        public int adPositionType;
        public List<PlatformLimit> platformLimits;
    }

    public static class PositionEcpm {
        public double ecpm;
        public int positionType;
    }

    public static class AdReqFreqConfig {
        public int userMustang;
        public double fillSkipRate;
        public List<String> fillAudience;
        public int freqTime;
        public int freqAdIdCeil;
        public double shareEcpm;
        public int shareStatus;
        public int mergeStatus;
        public int firstUnshowRecycleStatus;
        public List<PositionEcpm> highPriceUnShowRecycleFields;
        public long highPriceCacheTime;
        public int highPriceBackendNotify;
        public int highPriceUnshowRecycleStatus;
        public int bidCacheStatus;
        public List<String> unusedSharePoolPositionList;
        public int clientBid;
    }

    /** 一种广告类型的缓存过期与超时时间 */
    public static class PositionAdType {
        public int adType;
        public long expireTime;
        public long overTime;

        public static PositionAdType createDefault() {
            // The fallback entry has adType -1, an expiry of 30 * 60 * 1000 = 1,800,000 ms (30
            // minutes) and a timeout of 10 * 1000 = 10,000 ms (10 seconds).
            PositionAdType type = new PositionAdType();
            type.adType = -1;
            type.expireTime = 30 * 60 * 1000L;
            type.overTime = 10 * 1000L;
            return type;
        }
    }

    public static class PoolConfig {
        public int adType;
        public String poolId;
        public List<String> positionIds;
    }
}
