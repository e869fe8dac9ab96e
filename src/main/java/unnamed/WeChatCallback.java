/*
 * The interface fixes no order among its three hooks, so any of them may arrive first.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;

/**
 * Told the result of a WeChat bind or login, the WeChat SDK's raw answer, and the user info.
 */
public interface WeChatCallback {
    void onResult(SmsLoginRequest request);

    void onResp(BaseResp baseResp);

    void onUserInfo(UserInfo userInfo);
}
