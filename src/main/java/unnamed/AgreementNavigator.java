/*
 * Builds web page addresses for the agreement, privacy, permission, SDK, personal-information,
 * privacy-settings, notification and feedback pages. Each address is wrapped in a webview action
 * string and handed to PageRouter.openPage. Most methods append the getBaseUrl value as prdId and
 * the getAppId value as channel, both read from the AppConfig2 instance returned by
 * ServiceLocator, to UrlBuilder2.getHost() plus a fixed path. The agreement and privacy methods
 * first prefer a configured address and use the built one only when that is empty. Every method is
 * static, keeps no state and can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

public class AgreementNavigator {

    /**
     * The getToken value is used when it is non-empty; otherwise a type=2 address is built.
     * Example: with an empty token, host "h/", prdId "p" and channel "c", the address is
     * "h/scenead-frontend/agreement?type=2&prdId=p&channel=c".
     */
    public static void openUserAgreementPage(Context context) {
        AppConfig2 config = ServiceLocator.get(AppConfig2.class);
        String prdId = config.getBaseUrl();
        String channel = config.getAppId();
        String finalUrl = config.getToken();
        String fallback = UrlBuilder2.getHost() + "scenead-frontend/agreement?type=2&prdId=" + prdId + "&channel=" + channel;
        finalUrl = TextUtils.isEmpty(finalUrl) ? fallback : finalUrl;
        // The action string carries the page type, the address and the header settings that
        // PageRouter.openPage receives.
        String action = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + finalUrl + "\",\"withHead\":true,\"title\":用户协议}}";
        PageRouter.openPage(context, action);
    }

    /**
     * Follows the same flow as openUserAgreementPage, but the preferred address is getServerHost
     * and the fallback uses type=1.
     */
    public static void openPrivacyPolicyPage(Context context) {
        AppConfig2 config = ServiceLocator.get(AppConfig2.class);
        String prdId = config.getBaseUrl();
        String channel = config.getAppId();
        String finalUrl = config.getServerHost();
        String fallback = UrlBuilder2.getHost() + "scenead-frontend/agreement?type=1&prdId=" + prdId + "&channel=" + channel;
        finalUrl = TextUtils.isEmpty(finalUrl) ? fallback : finalUrl;
        String action = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + finalUrl + "\",\"withHead\":true,\"title\":隐私政策}}";
        PageRouter.openPage(context, action);
    }

    /**
     * No configured override is consulted here; the address is always built, with type=5.
     */
    public static void openPermissionListPage(Context context) {
        AppConfig2 config = ServiceLocator.get(AppConfig2.class);
        String prdId = config.getBaseUrl();
        String channel = config.getAppId();
        String finalUrl = UrlBuilder2.getHost() + "scenead-frontend/agreement?type=5&prdId=" + prdId + "&channel=" + channel;
        String action = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + finalUrl + "\",\"withHead\":true,\"title\":权限列表}}";
        PageRouter.openPage(context, action);
    }

    /**
     * Always builds the address, with type=3 and no configured override.
     */
    public static void openThirdPartySdkListPage(Context context) {
        AppConfig2 config = ServiceLocator.get(AppConfig2.class);
        String prdId = config.getBaseUrl();
        String channel = config.getAppId();
        String finalUrl = UrlBuilder2.getHost() + "scenead-frontend/agreement?type=3&prdId=" + prdId + "&channel=" + channel;
        String action = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + finalUrl + "\",\"withHead\":true,\"title\":第三方SDK列表}}";
        PageRouter.openPage(context, action);
    }

    /**
     * Always builds the address, with type=4 and no configured override.
     */
    public static void openPersonalInfoListPage(Context context) {
        AppConfig2 config = ServiceLocator.get(AppConfig2.class);
        String prdId = config.getBaseUrl();
        String channel = config.getAppId();
        String finalUrl = UrlBuilder2.getHost() + "scenead-frontend/agreement?type=4&prdId=" + prdId + "&channel=" + channel;
        String action = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + finalUrl + "\",\"withHead\":true,\"title\":个人信息收集清单}}";
        PageRouter.openPage(context, action);
    }

    /**
     * Reads no config values, and the address has no query string.
     */
    public static void openPrivacySettingsPage(Context context) {
        String finalUrl = UrlBuilder2.getHost() + "scenead-frontend/entry-set";
        String action = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + finalUrl + "\",\"withHead\":true,\"title\":隐私设置}}";
        PageRouter.openPage(context, action);
    }

    public static void openNotifyMessagePage(Context context) {
        AppConfig2 config = ServiceLocator.get(AppConfig2.class);
        String prdId = config.getBaseUrl();
        String encrypted = "";
        // The deviceId parameter is given a value only when getDeviceId is non-empty, and then it
        // holds the SignCrypto.encrypt output. Any encryption failure is rethrown unchecked, so
        // the page is not opened.
        if (!TextUtils.isEmpty(config.getDeviceId())) {
            try {
                encrypted = SignCrypto.encrypt(config.getDeviceId());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        String finalUrl = UrlBuilder2.getHost() + "scenead-frontend/notifyMsg-page?prdId=" + prdId + "&deviceId=" + encrypted;
        // Unlike the other pages, this action carries no withHead or title fields.
        String action = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + finalUrl + "\"}}";
        PageRouter.openPage(context, action);
    }

    /**
     * Opens the system details screen for this app through AppUtils and needs no Context.
     */
    public static void openAppSettings() {
        AppUtils.launchAppDetailsSettings();
    }

    public static void openFeedbackPage(Context context) {
        String action = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + UrlBuilder2.getHost() + "scenead-frontend/user/feedback\",\"withHead\":true,\"title\":意见反馈}}";
        PageRouter.openPage(context, action);
    }
}
