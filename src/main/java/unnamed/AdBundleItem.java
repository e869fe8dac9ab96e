/*
 * Plain holder: valid starts false, and adId is null until setAdId is called.
 */
package unnamed;

/**
 * 广告组合中的一项
 */
public class AdBundleItem {
    private String adId;
    private boolean valid;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public boolean isValid() {
        return valid;
    }
}
