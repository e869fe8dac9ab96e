/*
 * String and integer constants for a WebView page: JavaScript snippets to run in the page,
 * parameter keys read when opening it, field names for ad payloads, and four numeric type codes.
 */
package unnamed;

/**
 * 常量映射表
 */
public interface WebConstants {

    /**
     * Entries with the javascript: scheme run as script when loaded as a URL into the page; those
     * ending in () are complete calls, while onCloseAd, adViewListener and sdkAdListener leave the
     * argument list to be appended. getDataFromH5 is a bare name without the scheme.
     */
    interface JsCallbacks {
        String JS_ON_CLOSE_AD = "javascript:onCloseAd";

        String JS_ON_PAUSE = "javascript:onPause()";

        String JS_ON_RESUME = "javascript:onResume()";

        String JS_ON_NOTIFY_WEB_MESSAGE = "javascript:onNotifyWebMessage()";

        String JS_ON_BACK_PRESSED = "javascript:onBackPressed()";

        String JS_AD_VIEW_LISTENER = "javascript:adViewListener";

        String JS_SDK_AD_LISTENER = "javascript:sdkAdListener";

        String JS_REFRESH = "javascript:refresh()";

        String JS_HANDLE_EVENT = "javascript:handleEvent()";

        String JS_GET_DATA_FROM_H5 = "getDataFromH5";
    }

    /**
     * Parameter names used to configure a page; EMPTY_VALUE is a value, not a key.
     */
    interface JsParams {
        String KEY_TITLE = "title";
        String KEY_SHOW_PROGRESS_BAR = "showProgressBar";
        String KEY_SHARE_ACTION = "shareAction";
        String KEY_HTML_URL = "htmlUrl";
        String KEY_BACK_ICON_LIGHT = "backIconLight";
        String KEY_STATUS_BAR_LIGHT = "statusBarLight";
        String KEY_SHOW_TOOLBAR = "showToolbar";
        String KEY_IS_FULL_SCREEN = "isFullScreen";
        String KEY_ACTIONBAR_COLOR = "actionbarColor";
        String KEY_ACTIONBAR_TITLE_COLOR = "actionbarTitleColor";
        String EMPTY_VALUE = "";
        String KEY_START_FROM = "start_from";
        String KEY_INJECT_JS_INTERFACE = "injectJavascriptInterface";
        String KEY_STYLE = "style";
        String KEY_INJECT_JS = "injectJS";
        String KEY_SHOW_TITLE = "showTitle";
        String KEY_CALLBACK_ON_RESUME_PAUSE = "callbackWhenResumAndPause";
        String KEY_CONTROL_PAGE_BACK = "controlPageBack";
        String KEY_RELOAD_ON_LOGIN = "whenLoginReloadPage";
        String KEY_TAKE_OVER_BACK_PRESSED = "takeOverBackPressed";
        String KEY_WITH_HEAD = "withHead";
        String KEY_BACK_LAUNCH_PARAMS = "backLaunchParams";
        String KEY_USE_POST = "usePost";
        String KEY_POST_DATA = "postData";
        String KEY_EXTRA_PARAM = "extraParam";

    }

    /**
     * Field names for parts of an ad payload, used as they stand.
     */
    interface AdKeys {
        String KEY_AD_HEAD = "adHead";

        String KEY_DATA = "data";

        String KEY_PHEAD = "phead";
    }

    interface WebCodes {

        int TYPE_1 = 1;

        int TYPE_2 = 2;

        int TYPE_3 = 3;

        int TYPE_4 = 4;

    }
}
