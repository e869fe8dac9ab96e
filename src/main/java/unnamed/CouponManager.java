/*
 * Gets a device ID from the Main SDK during init, keeps it in AppContextHolder2 and uploads
 * changes through UserApi. init checks the app id, restores the last uploaded ID from the
 * "scenesdkother" preferences, configures Main and calls requestQueryId. The reply arrives in
 * handleQueryId, which retries once on an empty or all-'0' reply and then passes the outcome to
 * the settings' QueryCallback and BehaviorReporter. A changed ID is uploaded at once if user info
 * exists; otherwise it waits in pendingCdid until retryPendingUpload runs. The ID is saved locally
 * only when an upload succeeds.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import org.json.JSONObject;

public class CouponManager {
    private Context context;
    /**
     * Never reset, so only the first failed query in the instance's lifetime triggers a retry.
     */
    private int retryCount = 0;
    /**
     * Set only by checkCdidChange and cleared by retryPendingUpload.
     */
    private String pendingCdid; // 缓存未上传的 cdid

    private static volatile CouponManager instance;


    /**
     * Double-checked locking on the volatile field, so concurrent first calls share one instance.
     */
    public static CouponManager getInstance() {
        if (instance == null) {
            synchronized (CouponManager.class) {
                if (instance == null) {
                    instance = new CouponManager();
                }
            }
        }
        return instance;
    }
    /**
     * With an empty app id, abiNames' callback gets (false, null) and context stays null, so no
     * query may run before a successful init.
     */
    public void init(Application application, AbiNames abiNames) {
        String appId = abiNames.getAppId();
        if (TextUtils.isEmpty(appId)) {
            QueryCallback cb = abiNames.getQueryCallback();
            if (cb != null) cb.onResult(false, null);
            DebugLog.printWarn(null, "");
            return;
        }
        this.context = application;

        // 尝试本地缓存 cdid
        String localCdid = new PreferenceStore(application, "scenesdkother")
                .getString("key_cdid_record");
        // Seeding the holder with the last uploaded ID lets checkCdidChange skip the upload when
        // the SDK returns that same ID.
        if (!TextUtils.isEmpty(localCdid)) {
            AppContextHolder2.setCdid(localCdid);
        }

        // 初始化并查询数盟ID
        Main.init(application, appId);
        Main.setConfig(
                "pkglist",
                "1"
        );
        Main.setConfig(
                "",
                "1"
        );
        requestQueryId();
    }

    /**
     * Passes the stored context, so init must have set it; the reply goes to handleQueryId.
     */
    private void requestQueryId() {
        Main.getQueryID(context, AppContextHolder2.getAppKey(),
                null,
                1, this::handleQueryId);
    }

    private void handleQueryId(String iDuQueryArray) {
        boolean success = false;
        boolean hasNonZero = false;
        // Success needs at least one non-'0' character after trimming. For example, "000", "" and
        // null fail, while "0a0" succeeds; the untrimmed string is what gets stored.
        if (!TextUtils.isEmpty(iDuQueryArray)) {
            for (char c : iDuQueryArray.trim().toCharArray()) {
                if (c != '0') {
                    hasNonZero = true;
                    break;
                }
            }
        }
        // 打印获取到的数盟ID
        DebugLog.printInfoQuiet("", iDuQueryArray+"");
        if (!hasNonZero) {
            DebugLog.printErrorQuiet("",
                    "");

            if (AppContextHolder2.isReportEnabled()&& CpuUtils.isSupported(context)) {
                ToastMaker.showToast(context, "",
                        true
                );
            }
            retryCount++;
            // First failure: retryCount becomes 1 and the query runs again. Second failure: it
            // becomes 2 and control falls through to report failure.
            if (retryCount <= 1) {
                requestQueryId();
                return;
            }
        } else {
            success = true;
            DebugLog.printInfoQuiet("", "获取数盟ID成功");
            checkCdidChange(iDuQueryArray);
        }

        // On failure the callback still gets whatever ID the holder has, which may be the cached
        // value from init.
        QueryCallback cb = AppContextHolder2.getSettings().getQueryCallback();
        if (cb != null) cb.onResult(success, AppContextHolder2.getUser().getCdid());
        // 在返回结果后额外上报 cdid 状态
        BehaviorReporter.reportCdidResult(success);
    }

    private void checkCdidChange(String iDuQueryArray) {
        // The holder is updated before the upload, so a failed upload is not retried for the same
        // ID in this run.
        if (!iDuQueryArray.equals(AppContextHolder2.getUser().getCdid())) {
            AppContextHolder2.setCdid(iDuQueryArray);
            UserApi userApi = ServiceLocator.get(UserApi.class);
            // 检查用户信息是否可用
            if (userApi.getUserInfo() == null) {
                // 用户信息未准备好，缓存 cdid
                pendingCdid = iDuQueryArray;
                DebugLog.printWarn("",  "");
            } else {
                // 用户存在，立即上传
                uploadCdid(iDuQueryArray);
            }
        } else {
            DebugLog.printWarn("","\u6570\u76dfID \u6ca1\u6709\u53d1\u751f\u53d8\u5316\uff0c\u4e0d\u66f4\u65b0\u7528\u6237\u5b57\u6bb5");
        }
    }

    private void uploadCdid(String iDuQueryArray) {
        UserApi userApi = ServiceLocator.get(UserApi.class);
        // Only a successful response saves the ID. An error is only logged, so the next init
        // restores the older ID and uploads again.
        userApi.requestJsonPost(iDuQueryArray,
                response -> updateUserCdid(iDuQueryArray, response),
                error -> DebugLog.printInfoQuiet(
                        "",
                     "" + error.networkResponse
                )
        );
    }

    private void updateUserCdid(String iDuQueryArray, JSONObject jsonObject) {
        PreferenceStore pref = new PreferenceStore(context, "scenesdkother");
        // Same key init reads, so a saved ID counts as already uploaded.
        pref.putString("key_cdid_record", iDuQueryArray);
        DebugLog.printInfoQuiet("", "更新用户数盟ID成功");
    }



    public void retryPendingUpload() {
        // Clears the held ID as soon as the upload starts; a second call does nothing until
        // another ID is held.
        if (!TextUtils.isEmpty(pendingCdid)) {
            uploadCdid(pendingCdid);
            pendingCdid = null;
        }
    }
}
