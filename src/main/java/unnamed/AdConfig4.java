/*
 * Holds the placement id that an ad slot loads with, fixed when it is made.
 */
package unnamed;

/**
 * 一个广告位的加载配置：广告位id
 */
public class AdConfig4 {
    private final String placementId;

    public AdConfig4(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
