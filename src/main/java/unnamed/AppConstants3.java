/*
 * Holds shared string constants: intent-extra key names, server roots grouped by environment,
 * relative endpoint paths for ad configuration, account and reporting calls, and on-disk storage
 * paths. The StoragePaths fields are static values computed from the shared external storage root
 * when that class is first loaded. resolveStorageRoot may later recompute all of them from an
 * app-specific documents directory. Every storage path joins its segments with baseUrl, which is
 * Constants.fileSeparator and not a network address. Code that reads the paths before
 * resolveStorageRoot runs therefore sees the shared-storage versions.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

public interface AppConstants3 {
    String activityIdKey = "activityId";
    String activityEntranceKey = "activityEntrance";
    String startFromKey = "start_from";
    String emptyValue = "";
    /**
     * Despite its name, this is the path separator used to join the StoragePaths segments, not a
     * server address.
     */
    String baseUrl = Constants.fileSeparator;

    interface BaseUrls {

        String unsetUrl1 = "";
        String commerceTestHttpUrl = "http://commerce-test.alphahost.example/";
        String commerceTestHttpsUrl = "https://commerce-test.alphahost.example/";


        String unsetUrl2 = "";
        String preBaseUrl = "http://pre.betahost.example/";

        String unsetUrl3 = "";
        String unsetUrl4 = "";
        String testBaseUrl = "http://test.betahost.example/";

        String unsetUrl5 = "";
        String productionBaseUrl = "https://betahost.example/";
        String commerceBaseUrl = "https://commerce.betahost.example/";
        String commerceDevUrl = "http://commerce-dev.alphahost.example/";

    }

    /**
     * The fields are non-final and depend on one another: imageCacheDir, logFilePath and
     * downloadDir are all derived from appRootDir, which is derived from externalStorageDir. Any
     * change to the root must be followed by recomputing the dependents in that order, as
     * resolveStorageRoot does.
     */
    class StoragePaths {
        public static String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
        public static String appRootDir = externalStorageDir + baseUrl + "";
        public static String imageCacheDir = appRootDir + baseUrl + "image_cache";
        /**
         * The file name is prefixed with the running app's package name, so each app using this
         * code writes its own log file.
         */
        public static String logFilePath = appRootDir + baseUrl + AppUtils.getAppPackageName() + "_log_test_file.txt";

        public static String downloadDir = appRootDir + baseUrl + "app_download";

        /**
         * Moves every path to the app-specific external documents directory only when the app
         * targets API 30 or later, the device runs API 30 or later, and the app lacks all-files
         * access. In every other case the shared-storage defaults stay. The assignments below must
         * keep their order, because each later path reads appRootDir.
         */
        @TargetApi(Build.VERSION_CODES.R)
        public static void resolveStorageRoot(Context context) {
            if (context.getApplicationInfo().targetSdkVersion >= 30 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    externalStorageDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                    appRootDir = externalStorageDir + baseUrl + "";
                    imageCacheDir = appRootDir + baseUrl + "image_cache";
                    logFilePath = appRootDir + baseUrl + AppUtils.getAppPackageName() + "_log_test_file.txt";
                    downloadDir = appRootDir + baseUrl + "app_download";
                }
            }
        }
    }

    /**
     * Relative endpoint paths, each beginning with a slash, grouped into ad configuration (v2,
     * group and pb variants), account, protocol, coin package, log, event and user-property calls.
     */
    interface ApiPaths {

        String uploadAdTimes = "/api/uploadAdTimes";

        String sensorEvent = "/api/sensor/event";

        String checkAccountStatus = "/api/account/checkStatus";
        String restoreAccount = "/api/account/restoreAccount";
        String protocolNotice = "/common/protocol/getProtocolNotice";
        String getTotalPackage = "/api/countCoinCide/getTotalPackage";
        String insertCoinCidePackage = "/api/countCoinCide/insertCoinCidePackage";
        String sdkConfigSendLog = "/api/sdkConfig/sendLog";

        String commonUploadShenceData = "/api/common/uploadShenceData";

        String commonUploadUserProperty = "/api/common/uploadShenceUserProperty";
        /**
         * Same path as commonUploadUserProperty, so both names resolve to one endpoint.
         */
        String uploadShenceUserPropertyCopy = "/api/common/uploadShenceUserProperty";

        String combineGlobalConfig = "/api/ad/config/v2/combineGlobalConfig";
        String adErrorReport = "/api/error/adError";

        String configV2GlobalConfig = "/api/ad/config/v2/globalConfig";
        String configV2GlobalAssistConfig = "/api/ad/config/v2/globalAssistConfig";
        String configV2PreLoadList = "/api/ad/config/v2/preLoadList";
        String configV2PosList = "/api/ad/config/v2/posList";
        String configV2RuleList = "/api/ad/config/v2/ruleList";
        String configV2RatePoolConfig = "/api/ad/config/v2/ratePoolConfig";


        String groupPreLoad = "/api/ad/group/config/preLoad";
        String groupPosList = "/api/ad/group/config/posList";
        String groupRuleList = "/api/ad/group/config/ruleList";
        String groupRatePoolConfig = "/api/ad/group/config/ratePoolConfig";
        String groupV2AutoStrategyList = "/api/ad/group/config/v2/autoStrategyList";
        String groupV3AutoStrategyList = "/api/ad/group/config/v3/autoStrategyList";

        String pbGlobalConfig = "/api/pb/globalConfig";
        String pbAutoStrategyList = "/api/pb/autoStrategyList";
        String pbAutoV3StrategyList = "/api/pb/autoV3StrategyList";
        String pbRuleList = "/api/pb/ruleList";
        String pbGroupRuleList = "/api/pb/groupRuleList";

    }

}
