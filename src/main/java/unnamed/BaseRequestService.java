/*
 * A lazily created singleton that builds encrypted JSON requests and puts them on the request
 * queue inherited from BaseRequest2. Every request method follows the same steps: build a URL,
 * start from the payload made by DeviceInfoBuilder.buildPayload(context), add that method's fields
 * under decoded keys, wrap the payload, create an EncryptedJsonRequest with encryption on, enqueue
 * it and return a RequestHandle. URLs come in two styles: buildSignedValue with getPath(), or
 * buildSignString with a getBaseUrl prefix and getBaseHost(). Each builder call receives the
 * DebugConfig.isDebug() flag.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequestService extends BaseRequest2 {
    /**
     * The shared instance is created on the first getInstance call and is not reset anywhere in
     * this class.
     */
    private static BaseRequestService instance;

    public BaseRequestService() {
        // The base request class gets the application context from AppHelper, so the singleton
        // holds no Activity.
        super(AppHelper.getApplication());
    }

    /**
     * Synchronized so that two threads making the first call at the same moment still create only
     * one instance.
     */
    public static synchronized BaseRequestService getInstance() {
        if (instance == null) instance = new BaseRequestService();
        return instance;
    }

    @Override
    public String getEndpointName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Copies seven OrderParams fields into the payload. Any JSONException from put escapes through
     * throws Exception before anything is enqueued, and a null object value removes its key
     * instead of adding it.
     */
    public RequestHandle submitOrder(OrderParams p, Callbacks.SuccessCallback<JSONObject> ok, Callbacks.ErrorCallback err) throws Exception {
        String url = DeviceInfoBuilder.buildSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getPath(), DebugConfig.isDebug());
        JSONObject payload = DeviceInfoBuilder.buildPayload(context);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p.orderId);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p.goodsId);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p.amount);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p.code);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p.payType);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p.payChannel);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p.extra);
        EncryptedJsonRequest req = new EncryptedJsonRequest(url, DeviceInfoBuilder.wrapPayload(payload, DebugConfig.isDebug()), ok, err);
        // The flag is set before add, so the request is already encrypted-enabled when the queue
        // receives it.
        req.setEncryptEnabled(true);
        requestQueue.add(req);
        // The handle wraps the request that was just enqueued and is returned to the caller.
        return RequestHandle.create(req);
    }

    /**
     * Uses the prefix-plus-host URL style and sends only the common payload, with no fields of its
     * own.
     */
    public RequestHandle queryAccount(Callbacks.SuccessCallback<JSONObject> ok, Callbacks.ErrorCallback err) throws Exception {
        String prefix = DeviceInfoBuilder.getBaseUrl(DebugConfig.isDebug());
        String url = DeviceInfoBuilder.buildSignString(prefix, StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseHost(), DebugConfig.isDebug());
        JSONObject payload = DeviceInfoBuilder.buildPayload(context);
        EncryptedJsonRequest req = new EncryptedJsonRequest(url, DeviceInfoBuilder.wrapPayload(payload, DebugConfig.isDebug()), ok, err);
        req.setEncryptEnabled(true);
        requestQueue.add(req);
        return RequestHandle.create(req);
    }

    public RequestHandle fetchUserInfo(Callbacks.SuccessCallback<JSONObject> ok, Callbacks.ErrorCallback err) throws Exception {
        String url = DeviceInfoBuilder.buildSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getPath(), DebugConfig.isDebug());
        JSONObject payload = DeviceInfoBuilder.buildPayload(context);
        EncryptedJsonRequest req = new EncryptedJsonRequest(url, DeviceInfoBuilder.wrapPayload(payload, DebugConfig.isDebug()), ok, err);
        req.setEncryptEnabled(true);
        requestQueue.add(req);
        return RequestHandle.create(req);
    }

    public RequestHandle reportDeviceInfo(Callbacks.SuccessCallback<JSONObject> ok, Callbacks.ErrorCallback err) throws Exception {
        String prefix = DeviceInfoBuilder.getBaseUrl(DebugConfig.isDebug());
        String url = DeviceInfoBuilder.buildSignString(prefix, StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseHost(), DebugConfig.isDebug());
        JSONObject payload = DeviceInfoBuilder.buildPayload(context);
        // attach some identifiers if available
        int bi = UserPreferences.getInstance().getStoredInt();
        if (bi > 0) payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bi);
        String deviceCode = ComponentManager.Companion.getInstance().getAccountProvider().getDeviceCode();
        // TextUtils.isEmpty is true for both null and "", so only a non-empty device code is
        // added.
        if (!TextUtils.isEmpty(deviceCode)) payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceCode);
        // Unlike the two values above, this stored string is put without a check, and a null value
        // removes its key.
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UserPreferences.getInstance().getStoredString());
        // The success callback is wrapped so that the base URL prefix is added into the response
        // before ok receives it.
        EncryptedJsonRequest req = new EncryptedJsonRequest(url, DeviceInfoBuilder.wrapPayload(payload, DebugConfig.isDebug()), obj -> {
            try {
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), prefix);
            } catch (JSONException ignored) {
            }
            // ok is still called if the put above failed, because the JSONException is swallowed.
            ok.onResponse(obj);
        }, err);
        req.setEncryptEnabled(true);
        requestQueue.add(req);
        return RequestHandle.create(req);
    }

    /**
     * Uses only p.code from the OrderParams and ignores its other fields.
     */
    public RequestHandle requestByCode(OrderParams p, Callbacks.SuccessCallback<JSONObject> ok, Callbacks.ErrorCallback err) throws Exception {
        String url = DeviceInfoBuilder.buildSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getPath(), DebugConfig.isDebug());
        JSONObject payload = DeviceInfoBuilder.buildPayload(context);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p.code);
        EncryptedJsonRequest req = new EncryptedJsonRequest(url, DeviceInfoBuilder.wrapPayload(payload, DebugConfig.isDebug()), ok, err);
        req.setEncryptEnabled(true);
        requestQueue.add(req);
        return RequestHandle.create(req);
    }

    public RequestHandle fetchSimple(Callbacks.SuccessCallback<JSONObject> ok, Callbacks.ErrorCallback err) throws Exception {
        String url = DeviceInfoBuilder.buildSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getPath(), DebugConfig.isDebug());
        JSONObject payload = DeviceInfoBuilder.buildPayload(context);
        EncryptedJsonRequest req = new EncryptedJsonRequest(url, DeviceInfoBuilder.wrapPayload(payload, DebugConfig.isDebug()), ok, err);
        req.setEncryptEnabled(true);
        requestQueue.add(req);
        return RequestHandle.create(req);
    }

    /**
     * Sends the Alipay open id and user id taken from the auth bean.
     */
    public RequestHandle bindAlipay(AlipayAuthBean bean, Callbacks.SuccessCallback<JSONObject> ok, Callbacks.ErrorCallback err) throws Exception {
        String url = DeviceInfoBuilder.buildSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getPath(), DebugConfig.isDebug());
        JSONObject payload = DeviceInfoBuilder.buildPayload(context);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.aliOpenId);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.aliUserId);
        EncryptedJsonRequest req = new EncryptedJsonRequest(url, DeviceInfoBuilder.wrapPayload(payload, DebugConfig.isDebug()), ok, err);
        req.setEncryptEnabled(true);
        requestQueue.add(req);
        return RequestHandle.create(req);
    }

    /**
     * The int type is put as a number; put(String, int) never rejects it.
     */
    public RequestHandle queryByType(int type, Callbacks.SuccessCallback<JSONObject> ok, Callbacks.ErrorCallback err) throws Exception {
        String prefix = DeviceInfoBuilder.getBaseUrl(DebugConfig.isDebug());
        String url = DeviceInfoBuilder.buildSignString(prefix, StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseHost(), DebugConfig.isDebug());
        JSONObject payload = DeviceInfoBuilder.buildPayload(context);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        EncryptedJsonRequest req = new EncryptedJsonRequest(url, DeviceInfoBuilder.wrapPayload(payload, DebugConfig.isDebug()), ok, err);
        req.setEncryptEnabled(true);
        requestQueue.add(req);
        return RequestHandle.create(req);
    }

    /**
     * Supplies the path segment used by every buildSignedValue URL in this class.
     */
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
