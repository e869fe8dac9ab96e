/*
 * Converts two server response messages into the SDK's config objects: toGlobalConfig builds an
 * AdConfig2 from a GlobalConfigBeanPb.Resp, and toPositionConfigBean builds a PositionConfigBean
 * from an AdConfigResp. Each public entry point copies scalar fields directly and hands nested
 * messages and repeated fields to private to* helpers. Each helper returns null for null input and
 * otherwise a fresh object or list. Many position fields are copied only when non-empty or
 * non-zero, so the target keeps whatever default its own class gives. The class holds no state, so
 * its methods can be called in any order.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdConfigMapper {
    /**
     * Wraps the single risk eCPM value in a RiskEcpmConfig. A null message yields null, which
     * toGlobalConfig stores as-is in riskShowEcpm.
     */
    private static AdConfig2.RiskEcpmConfig toRiskConfig(GlobalConfigBeanPb.RiskShowVo vo) {
        if (vo == null) {
            return null;
        }
        AdConfig2.RiskEcpmConfig config = new AdConfig2.RiskEcpmConfig();
        config.riskEcpm = vo.getRiskEcpm();
        return config;
    }

    /**
     * Maps the five per-platform parallel counts onto the counter fields by position: the Csj,
     * Gdt, Baidu, Ks and else-platform counts go to max, total, used, capacity and remaining
     * respectively.
     */
    private static AdConfig2.FrequencyCounters toParallelConfig(GlobalConfigBeanPb.WaterfallParallel vo) {
        if (vo == null) {
            return null;
        }
        AdConfig2.FrequencyCounters counters = new AdConfig2.FrequencyCounters();
        counters.max = vo.getCsjParallelNum();
        counters.total = vo.getGdtParallelNum();
        counters.used = vo.getBaiduParallelNum();
        counters.capacity = vo.getKsParallelNum();
        counters.remaining = vo.getElsePlatformParallelNum();
        return counters;
    }

    /**
     * Builds one position item from an ad rule. The four string fields are set only when
     * non-empty, and adStyle only when non-zero, so an empty name leaves the item's default in
     * place. Every other field is copied unconditionally, with outSort becoming priorityS, inSort
     * becoming weightL and ecpm becoming thirdEcpm.
     */
    private static PositionConfigBean.PositionConfigItem toPositionConfigItem(AdConfigProto.AdConfigResp.AdRuleConfig adRuleConfig) {
        if (adRuleConfig == null) {
            return null;
        }
        PositionConfigBean.PositionConfigItem result = new PositionConfigBean.PositionConfigItem();
        if (!TextUtils.isEmpty(adRuleConfig.getAdId())) {
            result.setAdId(adRuleConfig.getAdId());
        }
        if (!TextUtils.isEmpty(adRuleConfig.getAdName())) {
            result.setAdName(adRuleConfig.getAdName());
        }
        if (!TextUtils.isEmpty(adRuleConfig.getAdPlatform())) {
            result.setAdPlatform(adRuleConfig.getAdPlatform());
        }
        if (adRuleConfig.getAdStyle() != 0) {
            result.setAdStyle(adRuleConfig.getAdStyle());
        }
        result.setAdType(adRuleConfig.getAdType());
        if (!TextUtils.isEmpty(adRuleConfig.getAdTypeName())) {
            result.setAdTypeName(adRuleConfig.getAdTypeName());
        }
        result.setOpenShare(adRuleConfig.getOpenShare());
        result.setPriorityS(adRuleConfig.getOutSort());
        result.setProperty(adRuleConfig.getProperty());
        result.setRevealEcpm(adRuleConfig.getRevealEcpm());
        result.setShakeStatus(adRuleConfig.getShakeStatus());
        result.setThirdEcpm(adRuleConfig.getEcpm());
        result.setUseIcon(adRuleConfig.getUseIcon());
        result.setWeightL(adRuleConfig.getInSort());
        return result;
    }

    /**
     * Converts each platform limit entry into a PlatformLimit, keeping input order. An empty input
     * list yields an empty, non-null list.
     */
    private static List<AdConfig2.PlatformLimit> toPlatformLimits(List<GlobalConfigBeanPb.PlatformLimitVO> vos) {
        if (vos == null) {
            return null;
        }
        List<AdConfig2.PlatformLimit> configs = new ArrayList<>();
        for (GlobalConfigBeanPb.PlatformLimitVO vo : vos) {
            AdConfig2.PlatformLimit limit = new AdConfig2.PlatformLimit();
            limit.limitedBidding = vo.getLimitedBidding();
            limit.limitedPlatform = vo.getLimitedPlatform();
            limit.limitedTime = vo.getLimitedTime();
            configs.add(limit);
        }
        return configs;
    }

    /**
     * Entry point for the global config. Scalars are copied directly, the two prices are turned
     * into text with String.valueOf, and nested messages and lists go through the private helpers.
     * A non-numeric adType in any position ad type entry makes toPositionAdTypeConfigs throw, so
     * the whole conversion fails instead of returning a partial config.
     */
    public static AdConfig2 toGlobalConfig(GlobalConfigBeanPb.Resp resp) {
        if (resp == null) {
            return null;
        }
        AdConfig2 globalConfig = new AdConfig2();
        globalConfig.appSourceConfig = resp.getAppSourceConfig();
        globalConfig.userMustang = resp.getUserMustang();
        globalConfig.projectId = resp.getProjectId();
        globalConfig.wiPrice = String.valueOf(resp.getWiPrice());
        globalConfig.faPrice = String.valueOf(resp.getFaPrice());
        globalConfig.uploadRate = resp.getUploadRate();
        globalConfig.uploadMissPosition = resp.getUploadMissPositionList();
        globalConfig.closePositionList = resp.getClosePositionListList();
        globalConfig.filterEventList = resp.getFilterEventListList();
        globalConfig.bidCacheTime = resp.getBidCacheTime();
        globalConfig.positionAdTypeConfigs = toPositionAdTypeConfigs(resp.getPositionAdTypeConfigsList());
        globalConfig.impressionLimits = toImpressionLimits(resp.getImpressionLimitsList());
        globalConfig.adReqFreqConfig = toAdReqFreqConfig(resp.getAdReqFreqConfigDto());
        // The base and high pools share the same converter and differ only in which response list
        // they read.
        globalConfig.basePoolConfigList = toPoolConfigs(resp.getBasePoolConfigListList());
        globalConfig.highPoolConfigList = toPoolConfigs(resp.getHighPoolConfigListList());
        globalConfig.ip = resp.getIp();
        globalConfig.ksMediaId = resp.getKsMediaId();
        globalConfig.riskShowEcpm = toRiskConfig(resp.getRiskShowEcpm());
        globalConfig.retryCount = resp.getWaterfallDropNum();
        globalConfig.counters = toParallelConfig(resp.getWaterfallParallelNum());
        globalConfig.bidCacheLimit = resp.getBidCacheLimit();
        globalConfig.retryCount = resp.getWaterfallDropNum();
        globalConfig.counters = toParallelConfig(resp.getWaterfallParallelNum());
        // In debug mode the finished config is serialized with fastjson and printed on
        // TaskExecutor under the tag ygsdk_NET_REQUEST. The task captures the same object that is
        // returned, so it prints that object's state at the moment the task runs.
        if (AppContextHolder2.isDebugMode()) {
            TaskExecutor.execute(() -> {
                DebugLog.printDebug("ygsdk_NET_REQUEST", "" + JSON.toJSONString(globalConfig));
            });
        }
        return globalConfig;
    }

    /**
     * Maps the request frequency settings. fillAudience is always copied into a new ArrayList.
     * unusedSharePoolPositionList is copied only when it has entries, so an empty source leaves
     * that field at its default.
     */
    private static AdConfig2.AdReqFreqConfig toAdReqFreqConfig(GlobalConfigBeanPb.AdReqFreqConfigDto vo) {
        if (vo == null) {
            return null;
        }
        AdConfig2.AdReqFreqConfig adConfig = new AdConfig2.AdReqFreqConfig();
        adConfig.fillSkipRate = vo.getFillSkipRate();
        adConfig.fillAudience = new ArrayList<>(vo.getFillAudienceList());
        adConfig.freqTime = vo.getFreqTime();
        adConfig.freqAdIdCeil = vo.getFreqAdIdCeil();
        adConfig.shareEcpm = vo.getShareEcpm();
        adConfig.shareStatus = vo.getShareStatus();
        adConfig.mergeStatus = vo.getMergeStatus();
        adConfig.firstUnshowRecycleStatus = vo.getFirstUnshowRecycleStatus();
        adConfig.highPriceUnShowRecycleFields = toHighPriceRecycleFields(vo.getHighPriceUnShowRecycleFieldsList());
        adConfig.highPriceCacheTime = vo.getHighPriceCacheTime();
        adConfig.highPriceBackendNotify = vo.getHighPriceBackendNotify();
        adConfig.highPriceUnshowRecycleStatus = vo.getHighPriceUnshowRecycleStatus();
        adConfig.bidCacheStatus = vo.getBidCacheStatus();
        if (vo.getUnusedSharePoolPositionListCount() > 0) {
            adConfig.unusedSharePoolPositionList = new ArrayList<>(vo.getUnusedSharePoolPositionListList());
        }
        adConfig.clientBid = vo.getClientBid();
        return adConfig;
    }

    /**
     * Builds one ImpressionLimit per entry, each carrying its position type and its own list of
     * platform limits converted by toPlatformLimits.
     */
    private static List<AdConfig2.ImpressionLimit> toImpressionLimits(List<GlobalConfigBeanPb.ImpressionLimitVO> vos) {
        if (vos == null) {
            return null;
        }
        List<AdConfig2.ImpressionLimit> limits = new ArrayList<>();
        for (GlobalConfigBeanPb.ImpressionLimitVO vo : vos) {
            AdConfig2.ImpressionLimit limit = new AdConfig2.ImpressionLimit();
            limit.adPositionType = vo.getAdPositionType();
            limit.platformLimits = toPlatformLimits(vo.getPlatformLimitsList());
            limits.add(limit);
        }
        return limits;
    }

    /**
     * Entry point for a single ad position's config. The configs and bidConfigs lists are each
     * converted item by item through toPositionConfigItem and set only when non-empty. Strings are
     * set only when non-empty, while flags, numbers and strategy ids are copied directly.
     */
    public static PositionConfigBean toPositionConfigBean(AdConfigProto.AdConfigResp response) {
        if (response == null) {
            return null;
        }
        PositionConfigBean config = new PositionConfigBean();
        if (response.getConfigsList() != null && response.getConfigsList().size() > 0) {
            ArrayList<PositionConfigBean.PositionConfigItem> list = new ArrayList<>();
            for (AdConfigProto.AdConfigResp.AdRuleConfig adRuleConfig : response.getConfigsList()) {
                PositionConfigBean.PositionConfigItem item = toPositionConfigItem(adRuleConfig);
                list.add(item);
            }
            config.setAdConfig(list);
        }
        config.setAdPositionType(response.getAdPositionType());
        if (!TextUtils.isEmpty(response.getAdPositionTypeName())) {
            config.setAdPositionTypeName(response.getAdPositionTypeName());
        }
        if (!TextUtils.isEmpty(response.getAdPosName())) {
            config.setAdPosName(response.getAdPosName());
        }
        // The crowd id is written twice, here as the audience id and below as the crowd id, so
        // both setters receive the same value.
        if (!TextUtils.isEmpty(response.getCrowdId())) {
            config.setAudienceId(response.getCrowdId());
        }
        if (response.getBidConfigsList() != null
                && response.getBidConfigsList().size() > 0) {
            ArrayList<PositionConfigBean.PositionConfigItem> list = new ArrayList<>();
            for (AdConfigProto.AdConfigResp.AdRuleConfig adRuleConfig : response.getBidConfigsList()) {
                PositionConfigBean.PositionConfigItem item = toPositionConfigItem(adRuleConfig);
                list.add(item);
            }
            config.setBidConfigs(list);
        }
        // Response names differ from bean names here: cacheAfterShow feeds cacheEmptyAutoPush and
        // priceRatioStatus feeds cacheNotEmptyAutoBidding. Likewise, supportCacheStatus and
        // highStatus below feed the two cache-enable flags.
        config.setCacheEmptyAutoPush(response.getCacheAfterShow());
        config.setCacheNotEmptyAutoBidding(response.getPriceRatioStatus());
        if (!TextUtils.isEmpty(response.getCpAdPosId())) {
            config.setCpAdPosId(response.getCpAdPosId());
        }
        if (!TextUtils.isEmpty(response.getCrowdId())) {
            config.setCrowdId(response.getCrowdId());
        }
        config.setEnableCache(response.getSupportCacheStatus());
        config.setEnableCacheHighEcpmAdPool(response.getHighStatus());
        // The interval is narrowed with an int cast before it is stored.
        config.setIntervalTime((int) response.getIntervalTime());
        if (response.getLimitAdIdList() != null
                && response.getLimitAdIdList().size() > 0) {
            config.setLimitAdId(new ArrayList<String>(response.getLimitAdIdList()));
        }
        if (response.getLimitPlatformList() != null
                && response.getLimitPlatformList().size() > 0) {
            config.setLimitPlatform(new ArrayList<String>(response.getLimitPlatformList()));
        }
        if (!TextUtils.isEmpty(response.getLimitStg())) {
            config.setLimitStg(response.getLimitStg());
        }
        // A module id of 0 counts as unset. Any other value is stored as decimal text, e.g. 1024
        // becomes "1024".
        if (response.getModuleId() != 0) {
            config.setModuleId(String.valueOf(response.getModuleId()));
        }
        if (!TextUtils.isEmpty(response.getModuleName())) {
            config.setModuleName(response.getModuleName());
        }
        config.setMuted(response.getMuted());
        if (!TextUtils.isEmpty(response.getStgId())) {
            config.setStgId(response.getStgId());
        }
        if (!TextUtils.isEmpty(response.getStgName())) {
            config.setStgName(response.getStgName());
        }
        config.setUsePreStg(response.getUsePreStg());
        if (!TextUtils.isEmpty(response.getVrAdPosId())) {
            config.setVAdPosId(response.getVrAdPosId());
        }
        if (!TextUtils.isEmpty(response.getVrAdPosName())) {
            config.setVadPosName(response.getVrAdPosName());
        }
        config.setAlgStrategy(response.getAlgStrategy());
        // The predicted eCPM map is copied into a new HashMap only when it has at least one entry.
        if (response.getPredictEcpmMapMap() != null
                && response.getPredictEcpmMapCount() > 0) {
            config.setPredictEcpmMap(new HashMap<>(response.getPredictEcpmMapMap()));
        }
        config.setPredictId(response.getPredictId());
        // The fill target is clamped to at least 1: a response value of 0 or less gives 1, while 3
        // stays 3.
        config.setFillAdTargetNum(Math.max(1, response.getFillAdTargetNum()));
        config.setBidEcpmLimit(response.getBidShowTargetEcpm());
        config.setAutoStrategyType(response.getStrategyAudienceType());
        config.setAutoStrategyId(response.getAutoStrategyId());
        config.setIp(response.getIp());
        config.setBidStrategyType(response.getRealTimeBidType());
        return config;
    }

    /**
     * Starts each entry from PositionAdType.createDefault() and overrides only what the response
     * supplies. adType arrives as a string and must parse as a decimal int: "4" gives 4, while
     * "abc" raises NumberFormatException, which is rethrown unchecked. expireTime and overTime
     * replace the defaults only when positive, so 0 keeps the default.
     */
    private static List<AdConfig2.PositionAdType> toPositionAdTypeConfigs(List<GlobalConfigBeanPb.PositionAdTypeConfig> vos) {
        if (vos == null) {
            return null;
        }
        List<AdConfig2.PositionAdType> configs = new ArrayList<>();
        for (GlobalConfigBeanPb.PositionAdTypeConfig vo : vos) {
            AdConfig2.PositionAdType config = AdConfig2.PositionAdType.createDefault();
            try {
                config.adType = Integer.parseInt(vo.getAdType());
            } catch (NumberFormatException e) {
                throw new RuntimeException(e);
            }
            if (vo.getExpireTime() > 0) {
                config.expireTime = vo.getExpireTime();
            }
            if (vo.getOverTime() > 0) {
                config.overTime = vo.getOverTime();
            }
            configs.add(config);
        }
        return configs;
    }

    /**
     * Copies the pool id, ad type and position id list of each pool entry, keeping input order.
     */
    private static List<AdConfig2.PoolConfig> toPoolConfigs(List<GlobalConfigBeanPb.PoolConfig> vos) {
        if (vos == null) {
            return null;
        }
        List<AdConfig2.PoolConfig> configs = new ArrayList<>();
        for (GlobalConfigBeanPb.PoolConfig vo : vos) {
            AdConfig2.PoolConfig config = new AdConfig2.PoolConfig();
            config.adType = vo.getAdType();
            config.poolId = vo.getPoolId();
            config.positionIds = vo.getPositionIdList();
            configs.add(config);
        }
        return configs;
    }

    /**
     * Turns each high-price recycle entry into a PositionEcpm that pairs a position type with its
     * eCPM value.
     */
    private static List<AdConfig2.PositionEcpm> toHighPriceRecycleFields(List<GlobalConfigBeanPb.HighPriceUnShowRecycleField> vos) {
        if (vos == null) {
            return null;
        }
        List<AdConfig2.PositionEcpm> configs = new ArrayList<>();
        for (GlobalConfigBeanPb.HighPriceUnShowRecycleField vo : vos) {
            AdConfig2.PositionEcpm config = new AdConfig2.PositionEcpm();
            config.ecpm = vo.getEcpm();
            config.positionType = vo.getPositionType();
            configs.add(config);
        }
        return configs;
    }
}
