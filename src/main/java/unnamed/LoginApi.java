/*
 * Two login entry points, both taking a Context. One reports through a TaskCallback.
 * loginWithWeixin takes an authorisation code and reports through a LoginCallback.
 */
package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.account.other.LoginCallback;

/**
 * WeChat login.
 */
public interface LoginApi {
    /** Fetches the WeChat user info through the share SDK's WeChat authorisation. */
    void loginWithQq(Context context, TaskCallback callback);

    void loginWithWeixin(String code, Context context, LoginCallback loginCallback);
}
