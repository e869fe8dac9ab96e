/*
 * Decides whether an ad loader reports first- and second-price bidding results, either before
 * display or at display, and leaves the reporting itself to the loader. Both methods log through
 * DebugLog and return early when the current loader is null. Only loaders whose isBidding returns
 * true report.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class BiddingRewardControl {

    private static final String LOG_KEY = "";

    private static final String LOG_TAG = "";

    /**
     * 回传一二阶（广告展示前回传）
     *
     * @param currentAdLoader 当前广告加载器
     * @param allAdLoader     全部广告加载器
     */
    public static void backfillBeforeShow(AdLoader currentAdLoader, AdLoader allAdLoader) {
        DebugLog.printInfoQuiet(LOG_KEY, LOG_TAG + "[竞价组]一二价回传控制：展示前回传一二阶");
        if (currentAdLoader == null) {
            return;
        }
        // When no full loader is given, the current loader stands in as the set reported against,
        // so reporting still goes ahead.
        if (allAdLoader == null) {
            allAdLoader = currentAdLoader;
        }
        if (currentAdLoader.isBidding()) {
            currentAdLoader.reportBiddingPriceBeforeShow(allAdLoader);
            DebugLog.printInfoQuiet(LOG_KEY, LOG_TAG + "[竞价组]一二价回传控制：展示前回传一二阶结束");
        } else {
            DebugLog.printInfoQuiet(LOG_KEY, LOG_TAG + "[竞价组]一二价回传控制：非Bidding类型，不需要回传一二阶");
        }
    }

    /**
     * 回传一二阶
     *
     * @param currentAdLoader 当前广告加载器
     * @param allAdLoader     全部广告加载器
     * @param successAdLoader 成功广告加载器
     */
    public static void backfillOnShow(AdLoader currentAdLoader, AdLoader allAdLoader, AdLoader successAdLoader) {
        DebugLog.printInfoQuiet(LOG_KEY, LOG_TAG + "[竞价组]一二价回传控制：展示广告前回传一二阶");
        if (currentAdLoader == null) {
            DebugLog.printInfoQuiet(LOG_KEY, LOG_TAG + "[竞价组]一二价回传控制：展示广告为空[successAdLoader == null]，不需要回传");
            return;
        }
        // A non-null success loader replaces allAdLoader as the set reported against. When both
        // are null, reportBiddingPriceOnShow receives null.
        if (successAdLoader != null) {
            allAdLoader = successAdLoader;
        }
        if (currentAdLoader.isBidding()) {
            currentAdLoader.reportBiddingPriceOnShow(allAdLoader);
            // The log line names the ad source, position id and ad id, so getAdSource must not
            // return null here.
            DebugLog.printInfoQuiet(LOG_KEY, LOG_TAG + "[竞价组]一二价回传控制：展示的广告[" + currentAdLoader.getAdSource().getAdSourceName() + ", " + currentAdLoader.getPositionId() + ", " + currentAdLoader.getAdId() + "]回传一二阶结束");
        } else {
            DebugLog.printInfoQuiet(LOG_KEY, LOG_TAG + "[竞价组]一二价回传控制：展示的广告[" + currentAdLoader.getAdSource().getAdSourceName() + ", " + currentAdLoader.getPositionId() + ", " + currentAdLoader.getAdId() + "]非Bidding类型，不需要回传一二阶");
        }
    }
}
