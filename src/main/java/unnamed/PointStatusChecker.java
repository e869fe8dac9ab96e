/*
 * Answers whether the user has points, caching a successful answer in memory for the rest of the
 * same UTC day. openNotifyMessagePage clears that cache, so the next check issues a new
 * PointRequest.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 描述：积分状态检查器实现
 */
public class PointStatusChecker implements PointChecker {

    private boolean loaded = false;
    private Boolean cachedResult;
    private long lastCheckTime = 0;

    private boolean isSameDay(long t) {
        // Dividing by the milliseconds in a day compares UTC day numbers, so a check just before
        // UTC midnight is stale just after it.
        return System.currentTimeMillis() / 86400000 == t / 86400000;
    }

    @Override
    public void checkHasPoint(ResultCallback<Boolean> callback) {
        // 内存缓存：同一天内复用
        if (loaded && cachedResult != null && lastCheckTime > 0 && isSameDay(lastCheckTime) && callback != null) {
            callback.onSuccess(cachedResult);
            return;
        }

        // A failure reports false and leaves the cache untouched, so the next check retries; a
        // null callback always bypasses the cache.
        new PointRequest(AppContextHolder2.getContext())
                .request(resp -> handleResponse(callback, resp),
                          e -> { if (callback != null) callback.onSuccess(Boolean.FALSE); });
    }

    @Override
    public void openNotifyMessagePage(Context ctx) {
        // 清除内存缓存，下次检查重新发请求
        loaded = false;
        lastCheckTime = 0;
        cachedResult = null;
        AgreementNavigator.openNotifyMessagePage(ctx);
    }

    private void handleResponse(ResultCallback<Boolean> callback, JSONObject resp) {
        boolean result = false;
        // A response without hasPoint counts as false, and that false is still cached for the day.
        if (resp.has("hasPoint")) {
            result = resp.optBoolean("hasPoint", false);
        }
        loaded = true;
        lastCheckTime = System.currentTimeMillis();
        cachedResult = result;
        if (callback != null) callback.onSuccess(result);
    }
}
