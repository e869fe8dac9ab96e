/*
 * Declares how ad slot holders are loaded via a callback, cached, filtered, pruned of invalid
 * entries and sorted, plus event logging and applying a position config.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

/**
 * 加载/缓存广告位列表数据
 * */
public interface AdPositionRepository {

    void logEvent(String eventCode, String message);

    void loadPositions(Callback<List<AdSlotHolder>> callback);

    List<AdSlotHolder> getCachedAds();

    List<AdSlotHolder> filterAds(List<AdSlotHolder> holders);

    List<AdSlotHolder> removeInvalid(List<AdSlotHolder> holders);


    List<AdSlotHolder> sortAds(List<AdSlotHolder> holders, Comparator<AdSlotHolder> comparator);


    void applyConfig(PositionConfigBean bean);
}
