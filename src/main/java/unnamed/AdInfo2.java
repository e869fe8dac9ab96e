/*
 * A mutable record of one shown ad: slot, source name, app id, unit and slot ids, price, ad type,
 * reward amount and source type, each with a plain getter and setter. AdControllerBase returns it
 * as the reward and builds its EcpmInfo from sourceName and price.
 */
package unnamed;

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;

/**
 * 已展示广告的信息：广告位、广告源、代码位、价格、类型
 */
public class AdInfo2 {
    private String placementId;
    private String sourceName;
    private String appId;
    private String adUnitId;
    private String slotId;
    /**
     * Read by AdControllerBase.getEcpmInfo, so an unset price is reported there as 0.0.
     */
    private double price;
    private int adType;
    private int rewardAmount;
    /**
     * Null until set, while the numeric fields above start at 0.
     */
    private AInfoAdSourceType sourceType;

    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getSourceName() { return sourceName; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getSlotId() { return slotId; }
    public void setSlotId(String slotId) { this.slotId = slotId; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public int getRewardAmount() { return rewardAmount; }
    public void setRewardAmount(int rewardAmount) { this.rewardAmount = rewardAmount; }
    public AInfoAdSourceType getSourceType() { return sourceType; }
    public void setSourceType(AInfoAdSourceType sourceType) { this.sourceType = sourceType; }
}
