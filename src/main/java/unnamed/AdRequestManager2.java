/*
 * Sends ad-load requests through a lazily created singleton that extends BaseRequest2 and uses its
 * context, host and request queue. Each load method builds a signed value and a device payload. It
 * then nests the caller's request body, encrypted and Base64-encoded by buildPayload, inside that
 * payload, wraps the result and queues an EncryptedJsonRequest with encryption enabled. It returns
 * a RequestHandle for that request. loadAdWithTimeout builds the same request but skips the stored
 * integer and limits the request to one 5-second attempt.
 */
package unnamed;

import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class AdRequestManager2 extends BaseRequest2 {
    /**
     * 单例对象
     */
    private volatile static AdRequestManager2 instance;

    private AdRequestManager2() {
        super(AppHelper.getApplication());
    }

    private String buildPayload(JSONObject bodyObject) {

        try {
            // Adds three fields to the caller's object itself: the channel id, an OAID or its
            // fallback, and the current time in milliseconds. The passed JSONObject is therefore
            // changed even if encryption fails later.
            bodyObject.put(StringDecoder.decode(new byte[0],
                            new byte[0]),
                    AdConfig5.channelId);

            bodyObject.put(StringDecoder.decode(new byte[0],
                    new byte[0]), DeviceInfoBuilder.getOaidOrFallback(context));

            bodyObject.put(StringDecoder.decode(new byte[0],
                    new byte[0]), System.currentTimeMillis());

            // The JSON text is encrypted by TextCipher, then Base64-encoded without line breaks so
            // the result fits in a single JSON string value.
            byte[] bytes = TextCipher.encrypt(bodyObject.toString(), 3, false);
            return new String(Base64.encode(bytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the unencrypted JSON text is returned instead of throwing, already
            // holding whichever fields were added, so callers still get a string.
            return bodyObject.toString();
        }
    }

    /**
     * 双重校验锁的单例模式
     */
    public static AdRequestManager2 getInstance() {
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AdRequestManager2.class) {
                if (instance == null) {
                    instance = new AdRequestManager2();
                }
            }
        }
        return instance;
    }

    @Override
    public String getEndpointName() {
        return StringDecoder.decode(new byte[0],
                new byte[0]);
    }

    /**
     * 加载广告
     *
     * @param reqBody         请求体
     * @param successListener 请求成功回调
     * @param errorListener   请求失败回调
     */
    public RequestHandle loadAd(JSONObject reqBody, Callbacks.SuccessCallback<JSONObject> successListener,
                                Callbacks.ErrorCallback errorListener) throws Exception {
        // 构建签名值
        String md5 = DeviceInfoBuilder.buildSignedValue(StringDecoder.decode(new byte[0], new byte[0]), this.getBaseHost(), DebugConfig.isDebug());
        // 构建请求体
        JSONObject bodyObject = DeviceInfoBuilder.buildPayload(context);

        // 将存储的整数值写入请求参数
        int intValue = UserPreferences.getInstance().getStoredInt();
        // Writes into the caller's reqBody before it is encrypted, so the stored value travels
        // inside the encrypted part and stays in the caller's object afterwards.
        reqBody.put(StringDecoder.decode(new byte[0],
                new byte[0]), intValue);

        // The encrypted Base64 string of reqBody becomes a single field of the device payload.
        bodyObject.put(StringDecoder.decode(new byte[0],
                new byte[0]),
                buildPayload(reqBody));

        EncryptedJsonRequest domainRequest = new EncryptedJsonRequest(md5,
                DeviceInfoBuilder.wrapPayload(bodyObject, DebugConfig.isDebug()),
                successListener, errorListener);
        domainRequest.setEncryptEnabled(true);
        requestQueue.add(domainRequest);
        return RequestHandle.create(domainRequest);
    }


    /**
     * 加载广告，超时时间5s
     *
     * @param reqBody         请求体
     * @param successListener 请求成功回调
     * @param errorListener   请求失败回调
     */
    public RequestHandle loadAdWithTimeout(JSONObject reqBody, Callbacks.SuccessCallback<JSONObject> successListener,
                                           Callbacks.ErrorCallback errorListener) throws Exception {
        // Unlike loadAd, no stored integer is added to reqBody here; the rest of the build matches
        // loadAd.
        String md5 = DeviceInfoBuilder.buildSignedValue(StringDecoder.decode(new byte[0], new byte[0]), this.getBaseHost(), DebugConfig.isDebug());
        JSONObject bodyObject = DeviceInfoBuilder.buildPayload(context);

        bodyObject.put(StringDecoder.decode(new byte[0],
                new byte[0]),
                buildPayload(reqBody));

        EncryptedJsonRequest domainRequest = new EncryptedJsonRequest(md5,
                DeviceInfoBuilder.wrapPayload(bodyObject, DebugConfig.isDebug()),
                successListener, errorListener);
        domainRequest.setEncryptEnabled(true);
        // 设置请求超时时间5s
        domainRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0.0F));
        // The retry policy set above allows a 5000 ms timeout with zero retries and a zero backoff
        // multiplier, so a slow response fails after one attempt of about five seconds.
        requestQueue.add(domainRequest);
        return RequestHandle.create(domainRequest);
    }
}
