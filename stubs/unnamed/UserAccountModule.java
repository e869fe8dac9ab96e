/*
 * Stand-in for the app's account and sign-in service, which the first commit lacks: sign-in, user
 * info and SMS login end in their error callbacks, so no account is signed in.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

/**
 * The SDK's account service, handed out by {@link ServiceLocator} for {@link UserApi} (registered
 * in {@link RouteRegistry}): the signed-in account (user, token, token expiry) and the account's
 * JSON requests through the app's Volley queue. The account server's sign-in, user-info and
 * profile paths are not in the code: those calls answer through their error callbacks, so no
 * account is signed in here (no user, user id 0, token expiry 0, not verified).
 */
public class UserAccountModule extends ModuleBase implements UserApi {
    private static final String NO_ACCOUNT_SERVER = "the account server's path is not in the code";

    private String token;

    @Override
    public void requestJsonGet(String url, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback) {
        RequestClient.getInstance().fetchJson(url, callback, errorCallback);
    }

    @Override
    public void requestJsonPost(String url, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback) {
        try {
            RequestQueue2.getInstance(getApplication()).add(new JsonObjectRequest(Request.Method.POST, url, null, callback, errorCallback));
        } catch (Exception e) {
            if (errorCallback != null) {
                errorCallback.onErrorResponse(new VolleyError(e));
            }
        }
    }

    @Override
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    @Override
    public void fetchUserInfo(Callbacks.SuccessCallback<UserInfo> success, Callbacks.ErrorCallback error) {
        if (error != null) {
            error.onErrorResponse(new VolleyError(NO_ACCOUNT_SERVER));
        }
    }

    @Override
    public void updateUserProfile(String nickNameValue, String genderValue, String companyValue, String positionValue) {
        // no account server to send the profile to, and no callback to tell
    }

    @Override
    public void login(AdEventCallback adEvent) {
        if (adEvent != null) {
            adEvent.onError(NO_ACCOUNT_SERVER);
        }
    }

    @Override
    public UserInfo getUserInfo() {
        return null;
    }

    @Override
    public void logout() {
        token = null;
    }

    @Override
    public void setLastRefreshTime(long lastRefreshTime) {
        // the refresh time is the account server's to keep
    }

    @Override
    public void loginBySms(SmsLoginRequest request, Callbacks.SuccessCallback<UserInfo> success, Callbacks.ErrorCallback error) {
        if (error != null) {
            error.onErrorResponse(new VolleyError(NO_ACCOUNT_SERVER));
        }
    }

    @Override
    public long getTokenExpireTime() {
        return 0;
    }

    @Override
    public long getUserId() {
        return 0;
    }

    @Override
    public void setToken(String value) {
        token = value;
    }

    @Override
    public boolean isVerified() {
        return false;
    }
}
