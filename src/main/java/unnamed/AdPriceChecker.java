/*
 * Decides whether a bid at a given price may go ahead, using reward-video statistics loaded from
 * ConfigStore. First, the first bought interval whose start and end counts enclose the current
 * reward-video finish count allows the bid if the price is at least that interval's ecpm. Failing
 * that, the last maxCount stored ecpm values are averaged and scaled by the settings multiplier
 * and a further factor. The bid passes if the price reaches that threshold. Missing stats,
 * settings or history, or a price below both checks, gives false.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

public class AdPriceChecker {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 判断是否允许bidding
     *
     * @param boughtAdIntervalList 已采买的广告时间列表
     * @param adSettings           广告设置项
     * @param price                当前计算的广告价格
     * @return 是否允许bidding
     */
    public static boolean isBidAllowed(List<VideoPlayStats> boughtAdIntervalList, AdSettings adSettings, String price) {
        if (DebugConfig.isDebug()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (null != boughtAdIntervalList) {
                boughtAdIntervalList.toString();
            }
            if (null != adSettings) {
                adSettings.toString();
            }
        }

        // With no stored statistics both checks are skipped and the method returns false.
        AdStatsInfo adStatsInfo = ConfigStore.loadConfig();
        if (null != adStatsInfo) {
            String statsMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + adStatsInfo.toString();

            // 判断是否存在已购买的用户当前能访问的广告
            if (null != boughtAdIntervalList) {
                long rewardVideoFinishCount = adStatsInfo.rewardVideoFinishCount;
                for (VideoPlayStats item : boughtAdIntervalList) {
                    // Bounds are inclusive: with start 3 and end 5, a finish count of 5 matches
                    // and a count of 6 does not.
                    if (item.startVideoTimes <= rewardVideoFinishCount && rewardVideoFinishCount <= item.endVideoTimes) {
                        if (DebugConfig.isDebug()) {
                            String itemMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + item.toString();
                        }
                        try {
                            BigDecimal bigDecimalInputPrice = new BigDecimal(price);
                            BigDecimal bigDecimalItemPrice = new BigDecimal(item.ecpm);
                            // compareTo ignores scale, so a price of "1.50" against an ecpm of
                            // "1.5" counts as equal and passes.
                            if (bigDecimalInputPrice.compareTo(bigDecimalItemPrice) >= 0) {
                                if (DebugConfig.isDebug()) {
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                }
                                return true;
                            }
                        } catch (Exception e) {
                            // 价格无法解析时忽略
                        }
                        // 只检查第一个匹配的区间
                        break;
                    }
                }
            }

            if (DebugConfig.isDebug()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            if (null != adSettings) {
                // 读取上一个已bidding的广告平均价格
                String lastAdEcpms = adStatsInfo.lastRewardVideoEcpms;
                if (null != lastAdEcpms) {
                    String[] ecpmArray = lastAdEcpms.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    List<String> ecpmList = Arrays.asList(ecpmArray);
                    int maxCount = adSettings.maxCount;
                    if (DebugConfig.isDebug()) {
                        String sizeMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmList.size();
                    }
                    // History shorter than maxCount skips the average check entirely, so the
                    // result is false until enough values are stored.
                    if (ecpmList.size() >= maxCount) {
                        if (DebugConfig.isDebug()) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        int ecpmListSize = ecpmList.size();
                        if (ecpmListSize > maxCount) {
                            // Keeps the tail of the split list: with maxCount 3 and five values,
                            // the entries at indices 2 to 4 are averaged.
                            ecpmList = ecpmList.subList(ecpmListSize - maxCount, ecpmList.size());
                        }

                        BigDecimal totalEcpm = new BigDecimal(0);
                        for (String ecpm : ecpmList) {
                            // Entries are parsed before the try block, so an unparsable entry
                            // propagates as NumberFormatException to the caller instead of
                            // yielding false.
                            totalEcpm = totalEcpm.add(new BigDecimal(ecpm));
                        }
                        try {
                            // The quotient keeps the sum's scale, rounded half up: a sum of 10
                            // over three entries gives 3, while 10.00 gives 3.33. When maxCount is
                            // 0 the kept list is empty, so the division by zero throws
                            // ArithmeticException and the catch leaves the result false.
                            BigDecimal averageEcpmBigDecimal = totalEcpm.divide(new BigDecimal(ecpmList.size()), RoundingMode.HALF_UP);
                            // The threshold is the average times adSettings.multiplier times a
                            // factor parsed from StringDecoder.decode. An unparsable multiplier
                            // also lands in the catch.
                            BigDecimal finalEcpmBigDecimal = averageEcpmBigDecimal.multiply(new BigDecimal(adSettings.multiplier).multiply(new BigDecimal(StringDecoder.decode(new byte[]{}, new byte[]{}))));
                            if (DebugConfig.isDebug()) {
                                String finalMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + finalEcpmBigDecimal.toString();
                            }
                            BigDecimal inputPriceBigDecimal = new BigDecimal(price);
                            if (inputPriceBigDecimal.compareTo(finalEcpmBigDecimal) >= 0) {
                                if (DebugConfig.isDebug()) {
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                }
                                return true;
                            }
                        } catch (Exception e) {
                            // 计算失败时视为不允许
                        }
                    }
                }
            }
        }

        if (DebugConfig.isDebug()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        return false;
    }
}
