/*
 * Sets up the load-count behaviour for the banner source type, with a fixed numeric argument.
 */
package unnamed;

import com.yao.guang.adcore.global.AdSourceType;

/**
 * 横幅广告的加载次数统计
 */
public class BannerAdSource extends LoadCountBehavior {
    public BannerAdSource() { super(AdSourceType.BANNER, 10029); }
}
