/*
 * Abstract data holder for one ad request's identifiers, which are request, device, account,
 * channel, version, session, slot, placement and scene, plus a retry count and a free-form extra
 * string. Every method is a bare getter or setter, with no validation, copying or defaults beyond
 * Java's own.
 */
package unnamed;

/**
 * Declares no abstract methods, yet it can only be created through a subclass. String fields start
 * as null and the retry count starts as 0 until a setter runs.
 */
public abstract class AdRequestInfo {

    private String requestId;
    private String deviceId;
    private String accountId;
    private String channelId;
    private String versionName;
    private String sessionToken;
    private String slotName;
    private String placementId;
    private String sceneId;
    /**
     * setRetryCount stores any int as given, so zero, negative or very large counts are all
     * accepted unchanged.
     */
    private int retryCount;
    private String extraInfo;

    public int getRetryCount() {
        return retryCount;
    }

    public void setAccountId(String str) {
        accountId = str;
    }

    public void setChannelId(String str) {
        channelId = str;
    }

    public void setVersionName(String str) {
        versionName = str;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setPlacementId(String str) {
        placementId = str;
    }

    public void setDeviceId(String str) {
        deviceId = str;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setSessionToken(String str) {
        sessionToken = str;
    }

    public void setSceneId(String str) {
        sceneId = str;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setRetryCount(int i) {
        retryCount = i;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setExtraInfo(String str) {
        extraInfo = str;
    }

    public void setSlotName(String str) {
        slotName = str;
    }

    public String getSlotName() {
        return slotName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setRequestId(String str) {
        requestId = str;
    }


}
