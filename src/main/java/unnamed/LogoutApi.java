/*
 * Single call that logs out with a Context and reports through a PhoneLoginCallback.
 */
package unnamed;

import android.content.Context;

/**
 * Logout.
 */
public interface LogoutApi {
    void logout(Context context, PhoneLoginCallback callback);
}
