/*
 * Sets up LoadCountBehavior for splash ads with its fixed numeric argument.
 */
package unnamed;

import com.yao.guang.adcore.global.AdSourceType;

/**
 * 开屏广告的加载次数统计
 */
public class SplashAdSource2 extends LoadCountBehavior {
    public SplashAdSource2() { super(AdSourceType.SPLASH, 10027); }
}
