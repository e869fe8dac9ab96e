/*
 * Ordinals follow declaration order, starting with ERROR at 0.
 */
package com.syvetor.basis.componentprovider.syh.bean;

/**
 * 展示给宿主的广告类型
 */
public enum AInfoAdSourceType {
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
