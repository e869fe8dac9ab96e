package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;

public class ForwardingWxListener implements WxLoginListener {

    private WxLoginListener delegate;

    public void setDelegate(WxLoginListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(SmsLoginRequest token) {
        if (delegate != null) {
            delegate.onSuccess(token);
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
