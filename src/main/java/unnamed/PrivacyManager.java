/*
 * Tracks whether the user has agreed to the privacy policy and runs the consent flow. When the
 * singleton is first built, it loads the agreed flag and the agreement version from the
 * "scenesdkother" preference store. ensurePrivacyAgreed weighs ad blocking, the stored flag, init
 * config and the channel to decide whether to finish at once, record agreement silently or show
 * the policy dialog. The dialog path reports statuses 0, 1 and 2 to the listener and stores the
 * flag when the user agrees. Revoking clears the stored consent, turns ads off and exits the
 * process.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.yao.guang.pack.activity.LogoutTipActivity;
import com.yao.guang.pack.dialog.PrivacyPolicyDialog;
import com.yao.guang.pack.dialog.PrivacyPolicyVChangeDialog;
import com.yao.guang.pack.dialog.RevokePrivacyPolicyDialog;

import org.json.JSONObject;

import java.util.List;

public class PrivacyManager{


    private volatile static PrivacyManager mInstance;
    private boolean hasAgreedPrivacy;
    private String privacyAgreementVersion;
    private String deviceVirtualId;
    private PreferenceStore sharedPrefs;
    /**
     * Tracker singleton that supplies the channel id, the consent-required flag and the remote
     * config.
     */
    private Tracker consentManager = Tracker.getInstance();
    /**
     * Read by isPrivacyFlowActive and changed only through setPrivacyFlowActive.
     */
    private boolean privacyFlowActive = false;
    /**
     * Runs once, through getInstance. The agreed flag defaults to false when nothing is stored.
     */
    private PrivacyManager (){
        Application context = AppContextHolder2.getApplication();
        sharedPrefs =  new PreferenceStore(context, "scenesdkother");
        hasAgreedPrivacy = sharedPrefs.getBoolean("key_has_agree_privacy", false);
        privacyAgreementVersion = sharedPrefs.getString("key_privacy_agreement_version_v2");
    }


    //隐私更新拉取执行
    public void fetchPrivacyUpdate(final Activity context) {
        StandardChecker.markPassedById(1);
        // Sends the currently stored version. Errors are dropped silently, so the version stays
        // unchanged on failure.
        RequestClient.getInstance().fetchJson(privacyAgreementVersion,
                jsonObject -> handlePrivacyUpdate(context, jsonObject),
                error -> {});
    }

    private void handlePrivacyUpdate(Activity context, JSONObject jsonObject) {
        boolean notice = jsonObject.optBoolean("notice", false);
        String version = jsonObject.optString("version");
        String message = jsonObject.optString("message");
        // The in-memory version is replaced before any dialog is shown. It is saved whether or not
        // notice is set, and a missing field is saved as the empty string that optString returns.
        privacyAgreementVersion = version;
        if (notice) {
            PrivacyPolicyVChangeDialog.show(context, message);
        }

        sharedPrefs.putString("key_privacy_agreement_version_v2", version);
    }

    /**
     * Double-checked locking. The volatile field lets callers outside the lock see a fully built
     * instance, and the lock keeps the preference-reading constructor to a single run.
     */
    public static PrivacyManager getInstance() {
        if(mInstance == null) {
            synchronized (PrivacyManager.class) {
                if(mInstance == null) {
                    mInstance = new PrivacyManager();
                }
            }
        }
        return mInstance;
    }



    //显示隐私弹窗
    private void showPrivacyDialog(final Activity context, final AdStatusListener listener) {
        AdSdkManager.getInstance().checkConsent(new ConsentCheckCallback() {
            @Override
            public void onChecked(boolean isCheck) {
                // When the ad SDK reports the check as passed, its own consent request replaces
                // the local dialog.
                if (isCheck) {
                    AdSdkManager.getInstance().requestAdConsent(context, listener);
                } else {
                    PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(context);
                    // Status 0 is sent before the dialog shows. Status 1 follows agreement and
                    // comes before onComplete. Status 2 means refusal, and onComplete is not
                    // called after it.
                    listener.onStatusChanged(0);
                    privacyPolicyDialog.show(new Runnable() {
                        @Override
                        public void run() {
                            recordPrivacyAgreed();
                            // This call has an effect only if the flow had been marked active
                            // earlier.
                            setPrivacyFlowActive(false, true);
                            listener.onStatusChanged(1);
                            listener.onComplete();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            listener.onStatusChanged(2);
                        }
                    });
                }
            }
            @Override
            public void onFailed() {
                // A failed check is treated as not passed, so the local policy dialog still
                // appears.
                onChecked(false);
            }
        });
    }

    private void recordPrivacyAgreed() {
        hasAgreedPrivacy = true;
        sharedPrefs.putBoolean("key_has_agree_privacy", true);
    }



    //默认版本号
    public int getDefaultVersion() {
        return 0;
    }

    //显示撤销窗口
    public void showRevokeDialog(final Activity context) {
        // The first runnable does nothing. The second runs the app's logout handler, if one is
        // configured, then logs out and exits.
        RevokePrivacyPolicyDialog.show(context, () -> {

        }, new Runnable() {
            @Override
            public void run() {
                InitConfig initConfig = AppContextHolder2.getInitConfig();
                if (initConfig != null && initConfig.getLogoutHandler() != null) {
                    initConfig.getLogoutHandler().onLogout();
                }
                logoutAndExit(context);
            }
        });
    }



    public boolean isPrivacyFlowActive() {
        return privacyFlowActive;
    }

    /**
     * Returns false when the tracker's channel id is in the excluded list. Otherwise it returns
     * true only for group type 0, or true when there is no init config. For example, channel "a"
     * with excluded list ["a"] gives false.
     */
    public boolean needsPrivacyConsent() {
        // 判断渠道
        InitConfig config = AppContextHolder2.getInitConfig();
        if(config != null){
            List<String> punchFilterNames = config.getExcludedChannels();
            // The match is exact and case-sensitive. An empty channel id skips the exclusion
            // check.
            if (punchFilterNames != null && !TextUtils.isEmpty(consentManager.getChannelId())) {
                String channelId = consentManager.getChannelId();
                for (String name : punchFilterNames) {
                    if (channelId.equals(name)) {
                        return false;
                    }
                }
            }
            return config.getGroupType() == 0;
        }
        return true;
    }

    /**
     * The checks run in priority order: ad blocking hands off to the ad SDK, a stored agreement
     * completes at once, a blocking init config forces the dialog, and then the channel decides.
     */
    public void ensurePrivacyAgreed(final Activity activity, final AdStatusListener listener) {
        if (AdSdkManager.getInstance().isAdBlocked()) {
            AdSdkManager.getInstance().requestAdConsent(activity, listener);
            return;
        }

        if (hasAgreedPrivacy) {
            listener.onComplete();
            return;
        }

        InitConfig initConfig = AppContextHolder2.getInitConfig();
        if(initConfig.shouldBlockForPrivacy()){
            showPrivacyDialog(activity, listener);
            // The 2000 ms timeout is set only on this blocking path, right after the dialog flow
            // starts.
            BlackBoxManager.setTimeout(2000L);
            return;
        }

        // With a channel id already known, the decision is made now. Consent-required channels get
        // the dialog, other consent channels are marked agreed silently, and excluded channels
        // always get the dialog.
        if (!TextUtils.isEmpty(consentManager.getChannelId())) {
            if (needsPrivacyConsent()) {
                if (!consentManager.isConsentRequired()) {
                    recordPrivacyAgreed();
                    listener.onComplete();
                } else {
                    showPrivacyDialog(activity, listener);
                }
            } else {
                showPrivacyDialog(activity, listener);
            }
            return;
        }
        // Without a channel id, the tracker config is fetched first, and its enabled flag takes
        // the place of isConsentRequired.
        consentManager.requestConfig(new ConfigCallback() {
            @Override
            public void onConfigLoaded(AdConfigModel config) {
                if (needsPrivacyConsent()) {
                    if (config.isEnabled()) {
                        showPrivacyDialog(activity, listener);
                    } else {
                        recordPrivacyAgreed();
                        listener.onComplete();
                    }
                } else {
                    showPrivacyDialog(activity, listener);
                }
            }
        },false);
    }

    /**
     * Mirrors the config branch of ensurePrivacyAgreed without side effects. It returns false once
     * agreed, config.isEnabled() for consent channels and true for excluded ones.
     */
    public boolean shouldRequestConsent(AdConfigModel config) {
        if (hasAgreedPrivacy) {
            return false;
        }
        if (needsPrivacyConsent()) {
            return config.isEnabled();
        }
        return true;
    }

    /**
     * Clears the stored agreement flag and version, so the next launch starts with no agreement.
     */
    private void logoutAndExit(final Activity context) {
        sharedPrefs.putBoolean("key_has_agree_privacy", false);
        sharedPrefs.putString("key_privacy_agreement_version_v2", null);
        LogoutTipActivity.logoutOperating(context);
        AdSdkManager.getInstance().setAdsEnabled(false);
        AdSdkManager.getInstance().setVideoAdsEnabled(false);
        ActivityUtils.finishAllActivities();
        // The exit is posted to the main thread with a 100 ms delay, after all activities are
        // finished.
        MainThreadRunner.postDelayed(() -> System.exit(0), 100L);
    }

    /**
     * Acts only on a change from true to false. For example, if active was true and false is
     * passed, analytics and tracking are enabled, and the tracker config is reloaded if requested
     * and the tracker is not yet initialized.
     */
    public void setPrivacyFlowActive(boolean active, boolean reloadConfig) {
        boolean wasActive = privacyFlowActive;
        privacyFlowActive = active;
        if (!wasActive || active) {
            return;
        }
        // Because active is false here, !active turns both components on.
        Analytics2.getInstance().setEnabled(!active);
        TrackingManager.from(AppContextHolder2.getApplication()).setEnabled(!active);
        // The callback ignores the loaded config.
        if (reloadConfig && !Tracker.getInstance().isInitialized()) {
            Tracker.getInstance().requestConfig(new ConfigCallback() {
                @Override
                public void onConfigLoaded(AdConfigModel config) {

                }
            }, true);
        }
    }


    public boolean hasAgreedPrivacyState() {
        return hasAgreedPrivacy;
    }

    /**
     * Reads the stored id on each call. A new id is generated and stored only when the stored one
     * is empty, so later calls return the same value.
     */
    public String getDeviceVirtualId() {
        deviceVirtualId = sharedPrefs.getString("key_device_virtual_id");
        if (TextUtils.isEmpty(deviceVirtualId)) {
            deviceVirtualId = DeviceIdProvider.generate();
            sharedPrefs.putString("key_device_virtual_id", deviceVirtualId);
        }
        return deviceVirtualId;
    }
}
