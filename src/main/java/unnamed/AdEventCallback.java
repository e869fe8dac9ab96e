/*
 * Callback that receives either a user info result or an error message.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

public interface AdEventCallback {

    void onUserInfo(UserInfo userInfo);

    void onError(String error);
}
