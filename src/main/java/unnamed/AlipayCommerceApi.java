/*
 * Builds and sends three requests to commerce services through the request builder inherited from
 * BaseAdRequest: a signature fetch, a payment-result report and an account-binding call. Each
 * method gets the base URL, joins it with a service name and one of the path constants through
 * UrlBuilder2.build, then chains URL, params, callbacks and method code 1 before build() and
 * send(). Fetch and bind pass results to the caller's callbacks, while the report ignores both
 * outcomes.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝 API
 */
public class AlipayCommerceApi extends BaseAdRequest {

    private static final String CONTROLLER_NAME = "AliLoginNetController";
    private static final String GET_SIGN_PATH = "/api/auth/getSign";
    private static final String PAY_RESULT_PATH = "/api/sdk/error/alipay_trade_app_pay_response";
    private static final String BIND_ALI_PATH = "/api/account/bindAli";

    public AlipayCommerceApi(Context context) {
        super(context);
    }

    /**
     * 获取签名
     */
    public void fetchSign(Callbacks.SuccessCallback<JSONObject> cb,
                          Callbacks.ErrorCallback errorCb) {
        String baseUrl = UrlBuilder2.getBaseUrl();
        // The params are null, so the request carries no body fields. The response goes to cb and
        // any failure goes to errorCb.
        String url = UrlBuilder2.build(baseUrl, "commerce_pay_service", GET_SIGN_PATH);
        newRequest()
                .setUrl(url)
                .setParams(null)
                .onSuccess(cb)
                .onError(errorCb)
                .setMethod(1)
                .build()
                .send();
    }

    /**
     * 支付结果上报
     */
    public void reportPayResult(String payResult, String orderNo) {
        String baseUrl = UrlBuilder2.getBaseUrl();
        String url = UrlBuilder2.build(baseUrl, "commerce_pay_service", PAY_RESULT_PATH);
        JSONObject params = new JSONObject();
        // If a put throws, the exception is dropped and the report is still sent with whatever
        // fields were already set.
        try {
            params.put("alipayResult", payResult);
            params.put("orderId", orderNo);
        } catch (JSONException e) {
            //@ignore
        }
        newRequest()
                .setUrl(url)
                .setParams(params)
                .onSuccess(new Callbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // @ignore
                    }
                })
                .onError(new Callbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // @ignore exception
                    }
                })
                .setMethod(1)
                .build()
                .send();
    }

    /**
     * 绑定支付宝账户
     */
    public void bindAccount(final String authCode, final String authState,
                            Callbacks.SuccessCallback<JSONObject> cb,
                            Callbacks.ErrorCallback errorCb) {
        JSONObject params = new JSONObject();
        try {
            params.put("", authCode);
            params.put("", authState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String baseUrl = UrlBuilder2.getBaseUrl();
        // Binding goes to commerce_account_service even though getServiceName reports
        // commerce_pay_service, because each call passes its URL service name explicitly.
        String url = UrlBuilder2.build(baseUrl, "commerce_account_service", BIND_ALI_PATH);
        newRequest()
                .setUrl(url)
                .setParams(params)
                .onSuccess(cb)
                .onError(errorCb)
                .setMethod(1)
                .build()
                .send();
    }

    /**
     * Returns commerce_pay_service no matter which endpoint a given call used.
     */
    @Override
    public String getServiceName() {
        return "commerce_pay_service";
    }
}
