package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public class AdSdkConfigProvider extends ModuleBase implements AppConfig2 {
    @Override
    public String getAppId() {
        return AppContextHolder2.getAppId();
    }

    @Override
    public boolean isAutoTrackEnabled() {
        return AppContextHolder2.isAutoTrackEnabled();
    }


    @Override
    public String getBaseUrl() {
        return AppContextHolder2.getBaseUrl();
    }


    @Override
    public boolean isNetworkAvailable() {
        return AppContextHolder2.isNetworkAvailable();
    }

    @Override
    public String getAppName() {
        return AppContextHolder2.getAppName();
    }

    @Override
    public int getBuildNumber() {
        return AppContextHolder2.getBuildNumber();
    }

    @Override
    public boolean isCrashReportEnabled() {
        return AppContextHolder2.isCrashReportEnabled();
    }

    @Override
    public int getCompanyId() {
        Context context = AppContextHolder2.getContext();
        if (isDebug()) {
            String debugValue = DebugSettings.getDebugValue();
            if (debugValue != null && Integer.parseInt(debugValue) > 0) {
                return Integer.parseInt(debugValue);
            }
        }
        return PackageUtils.getVersionCode(context, context.getPackageName());
    }

    @Override
    public void trackEvent(String name, JSONObject data) {
        StatsReporter2.reportEvent(name, data);
    }

    @Override
    public String getChannelName() {
        return AppContextHolder2.getSdkInfo().getChannelName();
    }

    @Override
    public Class<? extends EventReporter> getActivityClass() {
        return AppContextHolder2.getAppInfo().getActivityClass();
    }

    @Override
    public String getSecretKey() {
        return "3.0.1.3.1";
    }

    @Override
    public int getAppType() {
        return AppContextHolder2.getAppInfo().getAppType();
    }

    @Override
    public String getPackageName() {
        return AppContextHolder2.getSdkInfo().getPackageName();
    }

    @Override
    public void initSdk(Context context, String appId) {
        PackageUtils.installApk(context, new java.io.File(appId));
    }

    @Override
    public String getAppKey() {
        return AppContextHolder2.getAppInfo() != null ? AppContextHolder2.getAppInfo().getSecretKey() : null;
    }

    @Override
    public String getServerHost() {
        return AppContextHolder2.getAppInfo().getServerHost();
    }

    @Override
    public String getSimStatus() {
        return AppContextHolder2.getAppInfo() != null ? AppContextHolder2.getAppInfo().getSimStatus() : null;
    }

    @Override
    public String getToken() {
        return AppContextHolder2.getAppInfo().getToken();
    }

    @Override
    public boolean isDebug() {
        return AppContextHolder2.isDebugMode();
    }


    @Override
    public JSONObject getExtraInfo() {
        return AppContextHolder2.getExtraInfo();
    }

    @Override
    public List<String> getPackageNames() {
        AdConfig2 adConfig2 = NetworkUtil.getAdConfig();
        if (adConfig2 == null) {
            DebugLog.printDebug(null, "");
            return null;
        } else {
            DebugLog.printDebug(null, "服务器配置过滤埋点事件上报列表：" + joinList(adConfig2.filterEventList));
            return adConfig2.filterEventList;
        }
    }

    @Override
    public boolean isLogEnabled() {
        return AppContextHolder2.getAppInfo().isLogEnabled();
    }

    @Override
    public boolean isOfflineMode() {
        return AppContextHolder2.getAppInfo() == null;
    }

    @Override
    public boolean isPrivacyAccepted() {
        AdConfig2 adConfig2 = NetworkUtil.getAdConfig();
        if (adConfig2 == null) {
            DebugLog.printDebug(null, "");
        } else {
            DebugLog.printDebug(null, "服务器配置是否[指定人群上报野马事件]：" + (adConfig2.uploadMarkStatus == 1 ? "" : ""));
        }
        return adConfig2 != null && adConfig2.uploadMarkStatus == 1;
    }

    @Override
    public String getRegion() {
        return AppContextHolder2.getSdkInfo().getRegion();
    }

    @Override
    public void updateConfig(JSONObject data) {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.errorType = "";
        String errorMessage = data.optString("errorMessage");
        String errorSrc = data.optString("errorSrc");
        errorInfo.resultInfo = errorMessage;
        errorInfo.errorSrc = errorSrc;
        StatsReporter2.reportError(errorInfo);
    }

    @Override
    public boolean isVipUser() {
        return PrivacyManager.getInstance().isPrivacyFlowActive();
    }

    @Override
    public String getEnvironment() {
        return AppContextHolder2.getEnvironment();
    }

    @Override
    public int getSDKVersionCode() {
        return 30013;
    }

    @Override
    public String getProjectId() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return AppContextHolder2.getDeviceId(AppContextHolder2.getContext());
    }

    private String joinList(List<?> list) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("[");
        if (list != null && list.size() > 0) {
            for (Object item : list) {
                buffer.append(item);
                buffer.append(",");
            }
        }
        buffer.append("]");
        return buffer.toString();
    }

    @Override
    public void init(Application application) {
        super.init(application);

    }
}
