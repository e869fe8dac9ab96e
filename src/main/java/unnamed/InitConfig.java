/*
 * Plain configuration bean for the ad SDK: private fields read through getters, with setters for
 * only some of them. Fields without a setter, such as appId, appKey, baseUrl and the logging and
 * report flags, are never assigned in this class, so they keep Java defaults unless set from
 * outside it. getQueryCallback reads through the AbiNames holder.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONObject;

import java.util.List;

/**
 * 广告 SDK 的初始化配置：宿主应用的标识、密钥、服务地址与各开关。
 * AppContextHolder2 把它作为应用信息、SDK 信息、设置与用户信息的同一视图交给各处。
 */
public class InitConfig {

    /** 用户退出登录时的处理 */
    public interface LogoutHandler {
        void onLogout();
    }

    /**
     * Created with the object and never reassigned here, so getAbiNames returns a non-null holder.
     */
    private AbiNames abiNames = new AbiNames();
    private String appId;
    private String appKey;
    private String appSid;
    private String baseUrl;
    /**
     * Returned by reference, so a caller's changes to this JSONObject show up in the config.
     */
    private JSONObject extraInfo;
    private String secretKey;
    private String serverHost;
    private String simStatus;
    private String token;
    private String channelName;
    private String packageName;
    private String region;
    private String cdid;
    private int appType;
    private int groupType;
    /**
     * The only field that starts true; nothing in this class turns it off.
     */
    private boolean enabled = true;
    private boolean logEnabled;
    private boolean fileLogEnabled;
    private boolean autoTrackEnabled;
    private boolean crashReportEnabled;
    private boolean reportEnabled;
    private boolean standardCheckEnabled;
    /**
     * Starts false and changes only through setBlockForPrivacy.
     */
    private boolean blockForPrivacy;
    /**
     * May be null because no empty default list is created; the getter hands out this same list
     * object.
     */
    private List<String> excludedChannels;
    /**
     * Both class fields hold Class objects only; nothing here creates instances of them.
     */
    private Class<? extends Activity> launchActivity;
    private Class<? extends EventReporter> activityClass;
    /**
     * Null until setLogoutHandler runs, so callers of getLogoutHandler must check for null.
     */
    private LogoutHandler logoutHandler;

    public AbiNames getAbiNames() { return abiNames; }
    public String getAppId() { return appId; }
    public String getAppKey() { return appKey; }
    public String getAppSid() { return appSid; }
    /**
     * appSid, secretKey, simStatus, channelName, packageName and cdid are the strings with
     * setters; each setter replaces the value without any check.
     */
    public void setAppSid(String appSid) { this.appSid = appSid; }
    public String getBaseUrl() { return baseUrl; }
    public JSONObject getExtraInfo() { return extraInfo; }
    public String getSecretKey() { return secretKey; }
    public void setSecretKey(String secretKey) { this.secretKey = secretKey; }
    public String getServerHost() { return serverHost; }
    public String getSimStatus() { return simStatus; }
    public void setSimStatus(String simStatus) { this.simStatus = simStatus; }
    public String getToken() { return token; }
    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getRegion() { return region; }
    public String getCdid() { return cdid; }
    public void setCdid(String cdid) { this.cdid = cdid; }
    public int getAppType() { return appType; }
    public int getGroupType() { return groupType; }
    public boolean isEnabled() { return enabled; }
    public boolean isLogEnabled() { return logEnabled; }
    public boolean isFileLogEnabled() { return fileLogEnabled; }
    public boolean isAutoTrackEnabled() { return autoTrackEnabled; }
    public boolean isCrashReportEnabled() { return crashReportEnabled; }
    public boolean isReportEnabled() { return reportEnabled; }
    public boolean isStandardCheckEnabled() { return standardCheckEnabled; }
    public void setStandardCheckEnabled(boolean standardCheckEnabled) { this.standardCheckEnabled = standardCheckEnabled; }
    /** 隐私未同意时是否拦截 */
    public boolean shouldBlockForPrivacy() { return blockForPrivacy; }
    public void setBlockForPrivacy(boolean blockForPrivacy) { this.blockForPrivacy = blockForPrivacy; }
    public List<String> getExcludedChannels() { return excludedChannels; }
    public Class<? extends Activity> getLaunchActivity() { return launchActivity; }
    public void setLaunchActivity(Class<? extends Activity> launchActivity) { this.launchActivity = launchActivity; }
    public Class<? extends EventReporter> getActivityClass() { return activityClass; }
    public LogoutHandler getLogoutHandler() { return logoutHandler; }
    public void setLogoutHandler(LogoutHandler logoutHandler) { this.logoutHandler = logoutHandler; }
    /** 查询回调（在 AbiNames 中） */
    public QueryCallback getQueryCallback() { return abiNames != null ? abiNames.getQueryCallback() : null; }
}
