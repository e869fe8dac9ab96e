/*
 * Signs in and shares links through the WeChat SDK. registerApp must run first, since it creates
 * the api that authorize, shareLink and handleIntent need; before that they fail or return false.
 * authorize parks its callback in authCallback, and onAuthResp hands WeChat's answer to it once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The share service (registered for {@link ShareService}): WeChat sign-in and link sharing
 * through the WeChat SDK. WeChat answers a sign-in to {@code WXEntryActivity}, which hands the
 * answer back here.
 */
public class RouteTargetOne extends ModuleBase implements ShareService {
    private IWXAPI api;
    private AuthCallback authCallback;// the authorize call waiting for WeChat's answer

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
        // The send time in ms becomes the state, which WeChat returns and onAuthResp passes on
        // under state.
        req.state = String.valueOf(System.currentTimeMillis());
        // Stored before sendReq so the answer can find it. A second authorize before the answer
        // replaces it, and the first callback is then never called.
        authCallback = callback;
        if (!api.sendReq(req)) {
            // A request that never left clears the slot, so a stray answer cannot reach this
            // callback.
            authCallback = null;
            if (callback != null) {
                callback.onError("WeChat sign-in request was not sent");
            }
        }
    }

    /** Reads WeChat's answer with the api that sent the request. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api != null && api.handleIntent(intent, handler);
    }

    /** Hands WeChat's sign-in answer to the authorize call in progress. */
    public void onAuthResp(SendAuth.Resp resp) {
        // Read and cleared first so each request is answered once; a second answer, or one with
        // nothing pending, is dropped.
        AuthCallback callback = authCallback;
        authCallback = null;
        if (callback == null) {
            return;
        }
        switch (resp.errCode) {
            // E.g. errCode ERR_OK with code abc gives {code=abc, state=<send time>}; a cancel
            // calls onCancel and any other code passes errStr to onError.
            case BaseResp.ErrCode.ERR_OK:
                Map<String, String> data = new HashMap<>();
                data.put("code", resp.code);
                data.put("state", resp.state);
                callback.onComplete(data);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                callback.onCancel();
                break;
            default:
                callback.onError(resp.errStr);
                break;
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
        // The time stamp keeps the transaction ids of separate share requests apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        boolean sent = api.sendReq(req);
        // Success only means the request reached WeChat; the user may still cancel the share
        // there.
        if (callback != null) {
            callback.onResult(sent, sent ? null : "share request was not sent");
        }
    }
}
