/*
 * Plain mutable holder for one ad source's settings: its source type, eCPM, several identifiers,
 * app key, priority, description and two on/off flags, read and written through getters and
 * setters that do no checking, copying or conversion, so a value read back is exactly the one last
 * set.
 */
package unnamed;

import com.yao.guang.adcore.global.AdSourceType;

public class AdConfig3 {

    private AdSourceType sourceType;
    private double ecpm;
    private String adId;
    private int priority;
    private String description;
    private String placementId;
    private String adUnitId;
    private String appKey;
    private int loadCount = 0;
    /**
     * Starts true, so a freshly built config reports enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;
    /**
     * Boxed so it stays null until set; getCollectEnabled returns that null as is, and unboxing it
     * to boolean without a null check would throw.
     */
    private Boolean collectEnabled;

    /**
     * Load state codes: 0 idle, 1 loaded, -1 failed; interface fields are implicitly public static
     * final, so these are compile-time constants.
     */
    public interface AdStatus {
        int STATE_IDLE = 0;
        int STATE_LOADED = 1;
        int STATE_FAILED = -1;
    }

    public AdSourceType getSourceType() {
        return sourceType;
    }

    public void setCollectEnabled(Boolean collectEnabled) {
        this.collectEnabled = collectEnabled;
    }

    public void setSourceType(AdSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getPriority() {
        return priority;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdId() {
        return adId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getCollectEnabled() {
        return collectEnabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
