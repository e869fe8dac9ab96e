/*
 * Base for ad sources. Subclasses must name themselves and implement requestAd, which loadAd
 * wraps, while startLoading and stopLoading set the loading flag that isLoading reads. The
 * defaults report no ad id, a zero load timeout and no caching.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class AdSource {

    public interface ResultCallback {
        void onResult(boolean success, String msg);
    }

    public boolean enabled = true;
    /**
     * Volatile, so a flag set by startLoading on one thread is seen by isLoading on another.
     */
    private volatile boolean loading;

    public void setAdBlockingDisabled(boolean disabled) {
        DebugLog.printWarn(null, getAdSourceName() + " 不支持设置屏蔽个性化推荐");
    }

    public boolean isLoading() {
        return loading;
    }

    public void stopLoading() {
        this.loading = false;
    }

    public String getAdId() {
        return null;
    }

    public void setAdId(String adId) {
    }

    /**
     * The callback fires synchronously once requestAd returns, always with success true and a null
     * message, whatever requestAd did.
     */
    public void loadAd(Context context, InitConfig config, ResultCallback callback) {
        requestAd(context, config);
        if (callback != null) {
            callback.onResult(true, null);
        }
    }

    public String getAdName() {
        return getAdSourceName() ;
    }

    @Deprecated
    public boolean isSupported(int adType){
        return true;
    }

    @Deprecated
    public boolean isEnabled(int adType) {
        return false;
    }

    public abstract String getAdSourceName();

    public void startLoading() {
        this.loading = true;
    }

    public int getLoadTimeout() {
        return 0;
    }

    public boolean isCacheEnabled() {
        return false;
    }

    public abstract void requestAd(Context context, InitConfig config);

    public void onActivityAttached(Activity activity) {
    }

}
