/*
 * Serializable holder of one ad position's settings, filled through setters and read by AdLoader
 * and its callers. Its two lists of PositionConfigItem split the code positions into waterfall
 * entries and bidding entries. isEmpty and getAllConfigs look at both lists together and treat a
 * null list like an empty one. Each PositionConfigItem supplies what an AdLoader starts from: the
 * AdLoader constructor reads its id, priorityS and thirdEcpm, and AdLoader.getAdType reads its
 * type. Both classes implement Serializable, so every field travels with the bean when it is
 * serialized.
 */
package com.yao.guang.adcore.ad.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广告位配置：瀑布流各代码位(adConfig)与竞价代码位(bidConfigs)
 */
public class PositionConfigBean implements Serializable {

    /**
     * May stay null; isEmpty and getAllConfigs skip a null list, but getAdConfig returns it as is,
     * so callers must check.
     */
    private List<PositionConfigItem> adConfig;
    /**
     * May also be null, with the same handling as adConfig.
     */
    private List<PositionConfigItem> bidConfigs;
    private int adPositionType;
    private String adPositionTypeName;
    private String adPosName;
    private String audienceId;
    private boolean cacheEmptyAutoPush;
    private boolean cacheNotEmptyAutoBidding;
    private String cpAdPosId;
    private String crowdId;
    private boolean enableCache;
    private boolean enableCacheHighEcpmAdPool;
    private int intervalTime;
    private List<String> limitAdId;
    private List<String> limitPlatform;
    private String limitStg;
    private String moduleId;
    private String moduleName;
    private boolean muted;
    private String stgId;
    private String stgName;
    private boolean usePreStg;
    private String vAdPosId;
    private String vadPosName;
    private int algStrategy;
    private Map<String, Double> predictEcpmMap;
    private String predictId;
    /**
     * Starts at 1 instead of 0, so a bean whose setter is never called holds 1.
     */
    private int fillAdTargetNum = 1;
    private double bidEcpmLimit;
    private int autoStrategyType;
    private String autoStrategyId;
    private String ip;
    private int bidStrategyType;

