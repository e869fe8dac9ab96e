/*
 * Stand-in for the phone-number login SDK, which the build lacks: every login ends in the error.
 */
package unnamed;

import android.app.Activity;

/**
 * Phone-number login. No phone-login SDK is in the build, so a login ends in the callback's error.
 */
public final class PhoneLoginHelper {

    private PhoneLoginHelper() {
    }

    public static void login(Activity activity, PhoneLoginCallback callback) {
        if (callback != null) {
            callback.onError("phone login is not available");
        }
    }
}
