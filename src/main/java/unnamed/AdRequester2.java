/*
 * Singleton that builds signed, encrypted JSON requests and hands them to the request queue
 * inherited from BaseRequest2. Each public request method follows the same order. It builds a
 * target URL with DeviceInfoBuilder.buildSignedValue from a decoded string, getBaseHost() and the
 * debug flag. It then assembles a JSONObject payload, wraps it, creates an EncryptedJsonRequest
 * with encryption enabled, queues it and returns a RequestHandle for it. The methods differ mainly
 * in payload: a type with a unique id, an empty body, device and user preference fields, a
 * caller's token, or the wrapped base payload alone. Results reach the caller only through the
 * success and error callbacks passed in.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.syvetor.basis.componentprovider.ComponentManager;

import org.json.JSONObject;

public class AdRequester2 extends BaseRequest2 {

    /**
     * Volatile so that, with the double-checked locking below, another thread never sees a
     * reference to a partly constructed instance.
     */
    private static volatile AdRequester2 instance;

    /**
     * Private, so getInstance is the only way to create one. It always binds to the application
     * object from AppHelper rather than to a caller's context.
     */
    private AdRequester2() {
        super(AppHelper.getApplication());
    }

    public static AdRequester2 getInstance() {
        // Double-checked locking: the unsynchronized check keeps later calls lock-free. The second
        // check inside the lock ensures two threads racing on the first call still create only one
        // instance.
        if (instance == null) {
            synchronized (AdRequester2.class) {
                if (instance == null) {
                    instance = new AdRequester2();
                }
            }
        }
        return instance;
    }

    @Override
    public String getEndpointName() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * 带类型的请求
     */
    public RequestHandle requestAdWithType(int type,
            Callbacks.SuccessCallback<JSONObject> successListener,
            Callbacks.ErrorCallback errorListener) throws Exception {
        // The unique id is read before the payload is built and then added under a decoded key,
        // next to the caller's type value.
        String uniqueId = AppHelper.getUniqueId();

        String targetUrl = DeviceInfoBuilder.buildSignedValue(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getBaseHost(), DebugConfig.isDebug());

        // The payload comes from buildWrappedPayload and is passed through wrapPayload again
        // below, after the two extra keys are added.
        JSONObject requestData = DeviceInfoBuilder.buildWrappedPayload(context, false);
        requestData.put(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                uniqueId);
        requestData.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                type);

        // Encryption is switched on before the request is added to the queue, so the request is
        // fully configured when the queue receives it. The other request methods repeat this
        // order.
        EncryptedJsonRequest request = new EncryptedJsonRequest(targetUrl,
                DeviceInfoBuilder.wrapPayload(requestData, DebugConfig.isDebug()),
                successListener, errorListener);
        request.setEncryptEnabled(true);
        requestQueue.add(request);
        return RequestHandle.create(request);
    }

    /**
     * 基础请求（无类型）
     */
    public RequestHandle requestAd(Callbacks.SuccessCallback<JSONObject> successListener,
            Callbacks.ErrorCallback errorListener) throws Exception {
        // Unlike the other methods, the value that gets signed is not a fixed string. It joins a
        // decoded prefix, the OAID or its fallback from DeviceInfoBuilder, and a decoded suffix,
        // so the target URL varies per device.
        String signInput = StringDecoder.decode(new byte[]{}, new byte[]{})
                + DeviceInfoBuilder.getOaidOrFallback(AppHelper.getApplication())
                + StringDecoder.decode(new byte[]{},
                        new byte[]{});
        String targetUrl = DeviceInfoBuilder.buildSignedValue(signInput,
                getBaseHost(), DebugConfig.isDebug());

        // The body is a new empty JSONObject passed straight in, without buildPayload or
        // wrapPayload, so only the URL carries request data.
        EncryptedJsonRequest request = new EncryptedJsonRequest(targetUrl, new JSONObject(), successListener, errorListener);
        request.setEncryptEnabled(true);
        requestQueue.add(request);
        return RequestHandle.create(request);
    }

    /**
     * 带设备信息的请求
     */
    public RequestHandle requestAdWithDeviceInfo(Callbacks.SuccessCallback<JSONObject> successListener,
            Callbacks.ErrorCallback errorListener) throws Exception {
        String targetUrl = DeviceInfoBuilder.buildSignedValue(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getBaseHost(), DebugConfig.isDebug());

        // Starts from buildPayload rather than buildWrappedPayload; the fields added below are
        // layered on top before the final wrapPayload call.
        JSONObject requestData = DeviceInfoBuilder.buildPayload(context);
        // The whole block is best effort. If any step throws, the keys already put stay in the
        // payload, the rest are skipped, and the request is still sent.
        try {
            String deviceId = DeviceInfoUtils.getDeviceId(context);
            // The device id is added only when non-empty. It is encrypted by TextCipher with mode
            // 0x03, then Base64-encoded with NO_WRAP so no line breaks appear, and turned back
            // into a String using a decoded charset name.
            if (!TextUtils.isEmpty(deviceId)) {
                byte[] encoded = TextCipher.encrypt(deviceId, 0x03, false);
                deviceId = new String(Base64.encode(encoded, Base64.NO_WRAP),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                requestData.put(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        deviceId);
            }
            // The user provider's id is put into the payload as returned, without the cipher step
            // applied to the device id above.
            String encodedValue = ComponentManager.Companion.getInstance().getUserProvider().getUserId();
            requestData.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    encodedValue);
            requestData.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    UserPreferences.getInstance().isStoredEnabled());
            // The config provider is refreshed after the stored-enabled flag is put and before the
            // three UserPreferences values that follow are read.
            ComponentManager.Companion.getInstance().getConfigProvider().refresh();
            requestData.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    UserPreferences.getInstance().getMmkvValue());
            requestData.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    UserPreferences.getInstance().getMmkvString());
            requestData.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    UserPreferences.getInstance().getMmkvText());
        } catch (Exception e) {
            // Failures here are only printed. The error callback is not invoked, because the
            // request below is still built and queued.
            e.printStackTrace();
        }

        EncryptedJsonRequest request = new EncryptedJsonRequest(targetUrl,
                DeviceInfoBuilder.wrapPayload(requestData, DebugConfig.isDebug()),
                successListener, errorListener);
        request.setEncryptEnabled(true);
        requestQueue.add(request);
        return RequestHandle.create(request);
    }

    /**
     * Same flow as the other methods, with the caller's token added under one decoded key. With
     * org.json, putting a null token removes that key instead of storing null.
     */
    public RequestHandle requestAdWithToken(String token,
            Callbacks.SuccessCallback<JSONObject> successListener,
            Callbacks.ErrorCallback errorListener) throws Exception {
        String targetUrl = DeviceInfoBuilder.buildSignedValue(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getBaseHost(), DebugConfig.isDebug());

        JSONObject requestData = DeviceInfoBuilder.buildPayload(context);
        requestData.put(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                token);

        EncryptedJsonRequest request = new EncryptedJsonRequest(targetUrl,
                DeviceInfoBuilder.wrapPayload(requestData, DebugConfig.isDebug()),
                successListener, errorListener);
        request.setEncryptEnabled(true);
        requestQueue.add(request);
        return RequestHandle.create(request);
    }

    /**
     * The plainest variant: the base wrapped payload is wrapped again with the debug flag and sent
     * with no extra keys.
     */
    public RequestHandle requestAdBasic(Callbacks.SuccessCallback<JSONObject> successListener,
            Callbacks.ErrorCallback errorListener) throws Exception {
        String targetUrl = DeviceInfoBuilder.buildSignedValue(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getBaseHost(), DebugConfig.isDebug());

        JSONObject requestData = DeviceInfoBuilder.buildWrappedPayload(context, false);
        EncryptedJsonRequest request = new EncryptedJsonRequest(targetUrl,
                DeviceInfoBuilder.wrapPayload(requestData, DebugConfig.isDebug()),
                successListener, errorListener);
        request.setEncryptEnabled(true);
        requestQueue.add(request);
        return RequestHandle.create(request);
    }
}
