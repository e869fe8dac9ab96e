/*
 * Wraps ARouter navigation for opening a route with preset extras, opening a URI with or without
 * transition animations, and fetching a routed Fragment. The two URI openers follow the same
 * pattern. They skip empty input and attach a NavCallback whose onLost goes through
 * handleLostPostcard to trackLostRoute. They turn any thrown exception into a toast posted through
 * AdTaskRunner, which shows the exception message in debug builds and a fixed message otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由跳转工具
 */
public class RouteNavigator {

    /**
     * 跳转带参数路由
     *
     * @param primaryValue 主参数值
     * @param extraValue   附加参数值
     */
    public static void openRouteWithExtras(String primaryValue, String extraValue) {
        // Navigates without a context or callback, so a route that cannot be found is never passed
        // to handleLostPostcard; the boolean extra is always true.
        ARouter.getInstance()
                .build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), extraValue)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), primaryValue)
                 .navigation();
    }

    public static void openUri(String uri, final Context context) {
        DebugConfig.isDebug();
        // A null or empty uri returns without navigating or showing anything.
        if (TextUtils.isEmpty(uri)) {
            return ;
        }
        try{
            // onArrival is left empty, so only a route ARouter cannot resolve triggers further
            // work, through onLost.
            ARouter.getInstance().build(Uri.parse(uri)).navigation(context, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {

                }

                @Override
                public void onLost(Postcard postcard) {
                    super.onLost(postcard);
                    handleLostPostcard(postcard);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            if (DebugConfig.isDebug()){
                AdTaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        ActivityLauncher.showToast(context, e.getMessage());
                    }
                });
            }else {
                AdTaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        ActivityLauncher.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }

    }

    /**
     * Both URI openers send their onLost here, and it only calls trackLostRoute.
     */
    public static void handleLostPostcard(Postcard postcard) {
        trackLostRoute(postcard);
    }

    /**
     * Casts ARouter's navigation result to an androidx Fragment; the cast throws
     * ClassCastException when the path resolves to any other object type.
     */
    public static Fragment getFragment(String routePath) {
        return (Fragment) ARouter.getInstance().build(routePath).navigation();
    }

    public static void openUriWithTransition(String uri, Activity currentActivity, int enterAnim, int exitAnim) {
        DebugConfig.isDebug();
        if (TextUtils.isEmpty(uri)) {
            return ;
        }
        try{
            Uri parsedUri = Uri.parse(uri);

            // withTransition sets the enter and exit animations used when navigating from
            // currentActivity.
            ARouter.getInstance().build(parsedUri)
                    .withTransition(enterAnim, exitAnim)
                    .navigation(currentActivity, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                            handleLostPostcard(postcard);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            // The toast uses the activity's application context, so currentActivity must not be
            // null even on this path.
            final Context context = currentActivity.getApplicationContext();
            if (DebugConfig.isDebug()) {
                AdTaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        ActivityLauncher.showToast(context, e.getMessage());
                    }
                });
            } else {
                AdTaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        ActivityLauncher.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }
    }

    private static void trackLostRoute(Postcard postcard) {
        Uri uri = postcard.getUri();
        boolean isDebug = DebugConfig.isDebug();
        // Tracking happens only in release builds and only for postcards that carry a Uri; a
        // postcard with no Uri is skipped.
        if (!isDebug && uri != null) {
            try {
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uri.toString());
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Sends an analytics event whose properties hold the lost URI string and one fixed
                // value. A JSONException while filling them is printed, and the event is dropped.
                SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
