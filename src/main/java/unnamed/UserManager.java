/*
 * Holds the current user's info and config in a lazily created singleton. In-memory copies are
 * backed by MMKV entries keyed by a hash of a device source id. requestUserInfo answers from the
 * cached value when present. Otherwise it queues callbacks, and only the first caller starts a
 * request; success or failure then posts back through AdTaskRunner and flushes the queue. Config
 * is fetched and saved similarly, without the queue. Login helpers wrap the caller's callbacks,
 * and account names go to analytics and shared preferences.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.push.IPushService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class UserManager {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile UserManager instance;

    private UserInfo2 userInfo;
    private UserConfig config;
    /**
     * Callbacks waiting on the in-flight fetch. Each completion path calls them in order, then
     * clears the list.
     */
    private List<Callback3<UserInfo2>> pendingCallbacks = new ArrayList<>();
    /**
     * True while a fetch runs, so later requests join pendingCallbacks instead of sending another
     * request.
     */
    private AtomicBoolean fetching = new AtomicBoolean(false);

    private final IPushService pushService = ComponentManager.Companion.getInstance().getPushService();

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only clears the static reference; references already obtained still point to the old
     * instance and its cached data.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance = null;
        }
    }

    public void requestUserInfo(Callback3<UserInfo2> callback) {
        AdTaskRunner.postWithFlag(() -> doFetch(callback), false);
    }

    private void doFetch(Callback3<UserInfo2> callback) {
        // A cached user answers immediately without touching the queue or the network. A null
        // callback is accepted and simply receives nothing.
        if (userInfo != null) {
            if (callback != null) {
                callback.onSuccess(userInfo);
            }
            return;
        }
        if (callback != null) {
            pendingCallbacks.add(callback);
        }
        // compareAndSet lets only the caller that flips false to true send the request; the others
        // return with their callback already queued.
        if (!fetching.compareAndSet(false, true)) {
            return;
        }
        try {
            BaseRequestService.getInstance().reportDeviceInfo(
                    json -> onFetchSuccess(json),
                    err -> handleVolleyError(err)
            );
        } catch (Exception e) {
            // A synchronous failure while sending still posts notifyFailure, so queued callbacks
            // are released and fetching is reset.
            AdTaskRunner.post(() -> notifyFailure());
        }
    }

    private void onFetchSuccess(JSONObject response) {
        AdTaskRunner.post(() -> onUserInfoLoaded(response));
    }

    private void onUserInfoLoaded(JSONObject response) {
        String rawData = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // optString returns an empty string for a missing field, and fastjson then yields null,
        // which routes to notifyFailure.
        UserInfo2 parsed = JSON.parseObject(rawData, UserInfo2.class);
        if (parsed == null) {
            notifyFailure();
            return;
        }
        String source = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // Saved before the callbacks run, so getUserInfo already returns the new value inside
        // them.
        saveUserInfo(source, parsed);
        fetching.set(false);
        for (Callback3<UserInfo2> cb : pendingCallbacks) {
            if (cb != null) {
                cb.onSuccess(parsed);
            }
        }
        pendingCallbacks.clear();
    }

    private void handleVolleyError(VolleyError error) {
        AdTaskRunner.post(() -> notifyError(error));
    }

    /**
     * Sends the same decoded message to every queued callback; notifyError passes the Volley
     * error's message instead.
     */
    private void notifyFailure() {
        fetching.set(false);
        for (Callback3<UserInfo2> cb : pendingCallbacks) {
            if (cb != null) {
                cb.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        pendingCallbacks.clear();
    }

    private void notifyError(VolleyError error) {
        fetching.set(false);
        for (Callback3<UserInfo2> cb : pendingCallbacks) {
            if (cb != null) {
                cb.onError(error.getMessage());
            }
        }
        pendingCallbacks.clear();
    }

    private void clearLoginState() {
        Analytics.reset();
        ComponentManager.Companion.getInstance().getLoginService().logout();
    }

    /**
     * Runs LoginManager's QQ login and forwards completion, cancel and error unchanged. callback
     * must be non-null, or the wrapper throws when an outcome arrives.
     */
    public void authWithThirdParty(Context context, TaskCallback callback) {
        LoginManager.getInstance().loginWithQq(context, new TaskCallback() {
            @Override
            public void onComplete(OrderParams params) {
                callback.onComplete(params);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * Runs LoginManager.loginWithPhone with a wrapper that forwards each outcome unchanged;
     * callback must be non-null.
     */
    public void authWithAlipay(Context context, AlipayCallback callback) {
        LoginManager.getInstance().loginWithPhone(context, new AlipayCallback() {
            @Override
            public void onSuccess(AlipayAuthBean bean) {
                callback.onSuccess(bean);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * No cache check or deduplication here, so each call sends its own request. Network results
     * are posted through AdTaskRunner, but the catch path calls onError directly on the caller's
     * thread.
     */
    public void requestConfig(Callback3<UserConfig> callback) {
        try {
            BaseRequestService.getInstance().fetchUserInfo(
                    json -> handleConfigResponse(callback, json),
                    err -> {
                        if (callback != null) {
                            AdTaskRunner.post(() -> callback.onError(err.getMessage()));
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private void handleConfigResponse(Callback3<UserConfig> callback, JSONObject json) {
        String data = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        UserConfig parsed = JSON.parseObject(data, UserConfig.class);
        if (parsed == null) {
            if (callback != null) {
                AdTaskRunner.post(() -> callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        } else {
            // Saved before the callback is posted, so getConfig returns the new value by the time
            // the callback runs.
            saveConfig(parsed);
            if (callback != null) {
                AdTaskRunner.post(() -> callback.onSuccess(parsed));
            }
        }
    }

    public UserInfo2 getUserInfo() {
        if (userInfo == null) {
            String id = DeviceInfoBuilder.getOrDefaultSource(DebugConfig.isEnabled());
            MMKV mmkv = MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String json = mmkv.getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + HashUtils.hashString(id), null);
            // Parsed once and then kept. If neither the hashString key nor the hashCode key finds
            // data, userInfo stays null and every later call repeats the MMKV reads.
            userInfo = JSON.parseObject(json, UserInfo2.class);
            if (userInfo == null) {
                // fall back to the entry keyed by the plain hash code
                json = mmkv.getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + id.hashCode(), null);
                userInfo = JSON.parseObject(json, UserInfo2.class);
            }
        }
        return userInfo;
    }

    public UserConfig getConfig() {
        if (config == null) {
            String id = DeviceInfoBuilder.getOrDefaultSource(DebugConfig.isEnabled());
            MMKV mmkv = MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Keyed by id.hashCode(), matching saveConfig. A miss leaves config null, so the read
            // is retried on the next call.
            String json = mmkv.getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + id.hashCode(), null);
            config = JSON.parseObject(json, UserConfig.class);
        }
        return config;
    }

    public void updateAccount(String newName) {
        // A null name is ignored entirely, but an empty name skips the analytics event and still
        // overwrites the stored value below.
        if (newName == null) {
            return;
        }
        String old = ComponentManager.Companion.getInstance().getAccountService().getAccountName();
        // Tracked only when the name is non-empty and differs from the account service's current
        // name; a JSON or tracking failure is printed and does not stop the save.
        if (!TextUtils.isEmpty(newName) && !newName.equals(old)) {
            try {
                JSONObject props = new JSONObject();
                props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), newName);
                SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), props);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SharedPrefs prefs = SharedPrefs.openTertiaryPrefs(AppHelper.getApplication());
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), newName);
        prefs.commitNow();
    }

    public void onUpdate(String name) {}

    private void saveConfig(UserConfig cfg) {
        config = cfg;
        MMKV mmkv = MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String json = JSON.toJSON(config).toString();
        String id = DeviceInfoBuilder.getOrDefaultSource(DebugConfig.isEnabled());
        // Config keys use id.hashCode() while user info uses HashUtils.hashString; each pair of
        // save and read methods must keep the same scheme to find the data.
        mmkv.putString(StringDecoder.decode(new byte[]{}, new byte[]{}) + id.hashCode(), json);
    }

    private void saveUserInfo(String source, UserInfo2 info) {
        userInfo = info;
        Analytics.reportUserId(info.userId);
        MMKV mmkv = MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String json = JSON.toJSON(info).toString();
        // A non-empty source from the response replaces the device id in the key. getUserInfo
        // always builds its key from the device id, so the two meet only when they are equal.
        String id = TextUtils.isEmpty(source) ? DeviceInfoBuilder.getOrDefaultSource(DebugConfig.isEnabled()) : source;
        mmkv.putString(StringDecoder.decode(new byte[]{}, new byte[]{}) + HashUtils.hashString(id), json);
    }

    public void refresh() {
        try {
            SharedPrefs prefs = SharedPrefs.openQuaternaryPrefs(AppHelper.getApplication());
            String name = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            // With no stored name yet, it waits 2000 ms, reads again and passes the result to
            // onUpdate even if it is still null or empty.
            if (TextUtils.isEmpty(name)) {
                AdTaskRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPrefs prefs = SharedPrefs.openQuaternaryPrefs(AppHelper.getApplication());
                        String name = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                        UserManager.this.onUpdate(name);
                    }
                }, 2000L);
            } else {
                this.onUpdate(name);
            }
        } catch (Exception e) {
            // Only failures raised before scheduling are caught here; the delayed runnable runs
            // later, outside this try.
            e.printStackTrace();
        }
    }
}
