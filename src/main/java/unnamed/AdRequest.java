/*
 * A mutable holder of one slot id, which stays null after the empty constructor until it is set.
 */
package unnamed;

/**
 * 一次原生广告请求：广告位
 */
public class AdRequest {
    private String placementId;

    public AdRequest() {
    }

    public AdRequest(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
