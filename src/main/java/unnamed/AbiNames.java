/*
 * A mutable holder with no checks or defaults: each getter returns whatever its field holds, which
 * is null until set. It does no comparison itself; the supported and primary codes are only stored
 * here for others to read.
 */
package unnamed;

/**
 * Parameters the app gives the ad SDK at start: its launcher activity, its app id, the query
 * callback of the coupon service and the two codes the device's code is compared with
 * (supported / primary).
 */
public class AbiNames {
    private String launcherActivityName;
    private String appId;
    private QueryCallback queryCallback;
    private String supportedAbi;
    private String primaryAbi;

    public String getLauncherActivityName() {
        return launcherActivityName;
    }

    public void setLauncherActivityName(String launcherActivityName) {
        this.launcherActivityName = launcherActivityName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public QueryCallback getQueryCallback() {
        return queryCallback;
    }

    public String getSupportedAbi() {
        return supportedAbi;
    }

    public String getPrimaryAbi() {
        return primaryAbi;
    }
}
