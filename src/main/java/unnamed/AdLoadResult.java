/*
 * A mutable pair of slot id and a result string, both null until set.
 */
package unnamed;

/**
 * 加载结果
 */
public class AdLoadResult {
    private String placementId;
    private String data;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
