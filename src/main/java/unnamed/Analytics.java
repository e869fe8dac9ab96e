/*
 * Wraps the SensorsData SDK for the app. init picks one of two server URLs by install source, sets
 * auto-tracking and debug logging, keeps collection off unless a stored preference allows it,
 * starts the SDK, registers common event properties, then reports profile data and the install
 * event, in that order. Other methods reach the SDK through SensorsDataAPI.sharedInstance() to
 * track events, attach a WebView or log out. Every profile write goes through sendProfile, which
 * stamps a date and chooses set-once or overwrite.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class Analytics {
    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void noop() {
    }

    /**
     * A null view is ignored; otherwise the WebView is handed to the SDK with both flags passed as
     * true.
     */
    public static void enableWebViewTracking(WebView webView) {
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpWebView(webView, true, true);
        }
    }

    // 判断当前产品标识是否为两个指定值之一
    private static boolean isAllowedChannel() {
        // PRODUCT_ID must be non-null, since equals is called on it.
        String productId = AppConstants.PRODUCT_ID;
        return productId.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || productId.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void trackInstall() {
        // init calls this last, after the common properties and profile have been sent.
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void init(Application application) {
        // The debug flag is passed through to the source lookup, and the source returned decides
        // which server URL is used.
        final String source = DeviceInfoBuilder.getOrDefaultSource(DebugConfig.isDebug());
        String serverUrl;
        // Putting the constant first means a null source does not throw; it goes to the else
        // branch.
        if (AppConstants.SPECIAL_SOURCE.equals(source)) {
            serverUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            serverUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        SAConfigOptions options = new SAConfigOptions(serverUrl);
        // The auto-track value 3 is passed to the SDK unchanged, and SDK logging is on only in
        // debug builds.
        options.setAutoTrackEventType(3)
                .enableLog(DebugConfig.isDebug());
        //关闭数据采集
        if (!UserPreferences.getInstance().getStoredBoolean()) {
            // Options are read when the SDK starts, so this must happen before
            // startWithConfigOptions; collection stays off unless the stored flag is true.
            options.disableDataCollect();
        }
        // 初始化 SDK
        SensorsDataAPI.startWithConfigOptions(application, options);
        // 注册公共属性
        try {
            // Any exception while building or registering these is swallowed, so init still goes
            // on to the profile report and install event.
            JSONObject commonProperties = new JSONObject();
            commonProperties.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    AppConstants.PRODUCT_ID
            );
            commonProperties.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    DeviceInfo.getDeviceId(application)
            );
            commonProperties.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    AppUtils2.getVersionCode(application, application.getPackageName())
            );

            commonProperties.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    AppConstants.CHANNEL
            );

            // SDK_INT is stored as an int, not as a string.
            commonProperties.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    Build.VERSION.SDK_INT
            );
            // 注册事件公共属性
            SensorsDataAPI.sharedInstance().registerSuperProperties(commonProperties);
        } catch (Exception e) {
        }
        //用户属性
        reportDeviceInfo(application);
        //安装激活
        trackInstall();
    }

    /**
     * The event is sent first; the debug-only block after it does not change what is sent, and a
     * JSONException there is swallowed.
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
        if (DebugConfig.isDebug()) {
            try {
                JSONObject debugInfo = new JSONObject();
                debugInfo.put(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        eventName
                );
                debugInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                JsonUtils.formatJson(debugInfo.toString());
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Sends two profile batches: identity fields as set-once, then version data as overwrite.
     * Example: getUserId returns "", TextUtils.isEmpty is true, so the device id is sent in both
     * the device and user id fields.
     */
    public static void reportDeviceInfo(Context context) {
        //用户标识
        String userId = ComponentManager.Companion.getInstance().getUserProvider().getUserId();
        //设备id
        String deviceId = DeviceInfo.getDeviceId(context);
        if (TextUtils.isEmpty(userId)) {
            //如果用户标识为空，则使用设备id作为标识
            userId = deviceId;
        }
        // Set-once means values the SDK already holds are kept, so identity fields from the first
        // report persist across later calls.
        try {
            JSONObject profile = new JSONObject();
            profile.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants.PRODUCT_ID);
            profile.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants.PRODUCT_CODE);
            profile.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            profile.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userId);
            profile.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants.CHANNEL);
            sendProfile(profile, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Kept in its own try so it still runs when the first batch fails; plain set lets each
        // call overwrite the version code and flag.
        try {
            JSONObject profile = new JSONObject();
            profile.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName()));
            profile.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ReflectionFlagChecker.isEnabled());
            sendProfile(profile, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // Forgets the logged-in user: later events go under the anonymous id
    public static void reset() {
        SensorsDataAPI.sharedInstance().logout();
    }

    /**
     * Sent set-once, so if a user id property already exists the SDK keeps the old value and a
     * different later id does not replace it.
     */
    public static void reportUserId(String Id) {
        try {
            JSONObject profile = new JSONObject();
            profile.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Id);
            sendProfile(profile, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description: 设置用户属性
     *
     * @param properties 用户属性
     * @param isSetOnce  是否setOnce
     */
    public static void sendProfile(JSONObject properties, boolean isSetOnce) {

        // A null object returns at once, so nothing is sent and no date is added.
        if (properties == null) {
            return;
        }
        try {
            // The date is put into the caller's own object, so the JSONObject passed in is
            // changed, and it is added in both branches.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DateUtils2.currentDate());
            if (isSetOnce) {
                // 上传用户属性，如果属性已存在，则忽略
                SensorsDataAPI.sharedInstance().profileSetOnce(properties);
            } else {
                // 上传用户属性，如果属性存在，则覆盖更新
                SensorsDataAPI.sharedInstance().profileSet(properties);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
