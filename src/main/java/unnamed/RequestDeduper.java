/*
 * Keeps a request, keyed by its url followed by its params, from being sent again. A key that has
 * succeeded is stored as true in an MMKV store and is skipped from then on. A key that is waiting
 * for its response sits in inFlightKeys, so repeat calls are dropped until the request ends. fetch
 * checks the store first, then the in-flight list, and then sends through HttpRequester. The
 * success callback saves the flag and frees the key; the error and exception paths only free the
 * key, so a later fetch retries.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 请求去重：成功过的请求记录在MMKV中，进行中的请求不重复发起
 */
public class RequestDeduper {
    /**
     * Id of the MMKV store that holds one boolean flag for each request key that has succeeded.
     */
    private final static String storeId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static volatile RequestDeduper sInstance = null;
    /**
     * A copy-on-write list, so the response callbacks and fetch can change and read it without a
     * ConcurrentModificationException.
     */
    private final List<String> inFlightKeys = new CopyOnWriteArrayList<>();

    /**
     * Private, so the only instance is the one that getInstance creates.
     */
    private RequestDeduper() {
    }

    public static RequestDeduper getInstance() {
        if (sInstance == null) {
            synchronized (RequestDeduper.class) {
                if (sInstance == null) {
                    sInstance = new RequestDeduper();
                }
            }
        }
        return sInstance;
    }

    private void onError(RequestInfo requestInfo, String cacheKey, VolleyError error) {
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        String content = StringDecoder.decode(new byte[]{}, new byte[]{}) + requestInfo.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage();
        // Nothing is written to the store on error, so the same key can be fetched again later.
        inFlightKeys.remove(cacheKey);
    }

    private void onSuccess(String cacheKey, RequestInfo requestInfo, JSONObject response) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeId);
        // If the store can't be opened, the success is not saved and a later fetch sends the
        // request again.
        if (mmkv != null) {
            mmkv.encode(cacheKey, true);
        }
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        String content = StringDecoder.decode(new byte[]{}, new byte[]{}) + requestInfo.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        inFlightKeys.remove(cacheKey);
    }

    /**
     * 发起请求 有去重保护
     */
    public void fetch(RequestInfo requestInfo) {
        // For example, url "/list" and params "page=2" give the key "/listpage=2".
        final String cacheKey = requestInfo.url + requestInfo.params;
        try {
            MMKV mmkv = MmkvManager.getInstance().getMmkv(storeId);
            // A key that has never been saved reads as false and goes on to the in-flight check.
            if (mmkv != null && mmkv.decodeBool(cacheKey, false)) {
                String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                String content = StringDecoder.decode(new byte[]{}, new byte[]{}) + requestInfo.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            if (inFlightKeys.contains(cacheKey)) {
                String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                String content = StringDecoder.decode(new byte[]{}, new byte[]{}) + requestInfo.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            // The key is added before sending, so a fetch for the same key that comes in while
            // this one is pending is dropped.
            inFlightKeys.add(cacheKey);
            String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
            String content = StringDecoder.decode(new byte[]{}, new byte[]{}) + requestInfo.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            // The lambdas capture cacheKey, so each response frees exactly the key that this call
            // added.
            HttpRequester.getInstance().send(requestInfo,
                    (response) -> onSuccess(cacheKey, requestInfo, response),
                    (error) -> onError(requestInfo, cacheKey, error));
        } catch (Exception e) {
            String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
            String content = StringDecoder.decode(new byte[]{}, new byte[]{}) + requestInfo.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage();
            // Frees the key if the store lookup or the send throws, so that one failure doesn't
            // block the request forever.
            inFlightKeys.remove(cacheKey);
        }
    }

}
