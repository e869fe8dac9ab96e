/*
 * Starts a WeChat pay request from a PayOrder and turns WeChat's pay response into a (state,
 * message) pair. startPay stores the order's app id in a static field, builds the IWXAPI through
 * createWXAPI and registers the callback with PayManager before sending. If the client's API level
 * is too low or sendReq fails, it reports state 3 through PayManager's result handler and clears
 * the callback at once. parseResp maps a response to states 0 to 3, and postResult broadcasts a
 * result as a PayEvent on the default EventBus.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WxPayHelper {

    private static String appId;// the app id of the order in progress

    /** The IWXAPI as the pay makes it; WXPayEntryActivity reads WeChat's answer with it. */
    public static IWXAPI createWXAPI(Context context) {
        // appId is static, so this uses whatever startPay last stored, and it passes null if
        // called before any startPay.
        return WXAPIFactory.createWXAPI(context, appId, false);
    }

    public static void postResult(int type, String message) {
        PayEvent event = new PayEvent();
        event.code = type;
        event.message = message;
        // Every subscriber on the default EventBus gets this event, and code and message are
        // passed on exactly as given.
        EventBus.getDefault().post(event);
    }

    /**
     * 发起微信支付请求；客户端不支持SDK支付时，回调失败结果并交由备用方式处理
     *
     * @param activity 当前界面
     * @param data     支付订单参数
     * @param cb       支付回调
     */
    public static void startPay(Activity activity, PayOrder data, PayCallback cb) {

        appId = data.appId;
        IWXAPI wxapi = createWXAPI(activity);
        int wxSdkVersion = wxapi.getWXAppSupportAPI();
        // The callback is set before any failure path reports, and both failure paths clear it
        // afterwards; after a sent request it stays set for WeChat's answer.
        PayManager.getInstance().setCallback(cb);
        // Only an API level at or above this threshold sends a PayReq; any lower value takes the
        // fallback branch.
        if (wxSdkVersion >= 0x22000001) {// 客户端支持SDK支付
            PayReq req = new PayReq();
            req.appId = data.appId;
            req.partnerId = data.partnerId;
            req.prepayId = data.prepayId;
            req.packageValue = data.packageValue;
            req.nonceStr = data.nonceStr;
            req.timeStamp = data.timeStamp;
            req.sign = data.sign;

            boolean isSuccess = wxapi.sendReq(req);
            if (!isSuccess) {
                IPayResultHandler resultHandler = PayManager.getInstance().getResultHandler();
                resultHandler.onResult(Pair.create(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
                PayManager.getInstance().setCallback(null);
            }
        } else {// 客户端不支持SDK支付
            IPayResultHandler resultHandler = PayManager.getInstance().getResultHandler();
            resultHandler.onResult(Pair.create(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
            PayManager.getInstance().setCallback(null);
            String fallbackTarget = StringDecoder.decode(new byte[]{}, new byte[]{});
            // After failure has been reported, the activity is also sent to a decoded fallback
            // target.
            ActivityLauncher.launch(activity, fallbackTarget);
        }
    }

    public static Pair<Integer, String> parseResp(BaseResp baseResp) {
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
        int state = 3;// 未定义异常
        // A response of any other type keeps state 3 and the initial message.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    state = 0;// 支付成功
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    state = 1;// 用户取消
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    state = 2;// 支付失败
                    break;
                default:
                    // An errCode outside the three cases keeps state 3, and WeChat's errStr
                    // becomes the message only when it is non-null and non-empty.
                    String errStr = baseResp.errStr;
                    if (errStr != null && !"".equals(errStr))
                        msg = baseResp.errStr;
                    else
                        msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
            }
        }
        return Pair.create(state, msg);
    }

}
