/*
 * Relays WeChat login results and responses to a delegate set through setDelegate. While no
 * delegate is set, these calls are dropped, and user-info callbacks are always ignored.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;

public class ForwardingWxListener implements WeChatCallback {

    private WeChatCallback delegate;

    public void setDelegate(WeChatCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(SmsLoginRequest token) {
        if (delegate != null) {
            delegate.onResult(token);
        }
    }

    @Override
    public void onUserInfo(UserInfo info) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (delegate != null) {
            delegate.onResp(baseResp);
        }
    }
}