    /** 没有任何代码位 */
    public boolean isEmpty() {
        // True only when both lists are null or empty. For example, an empty adConfig with a null
        // bidConfigs gives true, while one bidding entry with a null adConfig gives false.
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /** 瀑布流与竞价代码位的合集 */
    public List<PositionConfigItem> getAllConfigs() {
        // Builds a new list on every call, so adding to or removing from the result never changes
        // the bean's own lists; the items themselves are shared.
        List<PositionConfigItem> all = new ArrayList<>();
        // Bidding entries go first and waterfall entries after them: bidConfigs [B1] with adConfig
        // [W1, W2] gives [B1, W1, W2].
        if (bidConfigs != null) all.addAll(bidConfigs);
        if (adConfig != null) all.addAll(adConfig);
        return all;
    }

    /**
     * Returns the held list itself, not a copy, and may return null.
     */
    public List<PositionConfigItem> getAdConfig() { return adConfig; }
    public void setAdConfig(List<PositionConfigItem> adConfig) { this.adConfig = adConfig; }
    public List<PositionConfigItem> getBidConfigs() { return bidConfigs; }
    public void setBidConfigs(List<PositionConfigItem> bidConfigs) { this.bidConfigs = bidConfigs; }
    public int getAdPositionType() { return adPositionType; }
    public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
    public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }
    public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
    public void setAudienceId(String audienceId) { this.audienceId = audienceId; }
    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) { this.cacheEmptyAutoPush = cacheEmptyAutoPush; }
    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) { this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding; }
    public void setCpAdPosId(String cpAdPosId) { this.cpAdPosId = cpAdPosId; }
    public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
    public void setEnableCache(boolean enableCache) { this.enableCache = enableCache; }
    public void setEnableCacheHighEcpmAdPool(boolean enableCacheHighEcpmAdPool) { this.enableCacheHighEcpmAdPool = enableCacheHighEcpmAdPool; }
    public void setIntervalTime(int intervalTime) { this.intervalTime = intervalTime; }
    public void setLimitAdId(List<String> limitAdId) { this.limitAdId = limitAdId; }
    public void setLimitPlatform(List<String> limitPlatform) { this.limitPlatform = limitPlatform; }
    public void setLimitStg(String limitStg) { this.limitStg = limitStg; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public boolean isMuted() { return muted; }
    public void setMuted(boolean muted) { this.muted = muted; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public void setStgName(String stgName) { this.stgName = stgName; }
    public void setUsePreStg(boolean usePreStg) { this.usePreStg = usePreStg; }
    public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
    public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }
    public int getAlgStrategy() { return algStrategy; }
    public void setAlgStrategy(int algStrategy) { this.algStrategy = algStrategy; }
    public void setPredictEcpmMap(Map<String, Double> predictEcpmMap) { this.predictEcpmMap = predictEcpmMap; }
    public void setPredictId(String predictId) { this.predictId = predictId; }
    public void setFillAdTargetNum(int fillAdTargetNum) { this.fillAdTargetNum = fillAdTargetNum; }
    public void setBidEcpmLimit(double bidEcpmLimit) { this.bidEcpmLimit = bidEcpmLimit; }
    public void setAutoStrategyType(int autoStrategyType) { this.autoStrategyType = autoStrategyType; }
    public void setAutoStrategyId(String autoStrategyId) { this.autoStrategyId = autoStrategyId; }
    public void setIp(String ip) { this.ip = ip; }
    public void setBidStrategyType(int bidStrategyType) { this.bidStrategyType = bidStrategyType; }

    /**
     * 一个代码位：广告源(adPlatform)、代码位id(adId)、类型(adType)、排序与价格
     */
    public static class PositionConfigItem implements Serializable {
        /**
         * Becomes AdLoader.positionId when a loader is built from this item. Items must be
         * Serializable because the bean's lists are serialized with it; a non-serializable element
         * would make serializing a bean with items fail.
         */
        private String adId;
        private String adName;
        private String adPlatform;
        private int adStyle;
        /**
         * Returned by AdLoader.getAdType; when a loader has no item, that method gives -1 instead.
         */
        private int adType;
        private String adTypeName;
        private int openShare;
        /**
         * Copied into AdLoader.priority by the loader's constructor.
         */
        private int priorityS;
        private int property;
        private double revealEcpm;
        private int shakeStatus;
        /**
         * Used by AdLoader as both its starting currentPrice and its starting ecpm; a later bid
         * price from applyBidPrice replaces both.
         */
        private double thirdEcpm;
        private int useIcon;
        private int weightL;

        public String getAdId() { return adId; }
        public void setAdId(String adId) { this.adId = adId; }
        public void setAdName(String adName) { this.adName = adName; }
        public String getAdPlatform() { return adPlatform; }
        public void setAdPlatform(String adPlatform) { this.adPlatform = adPlatform; }
        public int getAdStyle() { return adStyle; }
        public void setAdStyle(int adStyle) { this.adStyle = adStyle; }
        public int getAdType() { return adType; }
        public void setAdType(int adType) { this.adType = adType; }
        public void setAdTypeName(String adTypeName) { this.adTypeName = adTypeName; }
        public void setOpenShare(int openShare) { this.openShare = openShare; }
        public int getPriorityS() { return priorityS; }
        public void setPriorityS(int priorityS) { this.priorityS = priorityS; }
        public void setProperty(int property) { this.property = property; }
        public void setRevealEcpm(double revealEcpm) { this.revealEcpm = revealEcpm; }
        public void setShakeStatus(int shakeStatus) { this.shakeStatus = shakeStatus; }
        public double getThirdEcpm() { return thirdEcpm; }
        public void setThirdEcpm(double thirdEcpm) { this.thirdEcpm = thirdEcpm; }
        public void setUseIcon(int useIcon) { this.useIcon = useIcon; }
        public void setWeightL(int weightL) { this.weightL = weightL; }
    }
}
