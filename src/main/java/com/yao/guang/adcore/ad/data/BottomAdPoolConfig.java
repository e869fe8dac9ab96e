/*
 * Holds a list of items, each naming a position id, an ad platform and an integer ad type. Both
 * classes are plain getter and setter holders with no checks.
 */
package com.yao.guang.adcore.ad.data;

import java.util.List;

/**
 * 兜底广告池配置：各项为一个广告位的兜底代码位
 */
public class BottomAdPoolConfig {
    private List<BottomAdPoolConfigItem> items;

    /**
     * Null until set. The stored list itself is returned, so changes to it show here.
     */
    public List<BottomAdPoolConfigItem> getItems() {
        return items;
    }

    public void setItems(List<BottomAdPoolConfigItem> items) {
        this.items = items;
    }

    public static class BottomAdPoolConfigItem {
        private String positionId;
        private String adPlatform;
        private int adType;

        public String getPositionId() {
            return positionId;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }
    }
}
