/*
 * Wraps a SensorEventRequest behind the StatServiceInfo interface as one process-wide instance and
 * passes each tracked event through an optional JsonHandler filter before forwarding it. setFilter
 * also hooks application-wide activity callbacks. These callbacks count started activities and
 * flush the delegate once that count drops to zero or below.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * 数据收集
 */
public final class AnalyticsTracker implements StatServiceInfo {

    private final StatServiceInfo delegate;
    private JsonHandler eventFilter;

    private AnalyticsTracker(Context context) {
        delegate = new SensorEventRequest(context);
    }

    /**
     * volatile so that the double-checked lock in getInstance hands a fully constructed tracker to
     * other threads.
     */
    private static volatile AnalyticsTracker instance;

    /**
     * Only the first caller's context reaches the delegate; contexts passed on later calls are
     * ignored.
     */
    public static AnalyticsTracker getInstance(Context context){
        //Double check lock
        if(instance == null){
            synchronized (AnalyticsTracker.class){
                if(instance == null){
                    instance = new AnalyticsTracker(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    public void setFilter(JsonHandler eventFilter) {
        this.eventFilter = eventFilter;
        AppHelper.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Number of started minus stopped activities; e.g. A started (1), B started (2), A
            // stopped (1), B stopped (0) triggers a flush.
            private int voice = 0;
            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                voice++;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                voice--;
                flushIfIdle();

            }

            private void flushIfIdle(){
                // Any positive count skips the flush, so it runs only once every started activity
                // has been stopped.
                if(voice > 0){
                    return;
                }
                flush();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void track(String message, JSONObject params) {
        /**
         * 如果为true，则数据将被过滤掉
         */
        if(eventFilter != null && eventFilter.handleResponse(message, params)){
            // A true result from the filter drops the event and only logs it; with no filter set,
            // every event goes to the delegate.
            DebugLog.printDebug("", "服务器配置[指定人群过滤埋点事件]，本次埋点["+message+"");
        }else{
            delegate.track(message,params);
        }

    }


}
