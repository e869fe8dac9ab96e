/*
 * Contract for user accounts and authenticated requests: JSON GET and POST calls that report
 * through success and error callbacks, login from an ad event or an SMS request, profile fetch and
 * update, token and expiry handling, and checks for login and verification. It also inherits the
 * members of AdEventListener2.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

public interface UserApi extends AdEventListener2 {

    void requestJsonGet(String url, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback);

    boolean isLoggedIn();

    void fetchUserInfo(Callbacks.SuccessCallback<UserInfo> success, Callbacks.ErrorCallback error);

    void updateUserProfile(String nickNameValue, String genderValue, String companyValue, String positionValue);

    void login(AdEventCallback adEvent);

    UserInfo getUserInfo();

    void logout();

    void setLastRefreshTime(long lastRefreshTime);

    void loginBySms(SmsLoginRequest request, Callbacks.SuccessCallback<UserInfo> success, Callbacks.ErrorCallback error);

    void requestJsonPost(String url, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback);

    long getTokenExpireTime();

    long getUserId();

    void setToken(String value);

    boolean isVerified();

}
