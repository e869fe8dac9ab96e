/*
 * A mutable pair of slot id and ecpm; ecpm reads 0.0 and the slot id null until set.
 */
package unnamed;

/**
 * 加载完成的广告的信息
 */
public class AdInfo {
    private String placementId;
    private double ecpm;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }
}
