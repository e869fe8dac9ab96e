/*
 * Tracks a per-user operation count and a one-time "predict uploaded" flag, both mirrored in the
 * "USER" MMKV store so they survive restarts. The constructor loads both values, and each setter
 * updates the atomic in-memory value before writing the store. uploadPredict sends the flag to
 * Analytics2 and uses the in-memory flag to skip repeat uploads.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class OperationCounter {

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, so the MMKV reads in the constructor happen
         * on the first getInstance call.
         */
        private static final OperationCounter INSTANCE = new OperationCounter();

        // no instances
        private InstanceHolder() {
        }

        public static OperationCounter getInstance() {
            return INSTANCE;
        }
    }

    public static OperationCounter getInstance() {
        return InstanceHolder.getInstance();
    }

    private static final String OPERATION_COUNT_KEY = "KEY_OPERATION_COUNT";
    private static final String UPLOAD_PREDICT_KEY = "KEY_UPLOAD_PREDICT";
    private final AtomicLong operationCount = new AtomicLong(0L);
    private final AtomicBoolean uploadPredictEnabled = new AtomicBoolean(false);

    private OperationCounter() {
        MMKV mmkv = MmkvProvider.getStore("USER");
        operationCount.set(mmkv.decodeLong(OPERATION_COUNT_KEY, 0L));
        uploadPredictEnabled.set(mmkv.decodeBool(UPLOAD_PREDICT_KEY, false));
    }

    public boolean isUploadPredictEnabled() {
        return uploadPredictEnabled.get();
    }

    public void setUploadPredictEnabled(boolean enabled) {
        uploadPredictEnabled.set(enabled);
        MMKV mmkv = MmkvProvider.getStore("USER");
        mmkv.encode(UPLOAD_PREDICT_KEY, enabled);
        DebugLog.printDebug("", "\u5df2\u4e0a\u4f20\u81ea\u52a8\u7b97\u6cd5\u7b56\u7565\u7528\u6237\u5c5e\u6027");
    }

    public void incrementOperationCount() {
        // The incremented value is written back, so a stored count of 4 becomes 5 both in memory
        // and in MMKV.
        long oc = operationCount.incrementAndGet();
        MMKV mmkv = MmkvProvider.getStore("USER");
        mmkv.encode(OPERATION_COUNT_KEY, oc);
        DebugLog.printDebug("", "\u589e\u52a0\u5f53\u524d\u7528\u6237\u542f\u52a8\u6b21\u6570\uff1a" + oc);
    }

    public long getOperationCount() {
        DebugLog.printDebug("", "\u83b7\u53d6\u542f\u52a8\u6b21\u6570\uff1a" + operationCount);
        return operationCount.get();
    }

    public void uploadPredict() {
        if (getInstance().isUploadPredictEnabled()) {
            // previously uploaded, do nothing
            return;
        }
        // The flag is set before the request, so calls made while the request is in flight return
        // early. Success persists true through setUploadPredictEnabled. onPredictUploadError
        // clears only the in-memory flag, which lets a later call retry.
        uploadPredictEnabled.set(true);
        JSONObject params = new JSONObject();
        try {
            params.put("is_predict", true);
            Analytics2.getInstance().upload(
                    params,
                    response -> getInstance().setUploadPredictEnabled(true),
                    this::onPredictUploadError
            );
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked and leaves the in-memory flag already set to
            // true.
            throw new RuntimeException(e);
        }
    }

    private void onPredictUploadError(VolleyError error) {
        uploadPredictEnabled.set(false);
    }
}
