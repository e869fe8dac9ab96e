/*
 * Static entry point that takes a WeChat event handler and a response, but its body does nothing
 * with either.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public final class WxResponseHandler {
    public static void handleResponse(IWXAPIEventHandler wxApiHandler, BaseResp baseResp) {
    }

}
