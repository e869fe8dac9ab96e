/*
 * Two entry points for the phone login: one reports through PhoneLoginCallback and the other
 * through a TaskCallback.
 */
package unnamed;

import android.content.Context;

/**
 * Phone login, and revoking the WeChat authorisation.
 */
public interface PhoneLoginApi {
    void loginWithPhone(Context context, PhoneLoginCallback callback);

    void loginWithCallback(Context context, TaskCallback callback);
}
