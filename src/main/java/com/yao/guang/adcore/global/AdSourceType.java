/*
 * Returned by AdLoader.getAdSourceType, which gives OTHER unless a subclass overrides it.
 */
package com.yao.guang.adcore.global;

/**
 * 广告类型（加载器返回，用于展示时匹配）
 */
public enum AdSourceType {
    ERROR,
    OTHER,
    REWARD_VIDEO,
    FULL_VIDEO,
    FEED,
    INTERACTION,
    SPLASH,
    BANNER,
    NOTIFICATION
}
