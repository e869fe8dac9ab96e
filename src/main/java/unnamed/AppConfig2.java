/*
 * Declares the configuration contract the host app supplies to the SDK. It covers an init entry
 * point taking a base URL, event tracking, JSON config updates, and getters for flags, identifiers
 * and build data, and it inherits the callbacks of AdEventListener2. The attribution service looks
 * up an implementation with ServiceLocator.get(AppConfig2.class) and reads its package name.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public interface AppConfig2 extends AdEventListener2 {

    void initSdk(Context context, String baseUrl);

    void trackEvent(String eventKey, JSONObject params);

    void updateConfig(JSONObject json);

    boolean isAutoTrackEnabled();

    String getBaseUrl();

    boolean isDebug();

    boolean isVipUser();

    boolean isLogEnabled();

    boolean isOfflineMode();

    boolean isNetworkAvailable();

    boolean isCrashReportEnabled();

    String getAppId();

    String getProjectId();

    String getRegion();

    int getAppType();

    String getEnvironment();

    int getSDKVersionCode();

    String getPackageName();

    int getBuildNumber();

    String getAppName();

    String getSecretKey();

    String getChannelName();

    List<String> getPackageNames();

    String getAppKey();

    String getServerHost();

    int getCompanyId();

    String getDeviceId();

    String getToken();

    boolean isPrivacyAccepted();

    String getSimStatus();

    JSONObject getExtraInfo();

    Class<? extends EventReporter> getActivityClass();
}
