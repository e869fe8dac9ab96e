/*
 * Mutable bean describing one failed waterfall config request. Its getters and setters cover
 * identity, timing, status and error fields with no validation or derived values. Numeric fields
 * default to 0 and strings to null until set.
 */
package unnamed;

/**
 * 瀑布流配置请求失败的统计事件
 */
public class LoadFailureEvent {
    /**
     * An int, so an unset value reads as 0, the same as a real hash of 0.
     */
    private int waterfallHash;
    private String placementId;
    private String sessionId;
    /**
     * Paired with endTime. The bean neither computes a duration nor checks that the end comes
     * after the start.
     */
    private long startTime;
    private long endTime;
    private String status;
    private int errorCode;
    private String errorMessage;
    private String extra;
    private String deviceInfo;
    /**
     * Plain int with no constants defined here; it reads 0 when never set.
     */
    private int type;

    public int getWaterfallHash() { return waterfallHash; }
    public void setWaterfallHash(int waterfallHash) { this.waterfallHash = waterfallHash; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getDeviceInfo() { return deviceInfo; }
    public void setDeviceInfo(String deviceInfo) { this.deviceInfo = deviceInfo; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
