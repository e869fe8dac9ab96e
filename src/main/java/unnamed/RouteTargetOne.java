package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The share service (registered for {@link ShareService}): WeChat sign-in and link sharing
 * through the WeChat SDK.
 */
public class RouteTargetOne extends ModuleBase implements ShareService {
    private IWXAPI api;

    @Override
    public void registerApp(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    @Override
    public void authorize(Activity activity, boolean isBackground, AuthCallback callback) {
        if (api == null || !api.isWXAppInstalled()) {
            if (callback != null) {
                callback.onError("WeChat is not available");
            }
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        if (!api.sendReq(req) && callback != null) {
            callback.onError("WeChat sign-in request was not sent");
        }
    }

    @Override
    public void shareLink(Activity activity, String title, String url, ShareCallback callback) {
        if (api == null || !api.isWXAppInstalled() || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onResult(false, "WeChat is not available");
            }
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        boolean sent = api.sendReq(req);
        if (callback != null) {
            callback.onResult(sent, sent ? null : "share request was not sent");
        }
    }
}
