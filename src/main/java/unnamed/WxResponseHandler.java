package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WxResponseHandler {
    public static void handleResponse(WxApiHandler wxApiHandler, BaseResp baseResp) {
    }

}
